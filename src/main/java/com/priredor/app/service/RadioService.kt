/*
 * Plays a radio stream inside a foreground service with a media-style notification, and shares
 * playback state with the rest of the app through static relays. Callers use the companion's play,
 * togglePlay and stopOrPause, which send intents carrying an "action" extra; onStartCommand
 * dispatches on that extra, and "play" and "toggle" create the player on first use. The player's
 * state callbacks push into the playing and buffering relays and redraw the notification, and the
 * notification reads the playing relay back to pick its toggle icon. onDestroy clears the link,
 * releases the player and cancels the notification.
 */
package com.priredor.app.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.jakewharton.rxrelay2.BehaviorRelay
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import com.priredor.app.util.AppPreferences
import com.priredor.app.util.PlayerMediaSources
import dagger.android.AndroidInjection
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import nl.evlalin.androidkotlinextensions.Optional
import nl.evlalin.androidkotlinextensions.optionalOf

/**
 * The service is its own player listener. Only onPlayerStateChanged and onPlayerError do any work;
 * every other callback is empty.
 */
class RadioService : Service(), Player.EventListener {

    /**
     * Stays null until a "play" or "toggle" command arrives, so a "pause" or "stop" sent before
     * then finds no player.
     */
    private var player: SimpleExoPlayer? = null
    private lateinit var notificationManager: NotificationManager
    private var disposable: Disposable? = null

    @Inject
    protected lateinit var preferences: AppPreferences

    /**
     * Taken once per service instance, so startForeground, notify and cancel all address the same
     * notification.
     */
    private val notificationId = PrireDorApp.nextRequestId()

    private fun initPlayer() {
        // The early return lets repeated play commands reuse one player, which keeps its prepared
        // source.
        if (this.player != null) return

        val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext).build()
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()

        val trackSelector = DefaultTrackSelector(applicationContext, trackSelectionFactory)
        val builder = SimpleExoPlayer.Builder(applicationContext, DefaultRenderersFactory(applicationContext))
        builder.setTrackSelector(trackSelector)
        builder.setLoadControl(DefaultLoadControl())
        builder.setBandwidthMeter(bandwidthMeter)

        val player = builder.build()

        // The second argument, true, makes ExoPlayer handle audio focus for this media usage.
        player.setAudioAttributes(AudioAttributes.Builder().apply {
            setUsage(C.USAGE_MEDIA)
            setContentType(C.CONTENT_TYPE_MUSIC)
        }.build(), true)

        player.addListener(this)
        player.setPlayWhenReady(true)

