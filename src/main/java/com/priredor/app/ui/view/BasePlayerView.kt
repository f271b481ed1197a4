package com.priredor.app.ui.view

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ext.cast.i_2
import com.google.android.exoplayer2.ext.cast.o_2
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.priredor.app.R
import com.priredor.app.extensions.isLiveStreaming
import com.priredor.app.ui.common.AudioFocusHolder
import com.priredor.app.util.PlayerMediaSources

import g.d.b.b.b2.a.c.c_2
import g.d.b.b.e1
import g.d.b.b.g1
import g.d.b.b.g2.w0
import g.d.b.b.g2.y0.h_2
import g.d.b.b.i2.d.d_2
import g.d.b.b.i2.f_2
import g.d.b.b.i2.k_2
import g.d.b.b.j0
import g.d.b.b.l0
import g.d.b.b.m0
import g.d.b.b.n0
import g.d.b.b.r1
import g.d.b.b.t1

import java.util.Locale

/**
 * Plays [MediaData] on a local player or, while a cast session is available, on a cast player.
 *
 * @property onControllerUiVisibilityChangedListener Notified when the player controls are shown or hidden.
 */
abstract class BasePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    interface ControllerUiVisibilityListener {
        fun onControllerShown()

        fun onControllerHidden()
    }

    class SavedState : BaseSavedState {

        var position: Long = 0L

        constructor(parcel: Parcel) : super(parcel) {
            // Must read fields in the same order writeToParcel writes them.
            position = parcel.readLong()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeLong(position)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class MediaData(val url: Uri, val mediaMetadata: MediaMetadata, val adTagUrl: Uri? = null)

    /**
     * Requires an AppCompatActivity context; any other context throws ClassCastException while the
     * view is being built.
     */
    private val audioFocusHolder = object : AudioFocusHolder(context, (context as AppCompatActivity).lifecycle) {
        override fun onFocusGained() {
            super.onFocusGained()
            play()
        }

        override fun onFocusLost() {
            super.onFocusLost()
            pause()
        }

        override fun onMuted() {
            super.onMuted()
            onFocusReleased()
        }
    }

    private var controllerUiVisibilityChangedListener: ControllerUiVisibilityListener? = null
    private var adsLoader: h_2? = null

    protected val localPlayerView: PlayerView
        get() = findViewById(R.id.videoPlayer)

    private var localPlayer: n0? = null
    private var currentPlayer: g1? = null
    private var media: MediaData? = null
    private var position: Long = 0
    protected val castControls: PlayerControlView?
        get() = findViewById(R.id.castControls)

    private var castPlayer: i_2? = null
    var onControllerUiVisibilityChangedListener: ControllerUiVisibilityListener?
        get() = controllerUiVisibilityChangedListener
        set(listener) {
            controllerUiVisibilityChangedListener = listener
        }

    private val castListener = object : o_2 {

        override fun b() {
            p.a.a.a("onCastSessionUnavailable")
            setPlayer(getLocalPlayer())
        }

        override fun a() {
            p.a.a.a("onCastSessionAvailable")
            // The position is read from the player being replaced, before setPlayer swaps it out.
            // setPlayer then reloads through loadMedia with that same position.
            getCastPlayer().I0(buildMediaQueueItem(), currentPlayer?.Z() ?: 0L)
            setPlayer(getCastPlayer())
        }
    }

    private val playerListener = object : g1.b {
        override fun g(playbackState: Int) {
            // n/a
        }

        override fun j1(state: Int) {
            // n/a
        }

        override fun O(trackGroups: w0, trackSelections: k_2) {
            // n/a
        }

        override fun p() {
        }

        // A timeline change can change isStreaming, so the seekbars are refreshed.
        override fun D(timeline: t1, manifest: Any?, reason: Int) {
            updateSeekbarVisibility()
        }

        override fun x(shuffleModeEnabled: Boolean) {
            // n/a
        }

        override fun A(playWhenReady: Boolean, playbackState: Int) {
            // Playback state 2 is buffering
            setBuffering(playbackState == 2)
            // Follows playWhenReady, not the playback state, so the screen stays on while
            // buffering.
            keepScreenOn = playWhenReady

            if (playWhenReady) {
                // If focus is refused, C(false) goes to the local player only, even when the cast
                // player is current.
                if (!audioFocusHolder.requestFocus()) {
                    localPlayer?.C(false)
                }
            } else {
                audioFocusHolder.abandonFocus()
            }
        }

        override fun f(isLoading: Boolean) {
            // n/a
        }

        override fun k(error: m0) {
            // Error types: 0 source, 1 renderer, 2 unexpected
            val exception: Exception = when (error.a) {
                0 -> error.i()
                1 -> error.h()
                2 -> error.j()
                else -> return
            }
            showError(exception)
        }

        override fun d(playbackParameters: e1) {
            // n/a
        }
    }

    private val controllerVisibilityListener = PlayerControlView.d { visibility ->
        if (visibility == View.VISIBLE) {
            notifyControllerShown()
        } else {
            notifyControllerHidden()
        }
    }

    /**
     * Creating the cast player here registers playerListener and castListener as soon as the view
     * is built.
     */
    init {
        // Initialize castPlayer
        getCastPlayer()
    }

    private fun buildMediaQueueItem(): MediaQueueItem {
        // Requires media to be set; otherwise the !! throws NullPointerException.
        val requireMedia = media!!
        val mediaInfoBuilder = MediaInfo.a(requireMedia.url.toString())
        mediaInfoBuilder.c(MediaInfo.STREAM_TYPE_BUFFERED)
        mediaInfoBuilder.b(requireMedia.mediaMetadata)
        val mediaInfo = mediaInfoBuilder.a()
        val mediaItemBuilder = MediaQueueItem.Builder(mediaInfo)
        return mediaItemBuilder.build()
    }

    val isControllerVisible: Boolean
        get() = when (currentPlayer) {
            localPlayer -> localPlayerView.x()
            else -> castControls?.I() ?: false
        }

    val isStreaming: Boolean
        get() = currentPlayer?.isLiveStreaming ?: false

    /**
     * Attach to window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Players are kept here; only release() releases them and clears the fields.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        audioFocusHolder.abandonFocus()
        localPlayer?.l(true)
        castPlayer?.l(true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Add listener on the error retry button
        findViewById<View>(R.id.retryButton)?.setOnClickListener {
            retry()
        }
        findViewById<View>(R.id.retryText)?.setOnClickListener {
            retry()
        }

        // Set up the media route buttons of the player view, the cast controls and this view
        (localPlayerView.findViewById<View>(R.id.mediaRouteButton) as? MediaRouteButton)?.let {
            com.google.android.gms.cast.framework.a.a(context.applicationContext, it)
        }
        (castControls?.findViewById<View>(R.id.mediaRouteButton) as? MediaRouteButton)?.let {
            com.google.android.gms.cast.framework.a.a(context.applicationContext, it)
        }
        (findViewById<View>(R.id.mediaRouteButton) as? MediaRouteButton)?.let {
            com.google.android.gms.cast.framework.a.a(context.applicationContext, it)
        }
        // castPlayer is already non-null here because init creates it.
        castControls?.player = castPlayer
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // If no player exists yet, the saved position is dropped.
        val savedState = state as SavedState
        currentPlayer?.U(savedState.position)
        super.onRestoreInstanceState(savedState.superState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Returns null when the superclass saves no state; the position is 0 when there is no
        // player.
        return super.onSaveInstanceState()?.let {
            val ss = SavedState(it)
            ss.position = currentPlayer?.Z() ?: 0L
            ss
        }
    }

    open fun notifyControllerHidden() {
        controllerUiVisibilityChangedListener?.onControllerHidden()
    }

    open fun notifyControllerShown() {
        controllerUiVisibilityChangedListener?.onControllerShown()
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        getCurrentPlayer().C(playWhenReady)
    }

    private fun play() {
        currentPlayer?.C(true)
    }

    private fun pause() {
        currentPlayer?.C(false)
    }

    private fun onFocusReleased() {
    }

    fun release() {
        localPlayer?.C(false)
        localPlayer?.release()
        castPlayer?.C(false)
        castPlayer?.release()
        // Cleared so that the lazy getters build new players on the next use.
        localPlayer = null
        castPlayer = null
        releaseAdsLoader()
    }

    private fun releaseAdsLoader() {
        adsLoader?.release()
        adsLoader = null
    }

    private fun showVideoView() {
        findViewById<View>(R.id.videoPlayer)?.visibility = View.VISIBLE
        findViewById<View>(R.id.error)?.visibility = View.GONE
        findViewById<View>(R.id.retryButton)?.visibility = View.GONE
        findViewById<View>(R.id.retryText)?.visibility = View.GONE
    }

    fun setUseController(useController: Boolean) {
        localPlayerView.useController = useController
    }

    private fun retry() {
        // Reloads the last media from the start of setMedia; does nothing if no media was ever
        // set.
        media?.let {
            setMedia(it)
        }
    }

    private fun showError(error: Exception) {
        findViewById<TextView?>(R.id.error)?.let { errorView ->
            errorView.visibility = View.VISIBLE
            errorView.text = errorView.context.getString(R.string.media_playback_error_without_exception_message)
        }
        findViewById<View?>(R.id.retryButton)?.visibility = View.VISIBLE
        findViewById<View?>(R.id.retryText)?.visibility = View.VISIBLE
        // INVISIBLE keeps the player's layout space while the error is shown.
        findViewById<View?>(R.id.videoPlayer)?.visibility = View.INVISIBLE
    }

    private fun loadMedia() {
        releaseAdsLoader()
        media?.let { media ->
            if (currentPlayer == localPlayer) {
                val mediaSource = if (media.adTagUrl != null) {
                    val contentMediaSource = PlayerMediaSources.createMediaSource(media.url)
                    adsLoader?.release()
                    val adsLoaderBuilder = c_2(context)
                    val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
                    imaSdkSettings.setLanguage(Locale.getDefault().language)
                    imaSdkSettings.setDebugMode(false)
                    adsLoaderBuilder.b(imaSdkSettings)
                    adsLoader = adsLoaderBuilder.a(media.adTagUrl)
                    adsLoader!!.a(getCurrentPlayer())
                    PlayerMediaSources.createAdsMediaSource(contentMediaSource, localPlayerView, adsLoader!!)
                } else {
                    PlayerMediaSources.createMediaSource(media.url)
                }
                post {
                    getLocalPlayer().K(mediaSource)
                }
            } else if (currentPlayer == castPlayer) {
                getCastPlayer().I0(buildMediaQueueItem(), position)
            }
            showVideoView()
        }
    }

    private fun setPlayer(player: g1) {
        // Returning early skips loadMedia, which is why setMedia calls loadMedia itself
        // afterwards.
        if (currentPlayer == player) {
            return
        }

        // Save current position
        val currentPlayer = currentPlayer
        val currentPlayerStreaming = currentPlayer?.isLiveStreaming ?: false
        val position = currentPlayer?.Z() ?: 0L
        p.a.a.a("Setting player to ${player.javaClass.simpleName} streaming=$currentPlayerStreaming")

        this.currentPlayer = player
        currentPlayer?.x(this.playerListener)
        currentPlayer?.l(true)
        player.r(this.playerListener)
        player.C(currentPlayer?.i() ?: false)

        // A player that is neither localPlayer nor castPlayer leaves the views unchanged.
        when (player) {
            this.localPlayer -> {
                this.localPlayerView.setControllerVisibilityListener(this.controllerVisibilityListener)
                notifyControllerShown()
                this.localPlayerView.G()
                this.localPlayerView.visibility = View.VISIBLE
                this.castControls?.F()
            }
            this.castPlayer -> {
                this.localPlayerView.setControllerVisibilityListener(null)
                this.localPlayerView.visibility = View.GONE
                this.castControls?.P()
                notifyControllerShown()
            }
        }

        this.localPlayerView.player = player
        // Stored in the field because loadMedia hands it to I0 when the cast player is current.
        this.position = position
        loadMedia()

        // Restore the previous position after loading, unless the previous player was streaming
        if (!currentPlayerStreaming) {
            player.U(position)
        }
    }

    fun isPlaying(): Boolean {
        return getCurrentPlayer().i()
    }

    fun setMedia(media: MediaData) {
        this.media = media
        setPlayer(currentPlayer ?: getLocalPlayer())
        p.a.a.a("Loading ${media.url} to ${currentPlayer}")
        loadMedia()
    }

    private fun getCastPlayer(): i_2 {
        if (castPlayer == null) {
            castPlayer = i_2(com.google.android.gms.cast.framework.b.e(context)).also {
                it.r(playerListener)
                it.N0(castListener)
            }
        }
        return castPlayer!!
    }

    private fun getCurrentPlayer(): g1 {
        if (currentPlayer == null) {
            currentPlayer = getLocalPlayer()
        }
        return currentPlayer!!
    }

    private fun getLocalPlayer(): n0 {
        if (localPlayer == null) {
            val context = context
            val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            val extractorsFactory = d_2()
            val trackSelector = f_2(context, extractorsFactory)
            localPlayer = r1.b(context, l0(context)).apply {
                x(trackSelector)
                w(j0())
                v(bandwidthMeter)
            }.u()
        }
        return localPlayer!!
    }

    private fun setBuffering(isBuffering: Boolean) {
        // Only the cast controls get a buffering indicator from this listener.
        castControls?.findViewById<View>(R.id.exo_buffering)?.visibility = if (isBuffering) View.VISIBLE else View.GONE
    }

    open fun updateSeekbarVisibility() {
        localPlayerView.findViewById<View>(R.id.seekbarHolder)?.visibility = if (!isStreaming) View.VISIBLE else View.GONE
        castControls?.findViewById<View>(R.id.seekbarHolder)?.visibility = if (!isStreaming) View.VISIBLE else View.GONE
    }
}
