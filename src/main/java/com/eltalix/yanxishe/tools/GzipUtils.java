package com.eltalix.yanxishe.tools;

import java.io.ByteArrayInputStream;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

import com.eltalix.debug.klog.KLogger;

public class GzipUtils {
    /**
     * 解压Gzip数据
     */
    public static String gunzipToString(byte[] bytes) {
        // Null or empty input returns null, as does any read or gzip error. The output is decoded
        // as UTF-8 and held in memory as a whole.
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        BufferedSource bufferedSource = null;
        try {
            Source inputStreamSource = Okio.source(new ByteArrayInputStream(bytes));
            bufferedSource = Okio.buffer(new GzipSource(inputStreamSource));
            String result = bufferedSource.readUtf8();

            try {
                // The source is closed again in finally; this close only lets the result be
                // returned from inside the try.
                bufferedSource.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } catch (Exception e) {
            KLogger.logThrowable("GzipUtils", e);
            e.printStackTrace();
        } finally {
            if (bufferedSource != null) {
                try {
                    bufferedSource.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
