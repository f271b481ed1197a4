/*
 * Makes the program header image row take two grid spans, ignoring position, item count and total
 * span count.
 */
package com.priredor.app.ui.programdetail

import com.airbnb.epoxy.EpoxyModel

internal object HeaderImageSpanLookup : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return 2
    }
}
