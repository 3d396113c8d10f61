package com.eltalix.connect.bean;

import java.io.Serializable;

/**
 * Base of every response bean (the "data" of an HttpResult). Beans travel in Bundles, hence
 * Serializable.
 */
public abstract class BaseNetData implements Serializable {

    /**
     * Whether a further page can be asked for after this one.
     */
    public abstract boolean hasMoreData();
}
