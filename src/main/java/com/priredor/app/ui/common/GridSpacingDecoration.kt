package com.priredor.app.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priredor.app.PrireDorApp
import nl.evlalin.androidkotlinextensions.ui.dpToPx

class GridSpacingDecoration(private val spacing: Int =
                                    16.dpToPx(PrireDorApp.app))
    : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        // Cleared first because the rect may hold earlier values, so every early return leaves
        // zero offsets.
        outRect.setEmpty()
        val position = parent.getChildAdapterPosition(view)

        // An item with no adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val manager = parent.layoutManager as? GridLayoutManager
        val lookupTable = manager?.spanSizeLookup


        val spans = manager?.spanCount ?: 0

        val spanIndex = lookupTable?.getSpanIndex(position, spans) ?: 0
        val spanSize = lookupTable?.getSpanSize(position) ?: 1

        // We only want to add margins to a normal item
        if (spanSize >= spans) {
            return
        }

        val isFirstColumn = spanIndex == 0
        val isLastColumn = spanIndex == spans-1

        // Only the outer edges of the first and last column get spacing
        if (isFirstColumn) {
            outRect.left = spacing
        }

        if (isLastColumn) {
            outRect.right = spacing
        }
    }
}
