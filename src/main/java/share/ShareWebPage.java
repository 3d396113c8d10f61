/*
 * Share content for a web page. validate requires a title and an h5Url beginning with "http". An
 * optional cover image is prepared in prepare and supplies the thumbnail.
 */
package share;

import android.text.TextUtils;

public class ShareWebPage extends ShareContent {
    private String h5Url;

    private ShareImage image;

    public ShareWebPage(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public boolean validate() throws Exception {
        if (TextUtils.isEmpty(this.title)) {
            throw new Exception("标题不能为空");
        }
        if (TextUtils.isEmpty(this.h5Url)) {
            throw new Exception("h5地址不能为空");
        } else {
            if (!this.h5Url.startsWith("http")) {
                throw new Exception("h5地址应以http 开头");
            }
        }
        return true;
    }

    @Override
    public void prepare(ShareImage.ImageOptions options) throws Exception {
        // Without a cover the thumbnail stays null even though validation passed.
        if (image != null) {
            image.prepare(options);
            setThumbnail(image.getThumbnail());
        }
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setImage(ShareImage cover) {
        this.image = cover;
    }
}
