package util;

/**
 * Rejects text the server can't take as user input.
 */
public class ValidationUtils {

    private ValidationUtils() {
    }

    /**
     * True when the text is only whitespace, or holds an emoji (or any other character outside
     * the Basic Multilingual Plane) or a control character other than tab and line breaks.
     */
    public static boolean isIllegal(String text) {
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                return true;
            }
            if (Character.isISOControl(codePoint) && codePoint != '\t' && codePoint != '\n' && codePoint != '\r') {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
