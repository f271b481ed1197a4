/*
 * Play/pause indicator for one stream url. While attached, it holds at most one subscription to
 * the RadioService state stream. It shows the pause icon or the buffering spinner only when the
 * state's link matches url.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.service.RadioService
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RadioIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

	var url: String? = null
		set(value) {
			field = value
			// The subscription is rebuilt so that later states are compared against the new url.
			observeRadioState()
		}

	/**
	 * Errors from the stream are only sent to the analytics logger.
	 */
	private object ErrorHandler : Consumer<Throwable> {
		override fun accept(t: Throwable) {
			AnalyticsLogger.logException(t)
		}
	}

	init {
		LayoutInflater.from(context).inflate(R.layout.view_radio_indicator, this, true)
	}

	private var disposable: Disposable? = null

	private fun observeRadioState() {
		// Dispose first so two subscriptions never overlap. While detached, nothing subscribes,
		// and onAttachedToWindow starts the subscription later.
		disposable?.dispose()
		if (!isAttachedToWindow) return

		disposable = RadioService.stateStream().subscribe(Consumer {
			// Example: if link equals url and buffering is true, the spinner shows; if
			// playWhenReady is true, the pause icon shows. Any other link gives the play icon and
			// no spinner.
			val playing = it.link == url

			findViewById<ProgressBar>(R.id.progress).visibility = if (playing && it.buffering) View.VISIBLE else View.GONE
			findViewById<ImageView>(R.id.image).setImageResource(if (playing && it.playWhenReady) R.drawable.ic_pause_black_24dp else R.drawable.ic_play_arrow_black_24dp)
		}, ErrorHandler)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		observeRadioState()
	}

	override fun onDetachedFromWindow() {
		// Releasing here stops updates to a view that is off the window.
		disposable?.dispose()
		disposable = null
		super.onDetachedFromWindow()
	}

}
