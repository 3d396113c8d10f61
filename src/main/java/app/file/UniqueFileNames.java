/*
 * Builds a name from the device id, or a random number below 100000 when that id is empty. Then
 * come an underscore, the current millisecond time, and the file's own name or another random
 * number. For device "d", time 1234 and "a.png" it returns "d_1234a.png".
 */
package app.file;

import android.text.TextUtils;

import java.io.File;
import java.util.Random;

import app.util.DeviceIdUtils;

public class UniqueFileNames {

    private static int randomSuffix() {
        return new Random().nextInt(100000);
    }

    public static String buildUniqueFileName(File file) {
        String deviceId = DeviceIdUtils.getDeviceId();
        String userId = TextUtils.isEmpty(deviceId) ? String.valueOf(randomSuffix()) : deviceId;
        String originalName = null;
        if (file != null && !TextUtils.isEmpty(file.getName())) {
            originalName = file.getName();
        }
        if (originalName == null) {
            originalName = String.valueOf(randomSuffix());
        }
        return userId + "_" + System.currentTimeMillis() + originalName;
    }
}
