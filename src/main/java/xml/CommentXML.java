/*
 * Four package-private comment methods; every body is empty, so calls change nothing.
 */
package xml;

public class CommentXML {
    void createNewComment() {
    }

    void DeleteComment() {
    }

    void modifyComment() {
    }

    void SaveComment() {
    }

}
