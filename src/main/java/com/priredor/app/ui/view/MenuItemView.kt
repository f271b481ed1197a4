/*
 * A menu row with an icon, a title and a Cast route button. Once its children are inflated it
 * wires the button to Cast, the setters copy icon and title into their child views, and callers
 * can show or hide the route button at any time.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.priredor.app.R

class MenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Wires the route button to the Cast framework once, when the children are inflated, using
        // the application context.
        findViewById<MediaRouteButton>(R.id.routeButton).apply {
            CastButtonFactory.setUpMediaRouteButton(context.applicationContext, this)
        }
    }

    var icon: Drawable? = null
        set(value) {
            field = value

            // Passing null removes the current drawable, and !! throws when R.id.icon is missing
            // from the layout.
            findViewById<ImageView>(R.id.icon)!!.apply {
                setImageDrawable(value)
            }
        }

    var title: CharSequence? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.title)!!.apply {
                text = value
                // Both null and "" give GONE, so an untitled row leaves no gap for the text.
                visibility = if (text?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }
        }

    fun hideRouteButton() {
        // Calls setRouteButtonVisible with its default false, which makes the button GONE.
        setRouteButtonVisible()
    }

    fun setRouteButtonVisible(value: Boolean = false) {
        findViewById<MediaRouteButton>(R.id.routeButton).apply {
            // GONE, not INVISIBLE, so a hidden button takes no room in the row.
            visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    override fun setOnClickListener(callback: View.OnClickListener?) {
        super.setOnClickListener(callback)
    }
}
