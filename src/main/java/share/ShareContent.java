/*
 * Base class holding the title, description and thumbnail bytes shared by every share type.
 * Subclasses add their own fields and supply validate and prepare; prepare is where the thumbnail
 * gets filled through setThumbnail.
 */
package share;

public abstract class ShareContent implements ShareObject {
    protected String title;//类容标题

    protected String description;//类容描述

    private byte[] thumbnail;

    @Override
    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
