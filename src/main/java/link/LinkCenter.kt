package link

/**
 * The link the app was opened with (a deep link's page_url and page_from, recorded with the
 * start's tracking), kept until the home screen has routed it.
 */
object LinkCenter {
    private var linkUrl: String? = null
    private var pageFrom: String? = null

    fun setLink(url: String?, from: String?) {
        linkUrl = url
        pageFrom = from
    }

    fun getLinkUrl(): String? = linkUrl

    fun getPageFrom(): String? = pageFrom

    fun clear() {
        linkUrl = null
        pageFrom = null
    }
}
