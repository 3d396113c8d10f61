package com.eltalix.yanxishe.database.model;

/**
 * A once-only flag under its key (first_key), such as the privacy agreement.
 */
public class FirstIndexData extends BaseModel {

    private String first_key;
    private boolean first;

    public FirstIndexData() {
    }

    public FirstIndexData(String firstKey, boolean first) {
        this.first_key = firstKey;
        this.first = first;
    }

    public boolean isFirst4Boolean() {
        return first;
    }
}
