/*
 * Forwards analytics event maps through a lazily created singleton. When Bootstrap reports the
 * tracking SDK available, the page, event id and three argument fields are pulled out of the map
 * and passed with it to Bootstrap.sendEvent. Otherwise the map is tagged and handed to
 * EventDispatcher.
 */
package app.stats;

import com.alibaba.mtl.log.model.LogField;

import analytics.EventDispatcher;
import analytics.LogUtil;
import utbridge.Bootstrap;

import java.util.Map;

public class UtSender {

    private static final String TAG = null;

    private static UtSender instance;

    private UtSender() {
        /* no-op */
    }

    /**
     * synchronized makes the null check and the creation one step, so racing first callers still
     * share one instance.
     */
    public synchronized static UtSender getInstance() {
        if (instance == null) {
            instance = new UtSender();
        }
        return instance;
    }

    public void sendToUT(Map<String, String> args) {

        if (args == null) {
            return;
        }
        LogUtil.debug(TAG, "[sendToUT]:", " args:", args);
        if (Bootstrap.utAvailable) {
            // Keys are the string forms of LogField constants; a missing key yields null for that
            // argument rather than an error.
            String arg1 = args.get(LogField.ARG1.toString());
            String arg2 = args.get(LogField.ARG2.toString());
            String arg3 = args.get(LogField.ARG3.toString());

            String page = args.get(LogField.PAGE.toString());
            String eventId = args.get(LogField.EVENTID.toString());

            Bootstrap.sendEvent(page, eventId, arg1, arg2, arg3, args);
        } else {
            // Writes into the caller's map, so the map passed in must be modifiable; the added
            // pair marks events that took the fallback path.
            args.put("_fuamf", "yes");
            EventDispatcher.dispatch(args);
        }
    }
}
