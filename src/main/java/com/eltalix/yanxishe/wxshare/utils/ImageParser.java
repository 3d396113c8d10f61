package com.eltalix.yanxishe.wxshare.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image's type from the first bytes of its data.
 */
public final class ImageParser {

    private ImageParser() {
    }

    /**
     * Reads the header of one image's data.
     */
    public static final class ImageHeaderParser {
        private static final int HEADER_LENGTH = 32;

        public enum ImageType {
            GIF(".gif"),
            JPEG(".jpg"),
            PNG_A(".png"),
            PNG(".png"),
            WEBP_A(".webp"),
            WEBP(".webp"),
            UNKNOWN(".unknow");

            private final String suffix;

            ImageType(String suffix) {
                this.suffix = suffix;
            }

            public String getSuffix() {
                return suffix;
            }
        }

        private final byte[] header;
        private final int length;

        public ImageHeaderParser(InputStream in) throws IOException {
            header = new byte[HEADER_LENGTH];
            int read = 0;
            int count;
            while (read < HEADER_LENGTH && (count = in.read(header, read, HEADER_LENGTH - read)) != -1) {
                read += count;
            }
            length = read;
        }

        private int at(int index) {
            return index < length ? header[index] & 0xFF : -1;
        }

        private boolean ascii(int offset, String text) {
            for (int i = 0; i < text.length(); i++) {
                if (at(offset + i) != text.charAt(i)) {
                    return false;
                }
            }
            return true;
        }

        public ImageType getType() {
            if (at(0) == 0xFF && at(1) == 0xD8 && at(2) == 0xFF) {
                return ImageType.JPEG;
            }
            if (at(0) == 0x89 && ascii(1, "PNG")) {
                // IHDR's colour type: 3 (palette, may carry transparency) and up have alpha
                return at(25) >= 3 ? ImageType.PNG_A : ImageType.PNG;
            }
            if (ascii(0, "GIF")) {
                return ImageType.GIF;
            }
            if (ascii(0, "RIFF") && ascii(8, "WEBP")) {
                if (ascii(12, "VP8X")) {
                    return (at(20) & 0x10) != 0 ? ImageType.WEBP_A : ImageType.WEBP;
                }
                if (ascii(12, "VP8L")) {
                    return (at(24) & 0x10) != 0 ? ImageType.WEBP_A : ImageType.WEBP;
                }
                return ImageType.WEBP;
            }
            return ImageType.UNKNOWN;
        }
    }

    /**
     * The type of a file's or a stream's image.
     */
    public static final class ImageTypeParser {
        private static final ImageTypeParser INSTANCE = new ImageTypeParser();

        public static ImageTypeParser getInstance() {
            return INSTANCE;
        }

        /**
         * Reads the stream's first bytes and closes it.
         */
        public ImageHeaderParser.ImageType getType(InputStream in) throws IOException {
            try (InputStream stream = in) {
                return new ImageHeaderParser(stream).getType();
            }
        }

        public ImageHeaderParser.ImageType getFileType(File file) throws IOException {
            return getType(new BufferedInputStream(new FileInputStream(file)));
        }
    }
}