        this.player = player
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onSeekProcessed() {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Buffering while playWhenReady is set still counts as playing. With STATE_ENDED or
        // STATE_IDLE the value is false, even when playWhenReady is true.
        playing.accept(playWhenReady && (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE))
        buffering.accept(playbackState == Player.STATE_BUFFERING)
        // Reposting under the same id replaces the foreground notification, so its toggle icon
        // follows the new playing value.
        notificationManager.notify(notificationId, buildNotification())
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Errors are only printed. The relays are left unchanged here.
        error.printStackTrace()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun stopService(name: Intent?): Boolean {
        // The notification is removed before the stop is passed on to the superclass.
        notificationManager.cancel(notificationId)
        return super.stopService(name)
    }

    override fun onDestroy() {
        // Clearing the link means a later play with the same URL fails the comparison in
        // onStartCommand, so that source is prepared again.
        link.accept(Optional())
        player?.setPlayWhenReady(false)
        player?.stop()
        player?.release()
        disposable?.dispose()
        notificationManager.cancel(notificationId)
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        // Request codes 3 and 4 keep the stop and toggle PendingIntents apart. PendingIntent
        // matching ignores extras, so with the same code FLAG_UPDATE_CURRENT would merge them.
        // FLAG_IMMUTABLE is required from API 31 on.
        val stopIntent = PendingIntent.getService(applicationContext, 3, Intent(this, RadioService::class.java).apply {
            // A plain Intent to this service, marked with an action extra, which onStartCommand
            // reads back.
            putExtra("action", "stop")
        }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val toggleIntent = PendingIntent.getService(applicationContext, 4, Intent(this, RadioService::class.java).apply {
            putExtra("action", "toggle")
        }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val stopAction = NotificationCompat.Action(R.drawable.ic_stop_black_24dp, "Stop", stopIntent)

        // Both the toggle icon and its label come from the relay, not from the player, so they
        // stay in step with the last reported state.
        val currentlyPlaying = playing.value == true
        val toggleAction = NotificationCompat.Action(if (currentlyPlaying)
            R.drawable.ic_pause_black_24dp else
            R.drawable.ic_play_arrow_black_24dp, if (currentlyPlaying) "Pauzeren" else "Afspelen", toggleIntent)

        val builder = NotificationCompat
                .Builder(this, getString(R.string.notification_channel_media_id))
                .setContentTitle(getString(R.string.menu_radio_live))
                .setSmallIcon(R.drawable.ic_radio_black_24dp)
                .addAction(stopAction)
                .addAction(toggleAction)
                .setDeleteIntent(stopIntent)
                .setOngoing(true)
                .setShowWhen(true)
                .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1))
                .setVisibility(Notification.VISIBILITY_PUBLIC)

        return builder.build()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Lowercasing lets "Play" match "play". A null intent or a missing extra ends up in the
        // else branch.
        val action = intent?.getStringExtra("action")?.toLowerCase()

        // This runs for every command, including "stop" and unknown actions, because callers start
        // the service with startForegroundService.
        startForeground(notificationId, buildNotification())

        when (action) {
            "play" -> {
                initPlayer()
                intent?.getStringExtra("url")?.let {
                    // A new source is prepared only when the URL differs from the current link.
                    // Playing the same URL again, or sending no URL, resumes the source that is
                    // already loaded.
                    if (link.value?.valueOrNull != it) {
                        link.accept(optionalOf(it))
                        player?.prepare(PlayerMediaSources.createMediaSource(Uri.parse(it)))
                    }
                }
                // setPlayWhenReady returns Unit, so the elvis branch runs only when player is
                // null.
                player?.setPlayWhenReady(true) ?: return Service.START_NOT_STICKY
            }
            "pause" -> {
                // With no player yet, pause has nothing to act on and the method returns.
                player?.setPlayWhenReady(false) ?: return Service.START_NOT_STICKY
            }
            "toggle" -> {
                initPlayer()
                player?.let { it.setPlayWhenReady(!it.getPlayWhenReady()) } ?: return Service.START_NOT_STICKY
            }
            "stop" -> {
                player?.setPlayWhenReady(false)
                // stopSelf leads to onDestroy, which releases the player and clears the link.
                stopSelf()
            }
            else -> return Service.START_NOT_STICKY
        }

        return Service.START_NOT_STICKY
    }

    data class State(val playWhenReady: Boolean, val buffering: Boolean, val link: String?)

    companion object RadioController {

        private val playing = BehaviorRelay.createDefault(false)
        private val buffering = BehaviorRelay.createDefault(false)
        private val link: BehaviorRelay<Optional<String>> = BehaviorRelay.createDefault(Optional())
        private val state = BehaviorRelay.createDefault(State(false, false, null))

        val bufferingRelay: BehaviorRelay<Boolean>
            get() = buffering

        val playingRelay: BehaviorRelay<Boolean>
            get() = playing

        val linkRelay: BehaviorRelay<Optional<String>>
            get() = link

        val isPlaying: Boolean
            get() = playing.value == true

        /**
         * Does nothing while not playing, so pausing or stopping a paused stream is a no-op. When
         * completely is set the service is stopped outright; otherwise a "pause" command is sent.
         */
        fun stopOrPause(completely: Boolean) {
            if (!isPlaying) return

            if (completely) {
                PrireDorApp.app
                        .stopService(Intent(PrireDorApp.app, RadioService::class.java))
            } else {
                ContextCompat.startForegroundService(PrireDorApp.app,
                        Intent(PrireDorApp.app, RadioService::class.java).apply {
                            putExtra("action", "pause")
                        })
            }
        }

        /**
         * A null link adds no "url" extra, so the service resumes whatever source it already
         * holds.
         */
        fun play(link: String?) {
            val intent = Intent(PrireDorApp.app, RadioService::class.java).apply {
                putExtra("action", "play")

                link?.let {
                    putExtra("url", link)
                }
            }

            ContextCompat.startForegroundService(PrireDorApp.app, intent)
        }

        /**
         * Every relay is created with a default value, so combineLatest emits a State at once on
         * subscribe, and again on each later change.
         */
        fun stateStream(): Observable<State> {
            return Observables
                    .combineLatest(playingRelay, bufferingRelay, linkRelay)
                    .map { (playWhenReady, buffering, link) ->
                        State(playWhenReady, buffering, link = link.valueOrNull)
                    }
        }

        fun togglePlay(link: String?, completely: Boolean = false) {
            // Example: stream A is playing. togglePlay(B) calls play(B), while togglePlay(A)
            // pauses, or stops when completely is set. When nothing is playing, any link starts
            // playback.
            if (linkRelay.value?.valueOrNull != link || !isPlaying) {
                play(link)
            } else {
                stopOrPause(completely)
            }
        }
    }
}
