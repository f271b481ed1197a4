package nl.evlalin.androidkotlinextensions.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Setup an [RecyclerView.AdapterDataObserver] on your [RecyclerView.Adapter]. The observer will ensure that position 0 (first item and often the header)
 * will stay in the upper position. Returns the [RecyclerView.AdapterDataObserver] so you can remove it later if needed.
 */
fun RecyclerView.keepPositionZeroFixedOnUpdate(): RecyclerView.AdapterDataObserver {
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only inserts starting at position 0 scroll to the top; inserts elsewhere keep the
            // scroll position.
            if (positionStart == 0) {
                this@keepPositionZeroFixedOnUpdate.layoutManager?.scrollToPosition(0)
            }
        }
    }
    // With no adapter set, nothing is registered and the returned observer stays unattached.
    this.adapter?.registerAdapterDataObserver(observer)
    return observer
}
