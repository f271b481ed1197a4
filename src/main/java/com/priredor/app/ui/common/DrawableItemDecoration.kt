package com.priredor.app.ui.common

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.evlalin.androidkotlinextensions.geometry.add
import nl.evlalin.androidkotlinextensions.geometry.set

/**
 * Item decoration that draws drawables along with the view's vertical translation.
 */
abstract class DrawableItemDecoration : RecyclerView.ItemDecoration() {
    private val paddingRect = Rect()

    /**
     * Only bounds.top is shifted. The height comes from the drawable and bounds.bottom is ignored.
     * Example: top 100, translationY 12.6 and intrinsic height 2 give 113 to 115.
     */
    protected fun drawWithTranslation(view: View, canvas: Canvas,
                                      drawable: Drawable, bounds: Rect){
        val top = bounds.top + Math.round(view.translationY)
        val bottom = top + drawable.intrinsicHeight

        drawable.setBounds(bounds.left, top, bounds.right, bottom)
        drawable.draw(canvas)
    }

    /**
     * Fills [outRect] with the view's bounds grown by the item offsets of this decoration.
     */
    fun getDecoratedBounds(outRect: Rect, view: View,
                           parent: RecyclerView,
                           state: RecyclerView.State) {
        outRect.set(view)

        getItemOffsets(paddingRect, view, parent, state)

        // Left and top offsets are negated so that every side grows outward by its offset.
        outRect.add(-paddingRect.left, -paddingRect.top,
                paddingRect.right, paddingRect.bottom)
    }
}
