package listing

/**
 * An item of a list template. The second list fragment drops an item of a later page whose key
 * is already shown; an item without a key (null, the default) is always kept.
 */
interface BaseListItem {
    val uniqueKey: String?
        get() = null
}
