package com.eltalix.connect.bean;

/**
 * The data of an answer that carries nothing but its code and message.
 */
public class EmptNetData extends BaseNetData {

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
