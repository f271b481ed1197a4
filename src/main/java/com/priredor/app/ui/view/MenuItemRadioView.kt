/*
 * A menu row with a title that hides itself when empty, and a url that is passed on to the
 * radioIndicator child.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priredor.app.R

class MenuItemRadioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    var title: CharSequence? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.title)!!.apply {
                text = value
                // The check isNotEmpty() == true treats null and "" alike: both give GONE.
                visibility = if (text?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }
        }

    var url: String? = null
        set(value) {
            field = value

            // !! makes a layout without R.id.radioIndicator throw, and inside apply the name url
            // resolves first to the child's own url if it declares one.
            findViewById<RadioIndicatorView>(R.id.radioIndicator)!!.apply {
                url = value
            }
        }

    override fun setOnClickListener(callback: View.OnClickListener?) {
        super.setOnClickListener(callback)
    }
}
