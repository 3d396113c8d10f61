/*
 * Pretty-prints a JSON string to logcat at debug level inside a framed block. The text is
 * re-indented by four spaces if it parses, a header line is put first, and each line gets a border
 * prefix. The block sits between two KLogState separator lines.
 */
package app.log;

import android.util.Log;

import com.eltalix.debug.klog.KLogState;
import com.eltalix.debug.klog.KLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogPrinter {
    public static void printJson(String tag, String msg, String headstring) {
        String message;

        // Only a leading brace or bracket triggers parsing; leading whitespace or malformed JSON
        // logs the text unchanged.
        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        KLogState.printLine(tag, true);

        message = headstring + KLogger.LINE_SEPARATOR + message;
        String[] lines = message.split(KLogger.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }

        KLogState.printLine(tag, false);
    }
}
