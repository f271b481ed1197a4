/*
 * Draws a horizontal divider drawable over the list, above every visible item except the first,
 * without reserving any space for it.
 */
package com.priredor.app.ui.home

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import com.priredor.app.ui.common.DrawableItemDecoration
import view.children.children
import nl.evlalin.androidkotlinextensions.ui.dpToPx

class ItemDividerDecoration(
		dividerSize: Int =  16.dpToPx(PrireDorApp.app),
	    dividerDrawable: Drawable = ContextCompat.getDrawable(PrireDorApp.app, R.drawable.line_divider_horizontal)!!
) : DrawableItemDecoration() {

	private val dividerDrawable: Drawable = dividerDrawable

	/**
	 * Reused for each child's decorated bounds, so drawing does not allocate a new Rect for every
	 * child.
	 */
	private val bounds = Rect()

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// Empty offsets mean the dividers overlap item content instead of pushing items apart.
		outRect.setEmpty()
		parent.getChildAdapterPosition(view)
	}

	override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.onDrawOver(canvas, parent, state)
		// Save and restore bracket the per-child drawing so that canvas changes do not leak out.
		canvas.save()
		parent.children().forEach { view ->
			val position = parent.getChildAdapterPosition(view)
			// Children without an adapter position get no divider.
			if (position == RecyclerView.NO_POSITION) {
				return@forEach
			}
			getDecoratedBounds(bounds, view, parent, state)
			// No divider above the first item
			if (position != 0) {
				drawWithTranslation(view, canvas, dividerDrawable, bounds)
			}
		}
		canvas.restore()
	}
}
