package com.eltalix.template.dialog.itemlist;

import java.io.Serializable;

/**
 * One row of an item-list dialog: the text shown and the id reported when it is picked.
 */
public class ItemData implements Serializable {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
