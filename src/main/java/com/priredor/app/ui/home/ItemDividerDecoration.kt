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
import view.children.w
import nl.evlalin.androidkotlinextensions.ui.dimensions.dpToPx

/**
 * Defaults are a 16dp size and the horizontal line drawable. The non-null assertion fails if that
 * drawable cannot be loaded.
 */
class ItemDividerDecoration(
		dividerSize: Int =  dpToPx(16, PrireDorApp.getInstance()),
	    dividerDrawable: Drawable = ContextCompat.getDrawable(PrireDorApp.getInstance(), R.drawable.line_divider_horizontal)!!
) : DrawableItemDecoration() {

	private val dividerDrawable: Drawable = dividerDrawable

	/**
	 * One Rect is reused for every child, so drawing allocates nothing per item.
	 */
	private val bounds = Rect()

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// No space is reserved. Dividers are drawn over the existing item layout.
		outRect.setEmpty()
		parent.d0(view)
	}

	override fun i(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.i(canvas, parent, state)
		canvas.save()
		w.a(parent).forEach { view ->
			val position = parent.d0(view)
			if (position == -1) {
				return
			}
			getOffsetsWithInset(bounds, view, parent, state)
			// No divider above the first item
			if (position != 0) {
				drawWithTranslation(view, canvas, dividerDrawable, bounds)
			}
		}
		canvas.restore()
	}
}
