/*
 * Formats card numbers typed into an EditText as groups of three, four and the rest, and
 * removeSpaces strips the spaces again. applyFormat rebuilds the text with addSpaces and, when the
 * result differs, rewrites the field and moves the cursor to allow for any inserted space.
 */
package app.input;

import android.widget.EditText;

import com.eltalix.debug.klog.KLogger;

public class CardNumberFormatter {

    /**
     * Does nothing when formatting leaves s unchanged or when cursor falls outside the formatted
     * text. Otherwise the selection starts at cursor + 1 and shifts when a space sits at cursor.
     * For example, s "1234" with cursor 3 and changeType 0 gives "123 4" with selection 5.
     */
    public static void applyFormat(EditText editText, String s, int cursor, int changeType) {

        StringBuilder stringBuilder = addSpaces(s);
        KLogger.logDebugText(stringBuilder.toString());
        if (!stringBuilder.toString().equals(s.toString())) {
            int index = cursor + 1;
            if (cursor >= 0 && cursor < stringBuilder.length()) {
                if (stringBuilder.charAt(cursor) == ' ') {
                    if ((changeType == 0)) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if ((changeType == 1)) {
                        index--;
                    }
                }
                editText.setText(stringBuilder.toString());
                editText.setSelection(index);
            }
        }

    }


    /**
     * Null yields an empty string; otherwise every space is removed wherever it appears.
     */
    public static String removeSpaces(String number) {

        if (number == null) {
            return "";
        }
        String s = number.replace(" ", "");
        return s;
    }

    /**
     * Keeps spaces only at input positions 3 and 8 and drops all others. It inserts a space before
     * the character that makes the output 4 or 9 long, so "12345678901" becomes "123 4567 8901".
     */
    public static StringBuilder addSpaces(String number) {
        StringBuilder strBuilder = new StringBuilder();

        for (int i = 0; i < number.length(); i++) {
            if (i != 3 && i != 8 && number.charAt(i) == ' ') {//the 4th character is expected to start already with a whitespace
                continue;
            } else {
                strBuilder.append(number.charAt(i));
                if ((strBuilder.length() == 4 || strBuilder.length() == 9) && strBuilder.charAt(strBuilder.length() - 1) != ' ') {
                    strBuilder.insert(strBuilder.length() - 1, ' ');
                }
            }
        }
        return strBuilder;
    }
}
