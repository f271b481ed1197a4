package com.priredor.app.util

import android.net.Uri
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.priredor.app.PrireDorApp

/**
 * Every media source shares one HTTP data source factory and its bandwidth meter.
 */
object PlayerMediaSources {
    /**
     * Bandwidth meter that listens to the transfers of the data source factory
     */
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(PrireDorApp.app).build()

    /**
     * Data source factory shared by all media sources
     */
    private val dataSourceFactory = DefaultHttpDataSourceFactory("PrireDor", bandwidthMeter)

    /**
     * Creates an ExoPlayer media source for a uri, choosing DASH, HLS or progressive from the uri
     */
    fun createMediaSource(uri: Uri): MediaSource =
        when {
            // This is a plain substring test on the whole uri, query included. DASH is checked
            // first, so a uri matching both goes to DASH.
            uri.toString().contains(".mpd") ->
                DashMediaSource.Factory(
                    DefaultDashChunkSource.Factory(dataSourceFactory),
                    dataSourceFactory
                ).createMediaSource(uri)

            // Unlike the DASH test, there is no leading dot here. Any other uri falls through to
            // the fallback below.
            uri.toString().contains("m3u8") -> HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri)

            else -> null
        } ?: ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)

    /**
     * Wraps a media source in an ExoPlayer ads media source
     * (the ad tag is passed as a DataSpec and also serves as the ads id; the ads themselves load
     * through the shared data source factory).
     */
    fun createAdsMediaSource(video: MediaSource, adTagUri: Uri, adView: AdViewProvider, adsLoader: AdsLoader): MediaSource =
        AdsMediaSource(
            video,
            DataSpec(adTagUri),
            adTagUri,
            DefaultMediaSourceFactory(dataSourceFactory),
            adsLoader,
            adView
        )
}
