package app.util;

import java.util.UUID;

import common.PreferenceStore;
import util.AppContextHolder;

/**
 * An id for this installation: a random UUID made on first use and kept in the preferences, so
 * it stays the same until the app's data is cleared.
 */
public class DeviceIdUtils {

    private static final String KEY_DEVICE_ID = "device_id";

    private static String deviceId;

    private DeviceIdUtils() {
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            String stored = PreferenceStore.getString(KEY_DEVICE_ID, AppContextHolder.getInstance().getContext());
            if (stored.isEmpty()) {
                stored = UUID.randomUUID().toString().replace("-", "");
                PreferenceStore.putString(KEY_DEVICE_ID, stored, AppContextHolder.getInstance().getContext());
            }
            deviceId = stored;
        }
        return deviceId;
    }
}
