package com.priredor.app.format

import android.content.Context

fun Context.getImageRequestWidth(): Int = resources.displayMetrics.widthPixels

// Screen width converted to density-independent pixels
fun Context.getImageThumbnailSize(): Int =
        (MAX_THUMBNAIL_DENSITY / resources.displayMetrics.densityDpi.toDouble() * resources.displayMetrics.widthPixels).toInt()

/**
 * 160 dpi is Android's baseline density, so 1080 px at 480 dpi gives 360.
 */
private const val MAX_THUMBNAIL_DENSITY = 160.0

/**
 * The same two measures for callers that ask ScreenMetrics for them.
 */
object ScreenMetrics {
    fun screenWidth(context: Context): Int = context.getImageRequestWidth()

    fun thumbnailSize(context: Context): Int = context.getImageThumbnailSize()
}
