/*
 * Picks the CdnFile best sized for the screen width, and replaces a ToMany relation's items before
 * writing the changes to the database.
 */
package com.priredor.app.format

import com.priredor.app.PrireDorApp
import com.priredor.app.data.local.entity.CdnFile
import com.priredor.app.data.local.entity.EntityMarker
import io.objectbox.relation.ToMany

/**
 * Widths 320, 720 and 1440 on a 1080 px screen pick 720; a null width passes the filter and then
 * outranks all; if none fit, the widest wins; an empty relation makes first() throw.
 */
fun ToMany<CdnFile>.getBestCdnFileForScreen(): CdnFile =
        calculateWidthPixels().let { width ->
            asSequence()
                    .filter { (it.widthFromUrl ?: 0) <= width }
                    .maxByOrNull { it.widthFromUrl ?: Integer.MAX_VALUE }
                    ?: maxByOrNull { it.widthFromUrl ?: 0 }
                    ?: first()
        }

private fun calculateWidthPixels(): Int {
    return PrireDorApp.app.resources.displayMetrics.widthPixels
}

fun <T : EntityMarker> ToMany<T>.setItems(items: Collection<T>) {
    clear()
    for (item in items) add(item)
    applyChangesToDb()
}
