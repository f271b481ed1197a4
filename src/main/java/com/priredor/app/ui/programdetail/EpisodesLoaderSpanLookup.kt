/*
 * Makes the episodes pagination loader row take two grid spans, ignoring position, item count and
 * total span count.
 */
package com.priredor.app.ui.programdetail

import com.airbnb.epoxy.EpoxyModel

internal object EpisodesLoaderSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return 2
    }
}
