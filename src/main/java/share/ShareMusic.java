/*
 * Share content for audio. It passes validation when either musicUrl or dataUrl is set. An
 * optional cover is built from a URL, and in prepare the cover is downloaded and its thumbnail
 * copied here.
 */
package share;

import android.text.TextUtils;

public class ShareMusic extends ShareContent {
    private String musicUrl;

    private String webUrl;

    private String streamUrl;

    private ShareImage image;

    private String dataUrl;

    @Override
    public boolean validate() throws Exception {
        // Fails only when both URLs are empty; webUrl is not checked.
        if (TextUtils.isEmpty(this.musicUrl) && TextUtils.isEmpty(this.dataUrl)) {
            throw new Exception("音频网页的 URL 地址为空");
        }
        return true;
    }

    @Override
    public void prepare(ShareImage.ImageOptions options) throws Exception {
        if (image != null) {
            image.prepare(options);
            setThumbnail(image.getThumbnail());
        }
    }

    /**
     * Wraps the URL in a plain ShareImage, so the cover is only fetched later, in prepare.
     */
    public void setImage(String url) {
        this.image = new ShareImage(url);
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }
}
