/*
 * Shows a list of TabData as tabs and reports selection changes to a single TabListener in terms
 * of that TabData. Assigning tabs rebuilds every tab, storing each TabData in its tab's tag, which
 * the tab callbacks cast back. Saved state keeps the selected index, and restoring it selects that
 * tab again.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class TabModel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr), TabLayout.OnTabSelectedListener {

    /**
     * While null, tab events are dropped.
     */
    var listener: TabListener? = null

    /**
     * Every assignment, even of an equal list, discards all tabs and rebuilds them; null leaves
     * the view empty.
     */
    var tabs: List<TabData>? = null
        set(value) {
            field = value
            applyTabs()
        }

    init {
        // The view listens to itself so each tab callback can be turned into a TabListener call.
        addOnTabSelectedListener(this)
    }

    private fun applyTabs() {
        removeAllTabs()
        tabs?.forEach {
            newTab().apply {
                text = it.title
                // Storing the TabData as the tag lets the callbacks below recover it by casting.
                tag = it
            }.also { addTab(it) }
        }
    }

    fun selectTab(index: Int) {
        getTabAt(index)?.select()
    }

    override fun onTabReselected(tab: Tab) {
        listener?.onTabReselected(tab.tag as TabData)
    }

    override fun onTabUnselected(tab: Tab) {
        listener?.onTabSelectionChanged(tab.tag as TabData, false)
    }

    override fun onTabSelected(tab: Tab) {
        listener?.onTabSelectionChanged(tab.tag as TabData, true)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        // This works only if tabs were set before restoring, and the selection also notifies the
        // listener.
        getTabAt(savedState.selectedPosition)?.select()
        super.onRestoreInstanceState(savedState.superState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // With no super state nothing is saved, so the selection is lost.
        return superState?.let { state ->
            SavedState(state).also {
                it.selectedPosition = selectedTabPosition
            }
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    data class TabData(
        val title: String,
        val tag: Any
    )

    interface TabListener {
        fun onTabSelectionChanged(
            tab: TabData,
            selected: Boolean
        )

        fun onTabReselected(tab: TabData)
    }

    class SavedState : BaseSavedState {
        var selectedPosition: Int = 0

        /**
         * The index is read after the base state, in the same order writeToParcel writes it.
         */
        constructor(source: Parcel) : super(source) {
            selectedPosition = source.readInt()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedPosition)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
