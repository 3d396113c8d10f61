/*
 * ShareImage variant whose validate rejects an image that has no usable source, so callers learn
 * of the problem before prepare runs.
 */
package share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

public class ValidatedShareImage extends ShareImage {
    public ValidatedShareImage(Bitmap bitmap) {
        super(bitmap);
    }

    public ValidatedShareImage(File file) {
        super(file);
    }

    public ValidatedShareImage(String url) {
        super(url);
    }

    @Override
    public boolean validate() throws Exception {
        // Throws only when there is no bitmap, no url and no existing file; if any one of them is
        // present, the image passes.
        if (this.bitmap == null && TextUtils.isEmpty(this.url) && (this.file == null || !this.file.exists())) {
            if (this.bitmap == null) {
                throw new Exception("分享的图片为空");
            } else if (TextUtils.isEmpty(this.url)) {
                throw new Exception("分享的图片地址为空");
            } else if ((this.file == null || !this.file.exists())) {
                throw new Exception("分享的图片文件不存在");
            }
        }
        return true;
    }
}
