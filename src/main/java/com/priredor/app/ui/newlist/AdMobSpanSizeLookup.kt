/*
 * Gives AdMob models two spans, whatever the grid's total span count or position.
 */
package com.priredor.app.ui.newlist

import com.airbnb.epoxy.EpoxyModel

internal class AdMobSpanSizeLookup : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return 2
    }

    companion object {
        val instance = AdMobSpanSizeLookup()
    }
}
