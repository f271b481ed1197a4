package com.priredor.app.ui.home

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.priredor.app.MainActivity
import com.priredor.app.R
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until condition holds (network results arrive on it), at most 10 s. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(condition())
}

/** The row of Home's side menu at the position [pick] chooses among the menu's models, once it is built. */
fun MainActivity.homeMenuRow(pick: (List<EpoxyModel<*>>) -> Int): View {
    val list = findViewById<RecyclerView>(R.id.menuItems)
    val models = { (list.adapter as EpoxyControllerAdapter).copyOfModels }
    waitFor { pick(models()) >= 0 }
    val position = pick(models())
    list.scrollToPosition(position)
    list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
    list.layout(list.left, list.top, list.right, list.bottom)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}
