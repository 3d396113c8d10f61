package com.eltalix.template.multilist.interfaces;

/**
 * Callback a multi-type adapter hands to its holders; each list declares its own methods.
 */
public interface IBaseMultiCallBack {
}
