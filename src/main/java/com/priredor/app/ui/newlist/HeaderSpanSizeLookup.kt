/*
 * Gives two spans to the model at adapter position 0 and one span to every other position.
 */
package com.priredor.app.ui.newlist

import com.airbnb.epoxy.EpoxyModel

internal class HeaderSpanSizeLookup : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return when (position) {
            0 -> 2
            else -> 1
        }
    }

    companion object {
        val instance = HeaderSpanSizeLookup()
    }
}
