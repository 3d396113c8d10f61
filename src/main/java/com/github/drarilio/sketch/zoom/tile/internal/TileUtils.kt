/*
 * Builds tiles for a large image, and picks a sample size for a zoomed preview. createTileMap
 * works through power-of-two inSampleSize values, each time splitting the image into the fewest
 * columns and rows whose scaled size fits the tile limit. It stops at the first level that needs a
 * single tile. calculateInSampleSize requires that image and preview share an aspect ratio, which
 * isSameAspectRatio checks within a 0.1 tolerance.
 */
package com.github.drarilio.sketch.zoom.tile.internal

import android.graphics.Rect
import com.github.drarilio.sketch.decode.internal.DecodeUtilsKt
import android.util.Size
import com.github.drarilio.sketch.zoom.internal.ZoomUtils
import com.github.drarilio.sketch.zoom.tile.Tile
import kotlin.math.abs
import kotlin.math.ceil

fun createTileMap(imageSize: Size, tileMaxSize: Size): Map<Int, List<Tile>> {
    val maxCanvasSize = DecodeUtilsKt.maxBitmapSize()
    // Caps the tile limit at the maximum bitmap size, so no tile is larger than a single bitmap
    // can be.
    val xTileMaxSize: Int = tileMaxSize.width.coerceAtMost(maxCanvasSize.width)
    val yTileMaxSize: Int = tileMaxSize.height.coerceAtMost(maxCanvasSize.height)

    /*
     * 制作瓦片地图，瓦片地图代表 inSampleSize 的值与与此 inSampleSize 对应的瓦片的列表的映射
     */
    val tileMap: MutableMap<Int, List<Tile>> = HashMap()
    var inSampleSize = 1
    while (true) {
        // 根据 inSampleSize、图片尺寸以及瓦片最大尺寸计算出一组瓦片矩阵，以及个矩阵各自的坐标
        // 增加列数，直到按 inSampleSize 缩小后的瓦片宽度不超过瓦片最大宽度
        var xTileCount = 0
        var tileWidth: Int
        // Example: imageSize.width 1000 and limit 400 take three columns (334 each) at inSampleSize
        // 1, but two columns (500, scaled to 250) at inSampleSize 2.
        do {
            xTileCount++
            tileWidth = ceil(imageSize.width.toFloat() / xTileCount).toInt()
        } while (ceil(tileWidth / inSampleSize.toFloat()).toInt() > xTileMaxSize)
        // 增加行数，直到按 inSampleSize 缩小后的瓦片高度不超过瓦片最大高度
        var yTileCount = 0
        var tileHeight: Int
        do {
            yTileCount++
            tileHeight = ceil(imageSize.height.toFloat() / yTileCount).toInt()
        } while (ceil(tileHeight / inSampleSize.toFloat()).toInt() > yTileMaxSize)
        val tileList: MutableList<Tile> =
            ArrayList(xTileCount * yTileCount)
        var xStart = 0
        var yStart = 0
        // Walks the grid row by row, left to right; the last column and row are clipped to the
        // image edge, so edge tiles may be smaller.
        while (true) {
            val xEnd = (xStart + tileWidth).coerceAtMost(imageSize.width)
            val yEnd = (yStart + tileHeight).coerceAtMost(imageSize.height)
            tileList.add(
                Tile(
                    Rect(xStart, yStart, xEnd, yEnd),
                    inSampleSize
                )
            )
            // The bottom-right check comes first, because the last tile also reaches the right
            // edge.
            if (xEnd >= imageSize.width && yEnd >= imageSize.height) {
                break
            } else if (xEnd >= imageSize.width) {
                xStart = 0
                yStart += tileHeight
            } else {
                xStart += tileWidth
            }
        }
        tileMap[inSampleSize] = tileList

        // 如果此 inSampleSize 的一组瓦片中只有一个瓦片，就结束
        if (tileList.size == 1) {
            break
        }
        inSampleSize *= 2
    }
    return tileMap
}

fun Rect.intersects(other: Rect): Boolean {
    // Strict comparisons, so rects that only share an edge do not intersect.
    return left < other.right && right > other.left && top < other.bottom && bottom > other.top
}

fun calculateInSampleSize(
    imageWidth: Int, imageHeight: Int,
    previewWidth: Int, previewHeight: Int, scale: Float
): Int {
    // Throws IllegalArgumentException when the ratios differ by more than the tolerance.
    require(
        isSameAspectRatio(
            imageWidth,
            imageHeight,
            previewWidth,
            previewHeight
        )
    ) { "imageSize(${imageWidth}x$imageHeight} and previewSize(${previewWidth}x$previewHeight) must have the same aspect ratio)" }
    var inSampleSize = 1
    // Example: image 4000 wide, preview 1000, scale 1 gives 4.0, so inSampleSize goes 1, 2, 4 and
    // stops before 8.
    var tilePerPixel = imageWidth / (previewWidth * scale)
    while (tilePerPixel >= inSampleSize * 2) {
        inSampleSize *= 2
    }
    return inSampleSize
}

fun isSameAspectRatio(
    imageWidth: Int, imageHeight: Int,
    previewWidth: Int, previewHeight: Int
): Boolean {
    val imageRatio: Float = ZoomUtils.format(
        (imageWidth.toFloat() / imageHeight),
        1
    )
    val previewRatio: Float = ZoomUtils.format(
        (previewWidth.toFloat() / previewHeight),
        1
    )
    return ZoomUtils.format(
        abs(
            imageRatio - previewRatio
        ), 1
    ) <= 0.1f
}
