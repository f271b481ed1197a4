/*
 * Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast), which the
 * Maven registry does not serve: the listener BasePlayerView gives CastPlayer, told when a cast
 * session comes and goes. With the stand-in CastPlayer no session ever comes, so it is never called.
 */
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
