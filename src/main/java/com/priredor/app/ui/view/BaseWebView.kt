/*
 * Turns on JavaScript, default caching, DOM and database storage in the constructor, allows
 * third-party cookies when permitted, and loads HTML strings under an origin built from the
 * package name.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

open class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {
    init {
        settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT

            val cookieManager = CookieManager.getInstance()
            // setAcceptThirdPartyCookies exists only from API 21, and is called here only when the
            // cookie manager accepts cookies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && cookieManager.acceptCookie()) {
                // The qualified this is needed because the receiver inside settings.apply is
                // WebSettings, not the WebView.
                cookieManager.setAcceptThirdPartyCookies(this@BaseWebView, true)
            }

            domStorageEnabled = true
            databaseEnabled = true
        }
    }

    fun setHtml(html: String) = loadDataWithBaseURL("https://${context.packageName}", html, "text/html", "utf-8", null)
}
