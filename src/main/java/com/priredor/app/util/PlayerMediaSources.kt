package com.priredor.app.util

import android.net.Uri
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.priredor.app.PrireDorApp
import g.d.b.b.g2.d0
import g.d.b.b.g2.m0
import g.d.b.b.g2.y0.h_2
import g.d.b.b.g2.y0.j_2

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
    fun createMediaSource(uri: Uri): d0 =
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
        } ?: m0.b(dataSourceFactory)
            .f(uri)

    /**
     * Wraps a media source in an ExoPlayer ads media source
     */
    fun createAdsMediaSource(video: d0, adView: h_2.a, adsLoader: h_2): d0 =
        j_2(
            video,
            dataSourceFactory,
            adsLoader,
            adView
        )
}
