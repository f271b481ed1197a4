/*
 * Renders an HTML string as styled text with clickable links. setHtml parses the HTML, trims
 * whitespace at both ends, then installs a link movement method whose click handler opens the link
 * in a custom tab and whose long-click handler leaves the event unhandled. The link colour is set
 * once, at construction, to the primary colour.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.priredor.app.R
import com.priredor.app.util.CustomTabLauncher
import me.saket.bettermovementmethod.BetterLinkMovementMethod

open class BaseHtmlTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setLinkTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    fun setHtml(html: String) {
        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above these flags put a single line break after list items and
            // headings instead of the default blank line.
            Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }

        // Trimming drops the leading and trailing newlines that fromHtml leaves around block
        // elements such as paragraphs.
        text = spanned.trim()

        // Must run after the text is set, since linkifyHtml works on the text already in the view.
        applyLinkHandlers()
    }

    private fun applyLinkHandlers() =
        BetterLinkMovementMethod.linkifyHtml(this).apply {
            setOnLinkClickListener(LinkClickHandler)
            setOnLinkLongClickListener(LinkLongClickHandler)
        }

    private companion object {
        private object LinkClickHandler : BetterLinkMovementMethod.OnLinkClickListener {
            /**
             * Links open in a custom tab started from the view's context, so the tab's activity
             * starts from the activity's task.
             */
            override fun onClick(view: TextView, clickedText: String) = CustomTabLauncher.openInCustomTab(clickedText, view.context)
        }

        private object LinkLongClickHandler : BetterLinkMovementMethod.OnLinkLongClickListener {
            /**
             * Returning false leaves the long press unhandled, so the view's normal long-click
             * behaviour still applies.
             */
            override fun onLongClick(view: TextView, longClickedText: String?) = false
        }
    }
}
