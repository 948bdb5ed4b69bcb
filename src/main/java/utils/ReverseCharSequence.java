package utils;

public class ReverseCharSequence implements CharSequence {
    private char[] buff = null;

    /**
     * Sequence de caractere inversee a partir d'un string
     */
    public ReverseCharSequence(String input) {
        buff = input.toCharArray();
    }

    /**
     * Reads from the end: for input "abc", charAt(0) is 'c' and charAt(2) is 'a'.
     */
    public char charAt(int index) {
        return buff[length() - index - 1];
    }

    public int length() {
        return buff.length;
    }

    public CharSequence subSequence(int start, int end) {
        // Read as charAt reads: for input "abc", start 0, end 2 gives "cb".
        int taille = end - start;
        char[] copy = new char[taille];

        for (int i = 0; i < taille; i++) {
            copy[i] = charAt(start + i);
        }
        return String.copyValueOf(copy);
    }

    /**
     * Gives the characters in the order charAt reads them.
     */
    public String toString() {
        return subSequence(0, length()).toString();
    }
}
