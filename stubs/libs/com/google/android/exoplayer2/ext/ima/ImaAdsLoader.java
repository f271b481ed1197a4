/*
 * Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer:extension-ima), which the
 * Maven registry does not serve. Only what BasePlayerView calls: ImaAdsLoader.Builder(context),
 * setImaSdkSettings(settings), build(), and the ExoPlayer 2.14.2 AdsLoader it is used as. It loads
 * no ad: each ads media source it is started for is told at once that there are no ad groups, so
 * the content plays on its own.
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    /**
     * Builds an ImaAdsLoader. As no ad is requested, neither the context nor the IMA settings are
     * needed afterwards.
     */
    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader();
        }
    }

    private ImaAdsLoader() {
    }

    @Override
    public void setPlayer(Player player) {
        // No ad is played, so the player is not watched.
    }

    @Override
    public void release() {
        // Holds nothing to release.
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        // No ad is ever loaded, so every content type will do.
    }

    /**
     * Unlike ExoPlayer's ImaAdsLoader, which fails here when setPlayer was not called before the
     * player is prepared, this start needs no player and never checks for one.
     */
    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        // No ad request is made: the source gets an ad playback state without ad groups, which
        // lets it play the content straight away.
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        // Nothing was started that needs stopping.
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex,
            int adIndexInAdGroup) {
        // There are no ads to prepare.
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex,
            int adIndexInAdGroup, IOException exception) {
        // There are no ads to prepare.
    }
}
