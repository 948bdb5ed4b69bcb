package xml;

import ihm.CadixeFrame;

import java.text.MessageFormat;
import java.util.Calendar;

import style.StyleCollection;
import style.StyleSheet;

import tag.Annotation;

import tools.CadixeConstants;
import tools.Resources;

import tree.AnnotationTree;
import tree.Node;

import utils.EditorDebug;

/**
 * Builds XML from the document text and the annotation tree: tags come from each Annotation, the
 * text between them from document substrings by offset.
 */
public class GenerateXML implements CadixeConstants {

    /** offset du début du PCDATA en cours */
    static int posPrec = 0;


    public static int getHeaderLength() {
        return 4;
    }

    // les 4 premieres lignes sont reservees a l'entete comprenant la dtd et styles possible a l'entree.
    public static String textToXML(CadixeFrame master, String document, AnnotationTree annotTree, boolean bGenerateHeader) {
        String codeXML = new String("");

        EditorDebug.msg(master.getCadixeDTD().getDtdName());

        if (bGenerateHeader) {
            String headerStyle = new String("");
            Calendar calendar = Calendar.getInstance();

            // day_month_year_hour_minute_second_millisecond; Calendar.MONTH counts from 0, hence
            // the + 1 that writes January as 1.
            String strDate = new StringBuffer(String.valueOf(calendar.get(Calendar.DATE))).append("_").append(calendar.get(Calendar.MONTH) + 1).append("_").append(calendar.get(Calendar.YEAR)).append("_").append(calendar.get(Calendar.HOUR_OF_DAY)).append("_").append(calendar.get(Calendar.MINUTE)).append("_").append(calendar.get(Calendar.SECOND)).append("_").append(calendar.get(Calendar.MILLISECOND)).toString();

            // The date string fills placeholder {0} of the resource pattern.
            MessageFormat mfDate = new MessageFormat(Resources.getString("xml", "date.declaration"));
            String date[] = new String[1];
            date[0] = strDate;
            String dateDeclar = mfDate.format(date);

            String xmlDeclaration = new String(Resources.getString("xml", "xml.declaration"));

            // renvoie la rootName
            MessageFormat mfDoctype = new MessageFormat(Resources.getString("xml", "doctype.declaration"));
            // {0} receives the root element name, {1} the DTD name.
            String dtdArgs[] = new String[2];

            dtdArgs[0] = master.getCadixeDTD().getRootElement();
            dtdArgs[1] = master.getCadixeDTD().getDtdName();
            String doctype = mfDoctype.format(dtdArgs);

            StyleCollection collecStyle = master.getCurrentDocument().getStyleCollection();

            // gestion des styles
            for (int i = 0; i < collecStyle.size(); i++) {

                MessageFormat mfStyle = new MessageFormat(Resources.getString("xml", "style.declaration"));
                String styleArgs[] = new String[1];
                styleArgs[0] = ((StyleSheet) collecStyle.get(i)).getStyleName();
                String styleDeclar = mfStyle.format(styleArgs);
                headerStyle = new StringBuffer(String.valueOf(headerStyle)).append(styleDeclar).toString();
            }

            // Header order: XML declaration, doctype, date, then one declaration per style sheet
            // in collection order.
            codeXML = new StringBuffer(String.valueOf(xmlDeclaration)).append(doctype).append(dateDeclar).append(headerStyle).toString();
        }

        // A null tree gives the header alone, or an empty string without one.
        if (annotTree != null) {
            codeXML = generateCodeXML(annotTree, annotTree.getRacine(), document, codeXML);
        }
        return codeXML;
    }

    /**
     * Ajoute a codeXML les balises du noeud n, de ses fils et de ses freres,
     * ainsi que le texte (PCDATA) du document qu'elles entourent.
     *
     * @param annotTree
     * @param n
     * @param document
     * @param codeXML
     * @return le code XML complete
     */

    public static String generateCodeXML(AnnotationTree annotTree, Node n, String document, String codeXML) {
        // Writes node, children, then brothers. posPrec is static and holds the offset up to which
        // text is written, so every gap is copied once. Offsets must rise in tree order, or
        // substring throws. Node 2..8 with child 4..6 gives: open tag, text 2..4, child tag around
        // 4..6, text 6..8, close tag.
        int posAct = 0;
        if (n != null) {
            Annotation annot = (Annotation) n.getInfo();
            int start = annot.getDebut();
            int end = annot.getFin();
            posAct = start;
            // At the root posPrec restarts at its start, so text before the root is not written.
            if (annotTree.isEqualsWithName(n, annotTree.getRacine())) {
                // ce substring ne se produira que pour le premier PCDATA...
                posAct = start;
                posPrec = posAct;
            }
            // texte situe avant l'annotation
            if (posAct != posPrec) {
                // Text between the previous output and this annotation's start.
                String subString = document.substring(posPrec, posAct);
                codeXML = new StringBuffer(String.valueOf(codeXML)).append(subString).toString();
                posPrec = posAct;
                posAct = end;
            }
            codeXML = new StringBuffer(String.valueOf(codeXML)).append(annot.beginTagForXmlCode()).toString();

            // The children's recursion leaves posPrec at the end of the last one written.
            if (n.getChildren() != null) {
                codeXML = generateCodeXML(annotTree, n.getChildren(), document, codeXML);
                posAct = end;
            }
            else {
                /* il n'y a pas d'enfants a cette annotation, c'est donc qu'il s'agit d'un PCDATA */
                String subString = document.substring(start, end);
                // A leaf writes its own text; posPrec then moves past what was written.
                codeXML = new StringBuffer(String.valueOf(codeXML)).append(subString).toString();
                posPrec = posAct;
            }

            // inserer le pcdata entre la fin des annotations precedentes et de fin d'annotations de ce node (balise fermante)
            if (posAct != posPrec) {
                // Text between the last child's end and this annotation's end, ahead of the
                // closing tag.
                String subString = document.substring(posPrec, posAct);
                codeXML = new StringBuffer(String.valueOf(codeXML)).append(subString).toString();
                posPrec = posAct;
                posAct = end;
            }

            // The closing tag follows all content of the node.
            codeXML = new StringBuffer(String.valueOf(codeXML)).append(createEndTag(n, document, codeXML)).toString();

            if (n.getBrother() != null) {
                // Text between this annotation and its brother is written as the brother's leading
                // gap.
                posPrec = end;
                posAct = end;
                codeXML = generateCodeXML(annotTree, n.getBrother(), document, codeXML);
            }
            else {
                posPrec = end;
            }
        }
        return codeXML;
    }

    /**
     *  Cre la balise en ouvrant suivie du texte annote
     *
     * @param n
     * @param document
     * @param codeXML
     * @return la balise ouvrante et le texte annote
     */
    public String createStartTag(Node n, String document, String codeXML) {
        // Returns the opening tag followed by the annotated text; codeXML is not read.
        Annotation annot = (Annotation) n.getInfo();
        int start = annot.getDebut();
        int end = annot.getFin();
        String beginAnnotText = annot.beginTagForXmlCode();
        String annotatedText = document.substring(start, end);
        return new StringBuffer(String.valueOf(beginAnnotText)).append(annotatedText).toString();
    }

    /**
     * cre la balise de fermeture
     */
    public static String createEndTag(Node n, String document, String codeXML) {
        // Only the annotation's closing tag is returned; document and codeXML are not read.
        Annotation annot = (Annotation) n.getInfo();
        return annot.endTagForXmlCode();
    }
}
