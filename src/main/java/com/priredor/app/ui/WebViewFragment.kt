/*
 * Shows the URL passed in the navigation arguments in a WebView inside a swipe-to-refresh layout,
 * where the toolbar and system back first move through the page history before leaving the screen.
 * WebClient keeps the refresh spinner in step with page loads, injects a style that hides header
 * and footer elements, and rechecks whether back should be taken over each time the history
 * changes. ChromeClient opens new-window requests in a custom tab and puts full-screen content
 * into a holder view, switching the screen mode and orientation until it is hidden again. The
 * binding outlives the view, so the WebView is only destroyed in onDestroy.
 */
package com.priredor.app.ui

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.databinding.FragmentWebviewBinding
import com.priredor.app.format.NavigationExt
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.common.ScreenMode
import com.priredor.app.util.CustomTabLauncher

class WebViewFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed, so onCreateView returns the same root and the WebView
     * keeps its page and history when the fragment comes back.
     */
    private var binding: FragmentWebviewBinding? = null

    /**
     * Set while full-screen content is shown; hasCustomBackHandling calls it to tell the WebView
     * that the content was dismissed.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    lateinit var args: WebViewFragmentArgs

    /**
     * Starts enabled, then updateBackState sets it from canGoBack after each history change; while
     * enabled it takes system back presses and turns them into WebView history steps.
     */
    private val backCallback = BackCallback(this, true)

    private val webViewClient = WebClient()

    private val webChromeClient = ChromeClient()

    private fun injectHideHeaderCss() {
        // Appends a new style element on every call, and it is called on both page start and page
        // finish.
        val script = "var style = document.createElement('style'); style.innerHTML = '" +
                ".header, .footer { display: none!important; }" +
                "'; document.head.appendChild(style);"

        binding?.webview?.evaluateJavascript(script, null)
    }

    private fun updateBackState() {
        // A null binding and an empty history both give false, so back then falls through to
        // normal navigation.
        backCallback.isEnabled = binding?.webview?.canGoBack() == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without an arguments bundle.
        args = arguments!!.let { WebViewFragmentArgs.fromBundle(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the view is recreated, the kept binding is returned and inflation is skipped.
        return binding?.root ?: FragmentWebviewBinding.inflate(inflater, container, false, component)
            .also { binding = it }
            .root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed here rather than in onDestroyView because the binding, and its WebView,
        // outlive the view.
        binding?.webview?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = args.url
        AnalyticsLogger.logScreen(this, url)
        // onCreateView has just set binding, so it is not null here.
        val binding = binding!!
        val navController = findNavController()
        NavigationExt.setupUpNavigation(binding.toolbar, navController)
        // Replaces the listener set by setupUpNavigation, so the up arrow steps back in the page
        // history before it navigates up.
        binding.toolbar.setNavigationOnClickListener(ToolbarNavigationListener(navController, this))
        binding.webview.apply {
            webChromeClient = this@WebViewFragment.webChromeClient
            webViewClient = this@WebViewFragment.webViewClient
            // Runs on every onViewCreated, so a kept WebView loads the argument URL again when the
            // view is recreated.
            loadUrl(args.url)
        }
        binding.refreshLayout.apply {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener(RefreshListener(binding))
        }
        // Tied to viewLifecycleOwner, so it is removed when the view is destroyed and added again
        // on the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onPause() {
        binding?.webview?.onPause()
        super.onPause()
    }

    override fun onResume() {
        binding?.webview?.onResume()
        super.onResume()
    }

    override fun hasCustomBackHandling(): Boolean {
        // While full-screen content is shown, back closes it: it notifies the WebView, removes the
        // view, restores the default mode and reports the press as handled.
        if (getCurrentUiMode() != ScreenMode.DEFAULT) {
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            hideCustomView()
            updateUiMode(ScreenMode.DEFAULT)
            return true
        }
        return super.hasCustomBackHandling()
    }

    fun showCustomView(view: View) {
        binding?.customViewHolder?.apply {
            visibility = View.VISIBLE
            removeAllViews()
            addView(view)
        }
        updateUiMode(ScreenMode.IMMERSIVE)
        // Lets the user rotate freely during full-screen playback; hideCustomView restores
        // defaultScreenOrientation.
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    fun hideCustomView() {
        binding?.customViewHolder?.apply {
            visibility = View.GONE
            removeAllViews()
        }
        updateUiMode(ScreenMode.DEFAULT)
        screenOrientation = defaultScreenOrientation
    }

    class RefreshListener(
            private val fragmentBinding: FragmentWebviewBinding
    ) : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            fragmentBinding.webview.reload()
        }
    }

    class BackCallback(
            private val fragment: WebViewFragment,
            enabled: Boolean
    ) : OnBackPressedCallback(enabled) {

        override fun handleOnBackPressed() {
            fragment.binding?.webview?.goBack()
        }
    }

    class ToolbarNavigationListener(
            private val navController: NavController,
            private val fragment: WebViewFragment
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // Uses the same state as the system back: it steps back in the WebView while it has
            // history, otherwise it leaves the screen.
            if (fragment.backCallback.isEnabled) {
                fragment.backCallback.handleOnBackPressed()
            } else {
                navController.navigateUp()
            }
        }

    }

    inner class WebClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // A finished load stops the spinner, whether it came from a swipe or a link.
            binding?.refreshLayout?.isRefreshing = false
            injectHideHeaderCss()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding?.refreshLayout?.isRefreshing = true
            super.onPageStarted(view, url, favicon)
            injectHideHeaderCss()
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // Called for every history entry, including reloads, so the back state follows the
            // WebView.
            updateBackState()
        }
    }

    inner class ChromeClient : WebChromeClient() {

        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            return try {
                // The link URL comes from the hit test. If it is null or the launch throws, the
                // exception is caught and false tells the WebView that no window was created;
                // otherwise the launcher's result is returned.
                CustomTabLauncher.openInCustomTab(view.hitTestResult.extra!!, requireContext())
            } catch (e: Exception) {
                false
            }
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            customViewCallback = callback
            showCustomView(view)
        }

        override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback?) {
            super.onShowCustomView(view, requestedOrientation, callback)
            customViewCallback = callback
            showCustomView(view)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            hideCustomView()
            // Cleared so that a later back press does not call a callback that belongs to content
            // that is already hidden.
            customViewCallback = null
        }

        override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
            super.getVisitedHistory(callback)
            updateBackState()
        }
    }

}
