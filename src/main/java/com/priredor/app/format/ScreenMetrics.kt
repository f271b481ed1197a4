package com.priredor.app.format

import android.content.Context
import android.util.DisplayMetrics

fun Context.getImageRequestWidth(): Int = resources.displayMetrics.widthPixels

/**
 * Screen width converted to density-independent pixels: DENSITY_DEFAULT, 160 dpi, is Android's
 * baseline density, so 1080 px at 480 dpi gives 360.
 */
fun Context.getImageThumbnailSize(): Int =
        (DisplayMetrics.DENSITY_DEFAULT / resources.displayMetrics.densityDpi.toDouble() * resources.displayMetrics.widthPixels).toInt()

/**
 * The same two measures for callers that ask ScreenMetrics for them.
 */
object ScreenMetrics {
    fun screenWidth(context: Context): Int = context.getImageRequestWidth()

    fun thumbnailSize(context: Context): Int = context.getImageThumbnailSize()
}
