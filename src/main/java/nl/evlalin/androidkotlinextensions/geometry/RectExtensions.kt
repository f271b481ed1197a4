package nl.evlalin.androidkotlinextensions.geometry

import android.graphics.Rect
import android.view.View

/**
 * Offsets each edge of the rect by the passed value for that edge.
 */
fun Rect.add(left: Int, top: Int, right: Int, bottom: Int) {
    // Each edge moves independently, e.g. add(1, 0, 1, 0) shifts left and right by 1.
    this.left += left
    this.top += top
    this.bottom += bottom
    this.right += right
}

fun Rect.set(view: View) {
    this.set(view.left, view.top, view.right, view.bottom)
}
