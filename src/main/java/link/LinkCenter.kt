package link

/**
 * A link waiting for the home screen (and where it came from): kept by whoever receives it before
 * the home screen exists, routed once by the home screen, which then clears it.
 */
object LinkCenter {
    private var linkUrl: String? = null
    private var pageFrom: String? = null

    @JvmStatic
    fun setLink(linkUrl: String?, pageFrom: String?) {
        this.linkUrl = linkUrl
        this.pageFrom = pageFrom
    }

    @JvmStatic
    fun getLinkUrl(): String? = linkUrl

    @JvmStatic
    fun getPageFrom(): String? = pageFrom

    @JvmStatic
    fun clear() {
        linkUrl = null
        pageFrom = null
    }
}
