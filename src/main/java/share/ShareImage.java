/*
 * Turns one image source into a local file under ImageOptions.directory, compresses it when it is
 * too large, and builds a JPEG thumbnail from it. prepare picks the source in order: bitmap, then
 * file, then URL. Each branch sets imageType before compressAndSave reads it, and compressAndSave
 * records localPath only when a file results. options is assigned at the start of prepare, and
 * buildOutputPath and compressAndSave need it, so no other method here may run before prepare.
 */
package share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.wxshare.utils.ImageParser.ImageHeaderParser;

import imageutils.ImageCompressor;
import imageutils.ImageFileUtils;
import imageutils.ThumbnailBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareImage extends ShareContent {
    protected File file;
    protected Bitmap bitmap;
    protected String url;

    private ImageOptions options;
    private ImageHeaderParser.ImageType imageType;
    private String localPath;//分享图片的本地路径, 默认null

    /**
     * Default limits: thumbnails fit 400 wide by 32768 high, and saved files larger than 5 * 1024
     * * 1024 = 5,242,880 bytes are compressed.
     */
    public static class ImageOptions {
        public ImageOptions(String directory) {
            this.directory = directory;
            maxWidth = 400;
            maxHeight = 32768;
            maxBytes = 5 * 1024 * 1024;
        }

        public boolean compress = false;

        private String directory;
        private int maxWidth, maxHeight, maxBytes;
    }

    @Override
    public boolean validate() throws Exception {
        return true;
    }

    public ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImage(File file) {
        this.file = file;
    }

    public ShareImage(String url) {
        this.url = url;
    }

    /**
     * Deletes any file already at the timestamped path so the download starts from an empty file.
     * Two calls in the same millisecond for the same type get the same path.
     */
    private File createTempFile(ImageHeaderParser.ImageType imageType) throws IOException {
        File tempFile = new File(buildOutputPath(imageType));
        if (tempFile.exists()) {
            tempFile.delete();
        }
        tempFile.createNewFile();
        return tempFile;
    }

    private void saveBitmapToFile() throws IOException {
        //获取到jpg图片信息
        imageType = ImageHeaderParser.ImageType.JPEG;
        File result = ImageFileUtils.saveBitmap(bitmap, buildOutputPath(imageType));
        // The output path is the saved file's own path, so any compression overwrites it in place.
        compressAndSave(result, result.getPath());
    }

    /**
     * 解析本地图片文件信息
     */
    private void parseImageFile(File file) throws IOException {
        // The type is read from the file's contents, and the target is a fresh timestamped path,
        // never the source file.
        imageType = com.eltalix.yanxishe.wxshare.utils.ImageParser.ImageTypeParser.getInstance().getFileType(file);
        compressAndSave(file, buildOutputPath(imageType));
    }

    /**
     * 压缩图片质量,并保存
     */
    private void compressAndSave(File file, String filePath) throws IOException {
        // A missing file leaves localPath unchanged, so prepare then builds no thumbnail.
        if (file == null || !file.exists()) {
            return;
        }
        // A case-insensitive substring test on the absolute path: a source outside the directory
        // is first copied to filePath, so later compression writes over the copy and not the
        // original.
        if (TextUtils.indexOf(file.getAbsolutePath().toLowerCase(), options.directory.toLowerCase()) == -1) {
            File localFile = new File(filePath);
            if (localFile.exists()) {
                localFile.delete();
            }
            ImageFileUtils.copyFile(file, localFile);
            file = localFile;
        }
        if (needsCompression(imageType)) {
            // Only files larger than maxBytes are compressed. Example: a 7 MB PNG is compressed as
            // PNG toward 5,242,880 bytes, while a 3 MB one is kept as it is.
            if (file.exists() && file.length() > options.maxBytes) {
                // The compressed bytes are in memory before the file at filePath is deleted, which
                // matters when filePath is the source itself, as for bitmaps and downloads.
                byte[] fileData = ImageCompressor.compressToSize(file, options.maxBytes, getCompressFormat(imageType));
                File localFile = new File(filePath);
                if (localFile.exists()) {
                    localFile.delete();
                }
                file = ImageFileUtils.writeBytes(fileData, localFile);
            }
        }
        if (file != null && file.exists()) {
            localPath = file.getAbsolutePath();
        }
    }

    /**
     * 下载图片,并压缩保存
     */
    private void downloadImage() throws Exception {
        File file = downloadToFile(url);
        compressAndSave(file, file.getPath());
    }

    /**
     * 更具url 下载ImageType 关闭流
     */
    private File downloadToFile(String str) throws Exception {
        FileOutputStream fileOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        HttpURLConnection conn = null;

        try {
            URL newUrl = new URL(str);

            conn = (HttpURLConnection) newUrl.openConnection();
            conn.connect();

            InputStream typeStream = newUrl.openStream();
            try {
                imageType = com.eltalix.yanxishe.wxshare.utils.ImageParser.ImageTypeParser.getInstance().getType(typeStream);
            } finally {
                typeStream.close();
            }
            // An UNKNOWN type is logged but the download still goes ahead; such a file then skips
            // compression in compressAndSave.
            if (imageType == ImageHeaderParser.ImageType.UNKNOWN) {
                KLogger.logThrowable("分享图片下载", new Throwable("无法解析的下载地址--" + str));
            }
            Log.d("TAG", "imageType-->" + imageType);
            KLogger.logDebugText("解码 imageType-->" + imageType);
            //获取远程下载流
            bufferedInputStream = new BufferedInputStream(newUrl.openStream());
            //创建本地输出流
            File tempFile = createTempFile(imageType);

            fileOutputStream = new FileOutputStream(tempFile);
            byte data[] = new byte[1024];

            int count;
            long total = 0;
            long length = conn.getContentLength();
            KLogger.logDebugText("开始下载");
            // Copies in 1024-byte chunks. The progress figure is total over content length; for
            // example, 512 of 2048 bytes logs 25.0%.
            while ((count = bufferedInputStream.read(data)) != -1) {
                total += count;
                fileOutputStream.write(data, 0, count);
                if (length != 0) {
                    KLogger.logDebugText("下载" + (total * 1f / length * 100f) + "%");
                }
            }
            fileOutputStream.flush();

            return tempFile;

        } catch (Exception e) {
            throw e;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 根据imageType 解析当前支持的 压缩类型
     */
    private Bitmap.CompressFormat getCompressFormat(ImageHeaderParser.ImageType imageType) {
        if (imageType == ImageHeaderParser.ImageType.JPEG) {
            return Bitmap.CompressFormat.JPEG;
        } else if (imageType == ImageHeaderParser.ImageType.PNG || imageType == ImageHeaderParser.ImageType.PNG_A) {
            return Bitmap.CompressFormat.PNG;
        } else if (imageType == ImageHeaderParser.ImageType.WEBP || imageType == ImageHeaderParser.ImageType.WEBP_A) {
            return Bitmap.CompressFormat.WEBP;
        } else {
            return Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * 判断imageType 是否需要压缩
     */
    private boolean needsCompression(ImageHeaderParser.ImageType imageType) {
        if (imageType == ImageHeaderParser.ImageType.JPEG) {
            return true;
        } else if (imageType == ImageHeaderParser.ImageType.PNG || imageType == ImageHeaderParser.ImageType.PNG_A) {
            return true;
        } else if (imageType == ImageHeaderParser.ImageType.WEBP || imageType == ImageHeaderParser.ImageType.WEBP_A) {
            return true;
        }
        return false;
    }

    /**
     * 构建以时间戳命名的输出文件绝对路径
     */
    private String buildOutputPath(ImageHeaderParser.ImageType imageType) {
        String ext = ".unknow";
        if (imageType != null) {
            ext = imageType.getSuffix();
        }
        return options.directory + '/' + System.currentTimeMillis() + ext;
    }

    /**
     * 按图片来源(bitmap、本地文件或链接)保存到本地, 再生成缩略图
     */
    @Override
    public void prepare(ImageOptions opts) throws Exception {
        this.options = opts;
        if (bitmap != null) {
            saveBitmapToFile();
        } else if (file != null) {
            parseImageFile(file);
        } else {
            if (!TextUtils.isEmpty(url)) {
                downloadImage();
            }
        }

        // Only runs when one of the branches above produced a local file; a thumbnail is always
        // JPEG whatever the source type.
        if (getLocalPath() != null) {
            File tempFile = new File(getLocalPath());
            byte[] imgData = ThumbnailBuilder.build(tempFile, options.maxWidth, options.maxHeight, Bitmap.CompressFormat.JPEG);
            setThumbnail(imgData);
        }
    }

    public ImageHeaderParser.ImageType getImageType() {
        return imageType;
    }

    public String getLocalPath() {
        return localPath;
    }
}
