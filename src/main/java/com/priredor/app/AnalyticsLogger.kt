package com.priredor.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priredor.app.ui.common.BaseFragment
import retrofit2.HttpException
import timber.log.Timber

object AnalyticsLogger {

    private var logEnabled = false
    private var analyticsEnabled = true

    /**
     * FirebaseAnalytics is fetched on the first event. Touching it before PrireDorApp.app is
     * set throws UninitializedPropertyAccessException.
     */
    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(PrireDorApp.app) }

    private fun viewNameOf(fragment: Fragment): String {
        return fragment.javaClass.simpleName
    }

    /**
     * This method never throws: failures while logging are swallowed. The stack trace is always
     * printed. An HttpException is skipped when response() or its raw networkResponse is null, and
     * InterruptedException is skipped too. Everything else is recorded in Crashlytics as
     * non-fatal.
     */
    fun logException(throwable: Throwable) {
        try {
            throwable.printStackTrace()

            // Only log the exception if it is not a network exception

            if (throwable is HttpException && throwable.response()?.raw()?.networkResponse == null) {
                Timber.w(throwable, "Exception skipped from logging, appears to be network related")
                return
            }

            if (throwable is InterruptedException) {
                Timber.w(throwable, "InterruptedException skipped from logging")
                return
            }

            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: Exception) {
        }
    }

    fun logSearch(query: String, origin: String? = null) {

        if (logEnabled) {
            Timber.d("Logging search query=$query origin=$origin")
        }

        if (!analyticsEnabled) return

        analytics.logEvent(FirebaseAnalytics.Event.SEARCH, Bundle().apply {
            putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
            // A null origin is stored as a null value under "origin".
            putString("origin", origin)
        })

    }

    fun logShare(itemId: String,
                 itemName: String?,
                 contentType: String,
                 method: String = "Toolbar button") {

        if (logEnabled) {
            Timber.d("Logging share itemId=$itemId itemName=$itemName contentType=$contentType method=$method")
        }

        if (!analyticsEnabled) return

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(FirebaseAnalytics.Param.METHOD, method)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        })
    }

    fun logViewItem(itemId: String, itemName: String? = null, itemCategory: String? = null) {

        if (logEnabled) {
            Timber.d("Logging view item itemId=$itemId itemName=$itemName itemCategory=$itemCategory")
        }

        if (!analyticsEnabled) return

        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            // The fallbacks keep these params non-null: the name becomes itemId, and the category
            // becomes "Unlabeled".
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName ?: itemId)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory ?: "Unlabeled")
        })
    }

    /**
     * The screen name defaults to fragment.getScreenName(), and the view name is the fragment's
     * class simple name. Nothing is sent when fragment.activity is null.
     */
    fun logScreen(fragment: BaseFragment, name: String = fragment.getScreenName()) {

        val viewName = viewNameOf(fragment)

        if (logEnabled) {
            Timber.d("Screen set to name=$name view=$viewName")
        }

        if (!analyticsEnabled) return

        fragment.activity?.let {
            analytics.setCurrentScreen(it, name, viewName)
        }
    }

    /**
     * The screen logs below all log fragment as the current screen, under the name given.
     */
    fun screenName(fragment: BaseFragment, name: String = fragment.getScreenName()) = logScreen(fragment, name)

    fun logArticleScreen(fragment: BaseFragment, articleId: String) = logScreen(fragment, articleId)

    fun logFragmentView(fragment: BaseFragment, id: String) = logScreen(fragment, id)

    fun logMediaView(fragment: BaseFragment, url: String) = logScreen(fragment, url)

    fun logView(fragment: BaseFragment, id: String) = logScreen(fragment, id)
}
