/*
 * Exposes a ViewGroup's children as a Sequence backed by a mutable index iterator. childCount is
 * read on every hasNext, so removals during iteration are reflected.
 */
package view.children

import android.view.View
import android.view.ViewGroup

fun ViewGroup.children(): Sequence<View> {
    return object : Sequence<View> {
        override fun iterator(): Iterator<View> {
            return this@children.iterator()
        }
    }
}

fun ViewGroup.iterator(): MutableIterator<View> {
    return ChildViewIterator(this)
}

private class ChildViewIterator(
	private val group: ViewGroup
) : MutableIterator<View> {

    private var index = 0

    override fun hasNext(): Boolean  = index < group.childCount
    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    /**
     * Steps back first, so the child that shifts into the freed slot is returned next.
     */
    override fun remove() = group.removeViewAt(--index)

}
