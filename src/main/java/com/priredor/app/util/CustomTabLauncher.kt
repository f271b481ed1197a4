/*
 * Opens a url in a custom tab tinted with the primary color. It finds every activity that can
 * handle the tab intent, leaving out this app's own package. A single handler is launched
 * directly, and several are offered in a chooser. Returns true once a launch is started, or false
 * with a logged warning if any step throws.
 */
package com.priredor.app.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.priredor.app.R
import timber.log.Timber

object CustomTabLauncher {
    fun openInCustomTab(
        url: String,
        context: Context,
    ): Boolean =
        try {
            val builder =
                CustomTabsIntent
                    .Builder()
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            val customTabsIntent = builder.build()

            val uri = Uri.parse(url)

            // Default to https when the url has no scheme
            val uriForIntent =
                uri
                    .buildUpon()
                    .scheme(uri.scheme ?: "https")
                    .build()

            // The scheme-filled uri is set on the base intent before querying, so the handlers
            // found are those for the final url.
            customTabsIntent.intent.data = uriForIntent

            // Offer every handler except this app itself
            val intents =
                context.packageManager
                    .queryIntentActivities(customTabsIntent.intent, 0)
                    .filterNot { it.activityInfo.packageName == "com.priredor.app" }
                    .map { info ->
                        val packageName = info.activityInfo.packageName
                        // Each copy is pinned to one handler by explicit component and package, so
                        // the chooser lists that exact activity.
                        Intent(customTabsIntent.intent)
                            .apply {
                                component = ComponentName(packageName, info.activityInfo.name)
                                data = uriForIntent
                                `package` = packageName
                            }
                    }.toMutableList()

            // With no handler left after filtering, intents[0] in the else branch throws and the
            // catch returns false.
            if (intents.size == 1) {
                ContextCompat.startActivity(context, intents[0], null)
            } else {
                val chooser =
                    Intent
                        .createChooser(intents[0], "")
                        .apply {
                            // Drops the chooser's own target so it is not listed twice; with three
                            // handlers, the first becomes the target and the other two become
                            // initial intents.
                            intents.removeAt(0)
                            putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
                        }
                ContextCompat.startActivity(context, chooser, null)
            }
            true
        } catch (e: Exception) {
            Timber.w(e, "Failed to open url $url in a custom tab")
            false
        }
}
