package app.text.bidi;

/**
 * Walks a text by code points and reads their directionality.
 */
public final class DirectionScanner {

    // Character.getDirectionality of every char below U+0700
    public static final byte[] directionCache = new byte[0x700];

    static {
        for (char c = 0; c < 0x700; c++) {
            directionCache[c] = Character.getDirectionality(c);
        }
    }

    public final CharSequence text;
    public final int length;
    public int textIndex;
    public char lastChar;

    public DirectionScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    // Directionality of the code point before textIndex, which moves back over it
    public byte stepBackward() {
        lastChar = text.charAt(textIndex - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, textIndex);
            textIndex -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        textIndex--;
        return lastChar < '\u0700' ? directionCache[lastChar] : Character.getDirectionality(lastChar);
    }
}
