/*
 * Plays a MediaData item in a ConstraintLayout-based view, either on a lazily built local
 * ExoPlayer or on a CastPlayer, and shows a fixed error with retry controls when playback fails.
 * setMedia stores the item and picks a player through setPlayer. loadMedia then prepares the local
 * player, wrapping the source in an IMA ads source when an ad tag is present, or loads a queue
 * item on the cast player. Cast session callbacks call setPlayer, which moves the shared player
 * listener, the playWhenReady flag and the playback position from the old player to the new one.
 * The state shared across these steps is currentPlayer, media, the position field and adsLoader.
 * Audio focus callbacks start and pause the current player, and player state changes request or
 * abandon focus in turn.
 */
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
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.priredor.app.R
import com.priredor.app.format.isLiveStreaming
import com.priredor.app.ui.common.AudioFocusHolder
import com.priredor.app.util.PlayerMediaSources
import timber.log.Timber

import java.util.Locale

/**
 * Plays [MediaData] on a local player or, while a cast session is available, on a cast player.
 *
 * @property onControllerUiVisibilityChangedListener Notified when the player controls are shown or hidden.
 */
abstract class BasePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Implemented by hosts to follow the controls: notifyControllerShown and
     * notifyControllerHidden forward to it, driven by the local view's controller visibility and
     * by setPlayer on each switch.
     */
    interface ControllerUiVisibilityListener {
        fun onControllerShown()

        fun onControllerHidden()
    }

    /**
     * Adds the playback position, in milliseconds, to the view's saved state so it can be restored
     * with onRestoreInstanceState.
     */
    class SavedState : BaseSavedState {

        var position: Long = 0L

        constructor(parcel: Parcel) : super(parcel) {
            // The read order must match writeToParcel: the superclass state first, then this
            // single long.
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

    /**
     * When adTagUrl is null, the local player plays the url without ads; the cast player never
     * uses adTagUrl.
     */
    data class MediaData(val url: Uri, val mediaMetadata: MediaMetadata, val adTagUrl: Uri? = null)

    /**
     * The cast throws ClassCastException unless the view is created with an AppCompatActivity
     * context, whose lifecycle the holder observes.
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
    private var adsLoader: AdsLoader? = null

    protected val localPlayerView: PlayerView
        get() = findViewById(R.id.videoPlayer)

    private var localPlayer: ExoPlayer? = null
    private var currentPlayer: Player? = null
    private var media: MediaData? = null
    private var position: Long = 0
    protected val castControls: PlayerControlView?
        get() = findViewById(R.id.castControls)

    private var castPlayer: CastPlayer? = null
    var onControllerUiVisibilityChangedListener: ControllerUiVisibilityListener?
        get() = controllerUiVisibilityChangedListener
        set(listener) {
            controllerUiVisibilityChangedListener = listener
        }

    /**
     * Registered on the cast player when it is created, so session changes move playback between
     * the two players without a call from the host.
     */
    private val castListener = object : SessionAvailabilityListener {

        override fun onCastSessionUnavailable() {
            Timber.d("onCastSessionUnavailable")
            setPlayer(getLocalPlayer())
        }

        override fun onCastSessionAvailable() {
            Timber.d("onCastSessionAvailable")
            // setPlayer reads the position from the player being replaced and loads the media, if
            // any, on the cast player through loadMedia at that position.
            setPlayer(getCastPlayer())
        }
    }

    /**
     * One listener object is shared: setPlayer removes it from the old player and adds it to the
     * new one, and getCastPlayer also adds it when the cast player is built.
     */
    private val playerListener = object : Player.EventListener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // n/a
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            // n/a
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            // n/a
        }

        override fun onSeekProcessed() {
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            updateSeekbarVisibility()
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            // n/a
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Only the cast controls get a buffering indicator from here, through setBuffering.
            setBuffering(playbackState == Player.STATE_BUFFERING)
            // The screen is kept on whenever play is requested, including while buffering, not
            // only while frames are rendering.
            keepScreenOn = playWhenReady

            if (playWhenReady) {
                // If focus is refused, playWhenReady = false goes to the local player only, even when the cast
                // player is current.
                if (!audioFocusHolder.requestFocus()) {
                    localPlayer?.playWhenReady = false
                }
            } else {
                audioFocusHolder.abandonFocus()
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            // n/a
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            // Only source, renderer and unexpected errors reach showError; any other type returns
            // without changing the views.
            val exception: Exception = when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> error.sourceException
                ExoPlaybackException.TYPE_RENDERER -> error.rendererException
                ExoPlaybackException.TYPE_UNEXPECTED -> error.unexpectedException
                else -> return
            }
            showError(exception)
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            // n/a
        }
    }

    /**
     * Set on the local PlayerView only while the local player is current; setPlayer clears it when
     * switching to cast.
     */
    private val controllerVisibilityListener = PlayerControlView.VisibilityListener { visibility ->
        if (visibility == View.VISIBLE) {
            notifyControllerShown()
        } else {
            notifyControllerHidden()
        }
    }

    /**
     * Runs after the property initializers above it, so castListener and playerListener already
     * exist when getCastPlayer registers them; the cast player is therefore ready before
     * onFinishInflate hands it to castControls.
     */
    init {
        // Initialize castPlayer
        getCastPlayer()
    }

    /**
     * Requires media to be set, since the !! throws otherwise; the stream type is always buffered,
     * including for live urls, and the metadata is passed through unchanged.
     */
    private fun buildMediaQueueItem(): MediaQueueItem {
        val requireMedia = media!!
        val mediaInfoBuilder = MediaInfo.Builder(requireMedia.url.toString())
        mediaInfoBuilder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        mediaInfoBuilder.setMetadata(requireMedia.mediaMetadata)
        val mediaInfo = mediaInfoBuilder.build()
        val mediaItemBuilder = MediaQueueItem.Builder(mediaInfo)
        return mediaItemBuilder.build()
    }

    val isControllerVisible: Boolean
        get() = when (currentPlayer) {
            localPlayer -> localPlayerView.isControllerVisible
            else -> castControls?.isVisible ?: false
        }

    val isStreaming: Boolean
        get() = currentPlayer?.isLiveStreaming ?: false

    /**
     * Attach to window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both players are stopped and reset but not released, so the same instances are used
        // again if the view is attached later.
        audioFocusHolder.abandonFocus()
        localPlayer?.stop(true)
        castPlayer?.stop(true)
    }

    override fun onFinishInflate() {
        // Either the retry button or the retry text restarts playback of the stored media.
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
            CastButtonFactory.setUpMediaRouteButton(context.applicationContext, it)
        }
        (castControls?.findViewById<View>(R.id.mediaRouteButton) as? MediaRouteButton)?.let {
            CastButtonFactory.setUpMediaRouteButton(context.applicationContext, it)
        }
        (findViewById<View>(R.id.mediaRouteButton) as? MediaRouteButton)?.let {
            CastButtonFactory.setUpMediaRouteButton(context.applicationContext, it)
        }
        // Uses the cast player built in init; it is null here only after release.
        castControls?.player = castPlayer
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Throws if the state was not produced by onSaveInstanceState; the seek is lost when no
        // player is current yet.
        val savedState = state as SavedState
        currentPlayer?.seekTo(savedState.position)
        super.onRestoreInstanceState(savedState.superState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass saves nothing, no position is saved; without a current player the
        // position saved is 0.
        return super.onSaveInstanceState()?.let {
            val savedState = SavedState(it)
            savedState.position = currentPlayer?.currentPosition ?: 0L
            savedState
        }
    }

    open fun notifyControllerHidden() {
        controllerUiVisibilityChangedListener?.onControllerHidden()
    }

    open fun notifyControllerShown() {
        controllerUiVisibilityChangedListener?.onControllerShown()
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        // Falls back to the local player, built on first use, when no player is current.
        getCurrentPlayer().playWhenReady = playWhenReady
    }

    private fun play() {
        currentPlayer?.playWhenReady = true
    }

    fun pause() {
        currentPlayer?.playWhenReady = false
    }

    private fun onFocusReleased() {
    }

    /**
     * Play is turned off before each release, and the ads loader is released as well.
     */
    fun release() {
        localPlayer?.playWhenReady = false
        localPlayer?.release()
        castPlayer?.playWhenReady = false
        castPlayer?.release()
        // Cleared so that the lazy getters build new players on the next use, and setMedia sets one.
        localPlayer = null
        castPlayer = null
        currentPlayer = null
        releaseAdsLoader()
    }

    private fun releaseAdsLoader() {
        adsLoader?.release()
        adsLoader = null
    }

    private fun showVideoView() {
        findViewById<View>(R.id.videoPlayer)?.visibility = View.VISIBLE
        // Reverses showError: the video returns and the error text and both retry views are
        // removed from layout.
        findViewById<View>(R.id.error)?.visibility = View.GONE
        findViewById<View>(R.id.retryButton)?.visibility = View.GONE
        findViewById<View>(R.id.retryText)?.visibility = View.GONE
    }

    fun setUseController(useController: Boolean) {
        localPlayerView.useController = useController
    }

    private fun retry() {
        // Does nothing until setMedia has been called once.
        media?.let {
            setMedia(it)
        }
    }

    private fun showError(error: Exception) {
        findViewById<TextView?>(R.id.error)?.let { errorView ->
            errorView.visibility = View.VISIBLE
            // The message is a fixed string resource; the exception's own text is not shown.
            errorView.text = errorView.context.getString(R.string.media_playback_error_without_exception_message)
        }
        findViewById<View?>(R.id.retryButton)?.visibility = View.VISIBLE
        findViewById<View?>(R.id.retryText)?.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the player's space in the layout while the error is
        // shown.
        findViewById<View?>(R.id.videoPlayer)?.visibility = View.INVISIBLE
    }

    private fun loadMedia() {
        // Any ads loader from the previous item is released first, so ads are requested again for
        // each load.
        releaseAdsLoader()
        // Does nothing, not even showing the video view, when no media is set.
        media?.let { media ->
            if (currentPlayer == localPlayer) {
                // With an ad tag, the content source is wrapped in an ads media source driven by a
                // new IMA loader bound to the current player; the ad UI uses the device's default
                // language.
                val mediaSource = if (media.adTagUrl != null) {
                    val contentMediaSource = PlayerMediaSources.createMediaSource(media.url)
                    adsLoader?.release()
                    val adsLoaderBuilder = ImaAdsLoader.Builder(context)
                    val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
                    imaSdkSettings.setLanguage(Locale.getDefault().language)
                    imaSdkSettings.setDebugMode(false)
                    adsLoaderBuilder.setImaSdkSettings(imaSdkSettings)
                    // The ad tag goes with the ads media source (ExoPlayer 2.14), not with the loader.
                    adsLoader = adsLoaderBuilder.build()
                    adsLoader!!.setPlayer(getCurrentPlayer())
                    PlayerMediaSources.createAdsMediaSource(contentMediaSource, media.adTagUrl, localPlayerView, adsLoader!!)
                } else {
                    PlayerMediaSources.createMediaSource(media.url)
                }
                // Posted, so the prepare runs on a later message-queue pass; setPlayer's posted
                // seek is queued behind it and so runs after the source is prepared.
                post {
                    getLocalPlayer().prepare(mediaSource)
                }
            } else if (currentPlayer == castPlayer) {
                // Starts at the position saved by setPlayer; on a plain setMedia call this is the
                // field's last value.
                getCastPlayer().loadItem(buildMediaQueueItem(), position)
            }
            showVideoView()
        }
    }

    private fun setPlayer(player: Player) {
        // Setting the already current player keeps its state untouched and loads nothing.
        if (currentPlayer == player) {
            return
        }

        // Save current position
        val currentPlayer = currentPlayer
        val currentPlayerStreaming = currentPlayer?.isLiveStreaming ?: false
        val position = currentPlayer?.currentPosition ?: 0L
        Timber.d("Setting player to ${player.javaClass.simpleName} streaming=$currentPlayerStreaming")

        this.currentPlayer = player
        currentPlayer?.removeListener(this.playerListener)
        currentPlayer?.stop(true)
        player.addListener(this.playerListener)
        // The play request carries over; with no previous player, the new one starts paused.
        player.playWhenReady = currentPlayer?.playWhenReady ?: false

        when (player) {
            this.localPlayer -> {
                this.localPlayerView.setControllerVisibilityListener(this.controllerVisibilityListener)
                notifyControllerShown()
                this.localPlayerView.showController()
                this.localPlayerView.visibility = View.VISIBLE
                this.castControls?.hide()
            }
            this.castPlayer -> {
                this.localPlayerView.setControllerVisibilityListener(null)
                this.localPlayerView.visibility = View.GONE
                this.castControls?.show()
                notifyControllerShown()
            }
        }

        // The PlayerView gets the cast player too while it is hidden.
        this.localPlayerView.player = player
        // Stored in the field because loadMedia hands it to loadItem when the cast player is current.
        this.position = position
        loadMedia()

        // Restore the previous position after loading, unless the previous player was streaming
        // Posted, so it runs after the posted prepare in loadMedia, which resets the position.
        if (!currentPlayerStreaming) {
            // Example: the local player is at 42000 ms on a buffered video when a cast session
            // starts; the cast player loads the item at 42000, and this posted seek also moves it
            // to 42000. For a live previous player, no seek is made.
            post {
                player.seekTo(position)
            }
        }
    }

    fun isPlaying(): Boolean {
        // Reports the play request, not actual playback, so it is true while buffering or waiting
        // for the first frame.
        return getCurrentPlayer().playWhenReady
    }

    fun setMedia(media: MediaData) {
        this.media = media
        // Keeps the current player if there is one, so new media during a cast session stays on
        // the cast player.
        setPlayer(currentPlayer ?: getLocalPlayer())
        Timber.d("Loading ${media.url} to ${currentPlayer}")
        loadMedia()
    }

    private fun getCastPlayer(): CastPlayer {
        // Built once and reused until release; the player listener and the cast session listener
        // are attached here, at creation only.
        if (castPlayer == null) {
            castPlayer = CastPlayer(CastContext.getSharedInstance(context)).also {
                it.addListener(playerListener)
                it.setSessionAvailabilityListener(castListener)
            }
        }
        return castPlayer!!
    }

    private fun getCurrentPlayer(): Player {
        if (currentPlayer == null) {
            currentPlayer = getLocalPlayer()
        }
        return currentPlayer!!
    }

    private fun getLocalPlayer(): ExoPlayer {
        // Uses adaptive track selection with a bandwidth meter, the default load control and the
        // default renderers; the player listener is attached later by setPlayer, not here.
        if (localPlayer == null) {
            val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
            localPlayer = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context)).apply {
                setTrackSelector(trackSelector)
                setLoadControl(DefaultLoadControl())
                setBandwidthMeter(bandwidthMeter)
            }.build()
        }
        return localPlayer!!
    }

    private fun setBuffering(isBuffering: Boolean) {
        castControls?.findViewById<View>(R.id.exo_buffering)?.visibility = if (isBuffering) View.VISIBLE else View.GONE
    }

    open fun updateSeekbarVisibility() {
        // Seekbars are hidden in both the local and the cast controls while the current item is
        // live, and shown otherwise; this runs on each timeline change.
        localPlayerView.findViewById<View>(R.id.seekbarHolder)?.visibility = if (!isStreaming) View.VISIBLE else View.GONE
        castControls?.findViewById<View>(R.id.seekbarHolder)?.visibility = if (!isStreaming) View.VISIBLE else View.GONE
    }
}
