/*
 * Wraps the layout's AdMob AdView so that an ad is requested when this view attaches to a window,
 * depending on the user's consent state. onAttachedToWindow either reports failure at once when
 * consent is still unknown and the user is, or may be, in the EEA, or it builds a request
 * (non-personalized when consent says so) and hands it to the inner AdView. The inner AdView's
 * results come back through adListener, which updates the loading and loaded flags and forwards
 * the outcome to adLoadListener.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.priredor.app.R
import timber.log.Timber

/**
 * Hosts the layout's AdMob AdView (R.id.adView) and reports each load result through
 * adLoadListener.
 */
class AdMobView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Gets false at attach time when consent blocks the request, and true or false from each load
     * result; it must be set before attach to hear the consent-blocked result.
     */
    var adLoadListener: AdLoadListener? = null

    private var adLoading: Boolean = false
    /**
     * Once true, later attaches skip the request, so a re-attached view keeps its ad instead of
     * loading a new one.
     */
    private var adLoaded: Boolean = false

    private val adListener = object : AdListener() {
        // Clears both flags so the next attach may request again; the error code is mapped to a
        // name only for the log line.
        override fun onAdFailedToLoad(error: Int) {
            adLoading = false
            adLoaded = false

            val errorMessage = when (error) {
                AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
                AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
                AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
                AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
                else -> "Unknown"
            }

            adLoadListener?.onLoadResult(false)

            Timber.w("Failed to load ad with error $error ($errorMessage)")
        }

        override fun onAdLoaded() {
            adLoading = false
            adLoaded = true
            adLoadListener?.onLoadResult(true)
            Timber.i("Loaded ad")
        }
    }

    interface AdLoadListener {
        fun onLoadResult(success: Boolean)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val consentInfo = ConsentInformation.getInstance(context)

        // Without a consent decision inside the EEA no ad is requested
        if (consentInfo.isRequestLocationInEeaOrUnknown && consentInfo.consentStatus == ConsentStatus.UNKNOWN) {
            // The check runs on every attach, so once consent is decided the next attach goes on
            // to request an ad.
            adLoading = false
            adLoaded = false

            adLoadListener?.onLoadResult(false)

            return
        }

        // Don't request an ad if it's already loaded or if it's loading
        if (!adLoaded && !adLoading) {
            Timber.i("Requesting admob ad...")

            val consentStatus = ConsentInformation.getInstance(context).consentStatus
            // Only an explicit NON_PERSONALIZED status adds the npa extra; PERSONALIZED, and
            // UNKNOWN outside the EEA, give a plain request.
            val nonPersonalized = consentStatus == ConsentStatus.NON_PERSONALIZED

            val adRequest = AdRequest.Builder()
                .apply {
                    if (nonPersonalized) {
                        Bundle().apply {
                            // The npa=1 extra, added to the AdMob adapter's network extras, asks
                            // AdMob for a non-personalized ad.
                            putString("npa", "1")
                            addNetworkExtrasBundle(AdMobAdapter::class.java, this)
                        }
                    }
                }
                .build()

            findViewById<AdView>(R.id.adView).loadAd(adRequest)
        }

        // Also reached when the request was skipped because an ad is already loaded or loading,
        // but not on the consent-blocked return above.
        findViewById<AdView>(R.id.adView).adListener = adListener
    }
}
