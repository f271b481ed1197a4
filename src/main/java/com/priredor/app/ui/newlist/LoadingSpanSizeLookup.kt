/*
 * Gives the pagination loading footer two spans, whatever the grid's span count or position.
 */
package com.priredor.app.ui.newlist

import com.airbnb.epoxy.EpoxyModel

internal class LoadingSpanSizeLookup : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return 2
    }

    companion object {
        val instance = LoadingSpanSizeLookup()
    }
}
