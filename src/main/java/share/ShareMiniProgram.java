/*
 * Share content for a mini program. validate requires a non-empty url. The optional cover image is
 * prepared with the same options and its thumbnail becomes this object's thumbnail. userName, path
 * and the type integer are plain values read back by the sender.
 */
package share;

import android.text.TextUtils;

public class ShareMiniProgram extends ShareContent {
    //小程序用到的参数
    private String userName;
    private String path; //小程序的路径
    private int miniProgramType;
    private ShareImage image;
    private String url;

    public ShareMiniProgram(String url) {
        this.url = url;
    }

    @Override
    public boolean validate() throws Exception {
        if (TextUtils.isEmpty(this.url)) {
            throw new Exception("小程序地址为空");
        }
        return true;
    }

    @Override
    public void prepare(ShareImage.ImageOptions opts) throws Exception {
        // image.prepare must finish first, since it is what fills the image's thumbnail that is
        // then copied; without an image the thumbnail stays null.
        if (image != null) {
            image.prepare(opts);
            setThumbnail(image.getThumbnail());
        }
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public String getUrl() {
        return url;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
