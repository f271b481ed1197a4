/*
 * Shows a stored stream result's video in a WebView and lets the page's fullscreen player take
 * over the screen. onViewCreated installs a WebChromeClient whose custom-view callbacks call
 * showCustomView and hideCustomView, which move the player into customViewHolder and switch the UI
 * mode and orientation. The callback the WebView hands over is kept so that a back press in a
 * non-default mode can end fullscreen. Because onCreateView reuses one binding, the WebView
 * outlives view recreation.
 */
package com.priredor.app.ui.eventstream

import timber.log.Timber
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.priredor.app.content.db.StreamResultRepository
import com.priredor.app.databinding.FragmentEventStreamBinding
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.common.ScreenMode
import javax.inject.Inject

class EventStreamFragment : BaseFragment() {

	@Inject lateinit var streamResultRepository: StreamResultRepository

	lateinit var args: EventStreamFragmentArgs

	private var binding: FragmentEventStreamBinding? = null

	private var customViewCallback: WebChromeClient.CustomViewCallback? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Throws if the fragment was created without arguments; args must be set here before
		// onViewCreated reads streamResultId.
		args = EventStreamFragmentArgs.fromBundle(arguments!!)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Reuses the first inflation's view, so binding and its WebView are kept.
		return binding?.root ?: FragmentEventStreamBinding.inflate(inflater, container, false, component).apply {
			binding = this
		}.root
	}

	override fun onDestroy() {
		super.onDestroy()
		// The WebView is destroyed here rather than with the view, to match the binding being kept
		// across onCreateView calls.
		binding?.webview?.destroy()
	}

	fun showCustomView(view: View) {
		binding?.customViewHolder?.apply {
			visibility = View.VISIBLE
			removeAllViews()
			addView(view)
		}
		updateUiMode(ScreenMode.IMMERSIVE)
		// Full-user orientation lets the fullscreen player rotate freely, and hideCustomView
		// restores defaultScreenOrientation.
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

	override fun onPause() {
		binding?.webview?.onPause()
		super.onPause()
	}

	override fun onResume() {
		binding?.webview?.onResume()
		super.onResume()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val binding = binding!!

		binding.webview.webViewClient = EventWebViewClient()
		binding.webview.webChromeClient = object : WebChromeClient() {
			override fun onHideCustomView() {
				super.onHideCustomView()
				hideCustomView()
			}

			override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback?) {
				super.onShowCustomView(view, requestedOrientation, callback)
				// Kept so that a back press can tell the WebView its custom view was dismissed.
				customViewCallback = callback
				showCustomView(view)
			}

			override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
				super.onShowCustomView(view, callback)
				customViewCallback = callback
				showCustomView(view)
			}
		}

		// If the lookup returns null or its url is null, nothing is loaded; the stored url value
		// is used as the video id of a watch URL.
		streamResultRepository.findById(args.streamResultId)?.url?.let {
			val url = "https://www.youtube.com/watch?v=${it}"
			Timber.d("Loading url $url")
			binding.webview.loadUrl(url)
		}
	}

	override fun hasCustomBackHandling(): Boolean {
		// Any non-default mode counts as fullscreen: the WebView is notified, the callback is
		// dropped so it is not called twice, and returning true consumes the back press.
		return if (getCurrentUiMode() != ScreenMode.DEFAULT) {
			customViewCallback?.onCustomViewHidden()
			customViewCallback = null
			hideCustomView()
			updateUiMode(ScreenMode.DEFAULT)
			true
		}
		else
			super.hasCustomBackHandling()
	}

	class EventWebViewClient : WebViewClient() {
	}
}
