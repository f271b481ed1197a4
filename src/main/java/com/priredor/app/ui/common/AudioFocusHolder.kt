/*
 * Requests transient, duck-able music audio focus for an owner tied to a lifecycle, and releases
 * it when the lifecycle is destroyed or when any focus change other than a gain arrives. A flag
 * guarded by a lock records whether a grant is held. Repeated requests therefore return early, and
 * abandoning only calls the audio manager when a grant was held. Subclasses can hook mute, gain
 * and loss, and the default loss handler abandons focus.
 */
package com.priredor.app.ui.common

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class AudioFocusHolder(
        private val context: Context,
        private val lifecycle: Lifecycle
) : LifecycleObserver {
    /**
     * Reentrant, so abandonFocus can take it again if the focus listener fires on a thread that
     * already holds it.
     */
    private val lock = ReentrantLock()
    private var focusRequested = false

    private val audioManager: AudioManager?
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    init {
        lifecycle.addObserver(this)
    }


    fun requestFocus(): Boolean {
        lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

        lock.withLock {
            // Once a grant is held, later calls return true without asking again and skip the mute
            // check.
            if (focusRequested) {
                return true
            }

            val audioFocus = audioManager?.requestAudioFocus(
                    focusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            ) ?: AudioManager.AUDIOFOCUS_REQUEST_FAILED
            // Only a granted request counts as held until abandonFocus clears it; a denied one is
            // asked again next time.
            focusRequested = audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

            // A missing audio manager counts as a muted stream
            if ((audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0) == 0) {
                // Runs while the lock is held, whether or not focus was granted.
                onMuted()
            }

            return audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
    }

    open fun onMuted() = Unit

    fun abandonFocus(): Boolean {
        lock.withLock {
            // Nothing held means nothing to abandon, so this reports success without calling the
            // audio manager.
            if (!focusRequested) {
                return true
            } else {
                // Cleared before the call, so a failed abandon still leaves the holder in the
                // not-held state.
                focusRequested = false
                return audioManager?.abandonAudioFocus(focusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        abandonFocus()
    }

    /**
     * Only AUDIOFOCUS_GAIN counts as a gain; every loss, transient or ducking change goes to
     * onFocusLost.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> onFocusGained()
            else -> onFocusLost()
        }
    }

    open fun onFocusGained() = Unit

    open fun onFocusLost() {
        abandonFocus()
    }


}
