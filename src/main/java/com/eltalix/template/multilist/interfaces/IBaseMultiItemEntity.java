package com.eltalix.template.multilist.interfaces;

/**
 * The data of one row of a multi-type list, as handed to its holder's setData.
 */
public interface IBaseMultiItemEntity {
}
