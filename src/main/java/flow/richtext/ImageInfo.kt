/*
 * Carries an image's URL, width and height, each of which may be null.
 */
package flow.richtext

data class ImageInfo(
        val height: Int?,
        val url: String?,
        val width: Int?
)
