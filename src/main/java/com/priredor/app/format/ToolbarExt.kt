/*
 * Adds search and share items to a Toolbar menu, inflating their menu resource only when findItem
 * finds none, so repeated calls reuse the existing item; removal goes by item id.
 */
package com.priredor.app.format

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.priredor.app.R

fun Toolbar.addSearchButton(): MenuItem =
    menu.findItem(R.id.search) ?: run {
        inflateMenu(R.menu.search_button)
        menu.findItem(R.id.search)
    }

fun Toolbar.addShareButton(): MenuItem =
    menu.findItem(R.id.share) ?: run {
        inflateMenu(R.menu.share_button)
        menu.findItem(R.id.share)
    }

fun Toolbar.removeSearchButton() {
    menu.removeItem(R.id.search)
}

fun Toolbar.removeShareButton() {
    menu.removeItem(R.id.share)
}

/**
 * A null intent removes the share item, but the click listener set earlier stays on the toolbar.
 */
fun Toolbar.setShareIntent(intent: Intent?, clickListener: Toolbar.OnMenuItemClickListener) {
    if (intent != null) {
        addShareButton().intent = intent
        setOnMenuItemClickListener(clickListener)
    } else {
        removeShareButton()
    }
}
