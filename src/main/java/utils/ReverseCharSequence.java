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
        String result = null;

        // end is counted as included here: start 0, end 2 copies three characters.
        int taille = end - start + 1;
        char[] copy = new char[taille];

        for (int i = 0; i < taille; i++) {
            copy[i] = buff[end - i];
        }
        return String.copyValueOf(copy);
    }

    /**
     * Gives the characters in their original order.
     */
    public String toString() {
        return new String(buff);
    }
}
