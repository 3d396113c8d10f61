/*
 * Contract for share items: validate before sending, prepare images, expose thumbnail and text.
 */
package share;

public interface ShareObject {
    //校验分享数据的正确性
    boolean validate() throws Exception;

    //准备数据,目前数据是针对图片的更新
    void prepare(ShareImage.ImageOptions options) throws Exception;

    byte[] getThumbnail();

    String getTitle();

    String getDescription();

}
