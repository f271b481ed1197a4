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
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.jakewharton.rxrelay2.BehaviorRelay
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import com.priredor.app.util.AppPreferences
import com.priredor.app.util.PlayerMediaSources
import dagger.android.AndroidInjection
import g.d.b.b.e1
import g.d.b.b.g1
import g.d.b.b.g2.w0
import g.d.b.b.i2.d.d_2
import g.d.b.b.i2.f_2
import g.d.b.b.i2.k_2
import g.d.b.b.j0
import g.d.b.b.l0
import g.d.b.b.m0
import g.d.b.b.r1
import g.d.b.b.t1
import g.d.b.b.x1.m_2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import nl.evlalin.androidkotlinextensions.Optional
import nl.evlalin.androidkotlinextensions.optionalOf

/**
 * Plays a stream in the foreground. Playing, buffering and link state go through the companion
 * relays, which outlive any single service instance.
 */
class RadioService : Service(), g1.b {

    private var player: r1? = null
    private lateinit var notificationManager: NotificationManager
    private var disposable: Disposable? = null

    @Inject
    protected lateinit var preferences: AppPreferences

    /**
     * Taken once per instance, so startForeground, updates and cancels all target the same
     * notification.
     */
    private val notificationId = PrireDorApp.nextRequestId()

    private fun initPlayer() {
        // Repeated play or toggle commands reuse the existing player instead of building another.
        if (this.player != null) return

        val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext).build()
        val cache = d_2()

        val dataSourceFactory = f_2(applicationContext, cache)
        val builder = r1.b(applicationContext, l0(applicationContext))
        builder.x(dataSourceFactory)
        builder.w(j0())
        builder.v(bandwidthMeter)

        val player = builder.u()

        player.X0(m_2.b().apply {
            c(1)
            b(2)
        }.a(), true)

        player.r(this)
        player.C(true)

        this.player = player
    }

    override fun d(playbackParameters: e1) {
    }

    override fun p() {
    }

    override fun O(trackGroups: w0, trackSelections: k_2) {
    }

    override fun A(playWhenReady: Boolean, playbackState: Int) {
        // This counts as playing only when play is requested and the state is neither ended nor
        // idle, so buffering still counts as playing.
        playing.accept(playWhenReady && (playbackState != g1.STATE_ENDED && playbackState != g1.STATE_IDLE))
        buffering.accept(playbackState == g1.STATE_BUFFERING)
        // This must follow the relay updates above, because buildNotification reads playing to
        // choose the toggle icon and label.
        notificationManager.notify(notificationId, buildNotification())
    }

    override fun j1(repeatMode: Int) {
    }

    override fun k(error: m0) {
        error.printStackTrace()
    }

    override fun f(isLoading: Boolean) {
    }

    override fun D(timeline: t1, manifest: Any?, reason: Int) {
    }

    override fun g(reason: Int) {
    }

    override fun x(shuffleModeEnabled: Boolean) {
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun stopService(name: Intent?): Boolean {
        notificationManager.cancel(notificationId)
        return super.stopService(name)
    }

    override fun onDestroy() {
        // The link is cleared because the relay outlives this instance. Without that, a later play
        // of the same URL would skip setting a source on the new player.
        link.accept(Optional())
        player?.C(false)
        player?.d0()
        player?.release()
        disposable?.dispose()
        notificationManager.cancel(notificationId)
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        // Request codes 3 and 4 keep the stop and toggle PendingIntents apart. PendingIntent
        // matching ignores extras, so with the same code FLAG_UPDATE_CURRENT would merge them.
        val stopIntent = PendingIntent.getService(applicationContext, 3, Intent(this, RadioService::class.java).apply {
            putExtra("action", "stop")
        }, PendingIntent.FLAG_UPDATE_CURRENT)

        val toggleIntent = PendingIntent.getService(applicationContext, 4, Intent(this, RadioService::class.java).apply {
            putExtra("action", "toggle")
        }, PendingIntent.FLAG_UPDATE_CURRENT)

        val stopAction = NotificationCompat.Action(R.drawable.ic_stop_black_24dp, "Stop", stopIntent)

        val currentlyPlaying = playing.value == true
        val toggleAction = NotificationCompat.Action(if (currentlyPlaying)
            R.drawable.ic_pause_black_24dp else
            R.drawable.ic_play_arrow_black_24dp, if (currentlyPlaying) "Pauzeren" else "Afspelen", toggleIntent)

        // Swiping the notification away sends stop. The compact view shows action 0 (stop) and
        // action 1 (toggle).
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
        // The action is matched case-insensitively. A null intent, as on a restart, falls through
        // to the else branch.
        val action = intent?.getStringExtra("action")?.toLowerCase()

        // This is called before any branch, even for stop or unknown actions, because a service
        // started with startForegroundService must enter the foreground promptly.
        startForeground(notificationId, buildNotification())

        when (action) {
            "play" -> {
                initPlayer()
                intent?.getStringExtra("url")?.let {
                    // A source is set only when the URL differs from the current link, so playing
                    // the same stream again resumes it. A missing url also keeps the current
                    // source.
                    if (link.value?.valueOrNull != it) {
                        link.accept(optionalOf(it))
                        player?.K(PlayerMediaSources.createMediaSource(Uri.parse(it)))
                    }
                }
                player?.C(true) ?: return Service.START_NOT_STICKY
            }
            "pause" -> {
                player?.C(false) ?: return Service.START_NOT_STICKY
            }
            "toggle" -> {
                initPlayer()
                player?.let { it.C(!it.i()) } ?: return Service.START_NOT_STICKY
            }
            "stop" -> {
                player?.C(false)
                // stopSelf leads to onDestroy, which releases the player and cancels the
                // notification.
                stopSelf()
            }
            else -> return Service.START_NOT_STICKY
        }

        // The system does not recreate this service after killing it.
        return Service.START_NOT_STICKY
    }

    data class State(val playWhenReady: Boolean, val buffering: Boolean, val link: String?)

    companion object RadioController {

        /**
         * Defaults give observers a value before any service has run.
         */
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

        fun stopOrPause(completely: Boolean) {
            // Nothing happens while not playing, so a pause request never starts the service.
            if (!isPlaying) return

            if (completely) {
                PrireDorApp.getInstance()
                        .stopService(Intent(PrireDorApp.getInstance(), RadioService::class.java))
            } else {
                ContextCompat.startForegroundService(PrireDorApp.getInstance(),
                        Intent(PrireDorApp.getInstance(), RadioService::class.java).apply {
                            putExtra("action", "pause")
                        })
            }
        }

        fun play(link: String?) {
            val intent = Intent(PrireDorApp.getInstance(), RadioService::class.java).apply {
                putExtra("action", "play")

                link?.let {
                    putExtra("url", link)
                }
            }

            ContextCompat.startForegroundService(PrireDorApp.getInstance(), intent)
        }

        fun stateStream(): Observable<State> {
            return Observables
                    .a(playingRelay, bufferingRelay, RadioService.RadioController.linkRelay)
                    .A { (playWhenReady, buffering, link) ->
                        State(playWhenReady, buffering, link = link.valueOrNull)
                    }
        }

        fun togglePlay(link: String?, completely: Boolean = false) {
            // A different link, or nothing playing, starts playback. Only the current link while
            // playing is paused or stopped. A null link matches an empty link.
            if (RadioService.RadioController.linkRelay.value?.valueOrNull != link || !isPlaying) {
                play(link)
            } else {
                stopOrPause(completely)
            }
        }
    }
}
