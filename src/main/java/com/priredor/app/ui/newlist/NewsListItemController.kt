/*
 * Builds the Epoxy models for a publication list from the publications, ads, list type, search
 * query, loading state and listener. Each setter requests a rebuild. buildModels first reorders
 * the first 15 publications using places stored in preferences. In the news list with no query, it
 * draws the first three as headers and the rest as items. Banner ads go between publications. When
 * slot 0 has no banner, an AdMob ad may fill it; if that load fails, the shared admobFailed flag
 * keeps slot 0 empty until a new ad list arrives. A pagination footer ends the list. Clicks,
 * retry, ad visibility and unavailable ads all go to the listener.
 */
package com.priredor.app.ui.newlist

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.priredor.app.BooleanFlags
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.format.ScreenMetrics
import com.priredor.app.format.getBestCdnFileForScreen
import com.priredor.app.ui.common.LoadingState
import com.priredor.app.ui.newlist.PublicationListViewModel.ListType.NEWS
import com.priredor.app.ui.view.AdMobView
import com.priredor.app.ui.view.AdMobViewModel
import com.priredor.app.ui.view.AdView
import com.priredor.app.ui.view.AdViewModel
import com.priredor.app.ui.view.NewsHeaderViewModel
import com.priredor.app.ui.view.NewsItemViewModel
import com.priredor.app.ui.view.PaginationLoadingIndicatorViewModel
import com.priredor.app.util.AppPreferences
import kotlin.math.min

class NewsListItemController(val prefs: AppPreferences) : EpoxyController(), AdView.AdVisibilityListener {
    /**
     * Each property setter stores the value and calls requestModelBuild, so any change redraws the
     * list.
     */
    var publications: List<Publication>? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    var ads: List<Publication>? = null
        set(value) {
            field = value
            // A new ad list clears the AdMob failure flag, so slot 0 may try AdMob again.
            admobFailed = false
            requestModelBuild()
        }
    var type: PublicationListViewModel.ListType? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    var query: String? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var loadingState: LoadingState? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    init {
        // With duplicate filtering on, Epoxy removes models that share an id instead of failing
        // the build.
        setFilterDuplicates(true)
    }

    var listener: Listener? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    private var admobFailed = false

    interface Listener {
        fun onRetry()
        fun onPublicationClick(publication: Publication)
        fun onAdClick(publication: Publication)
        fun onAdsUnavailable()

        /**
         * Called when the visibility of [ad] on screen changes.
         */
        fun onAdVisibilityChanged(ad: Publication, visible: Boolean)
    }


    /**
     * Adds the ad for slot adNumber, but only in the news list with no search query. A banner is
     * used when the ad's first banner asset has a CDN file for this screen. Otherwise only slot 0
     * falls back to AdMob, and only while admobFailed is false. When AdMob is not allowed and
     * loading is done, the listener is told ads are unavailable.
     */
    private fun insertBannerAd(adNumber: Int) {
        if (query != null) return

        if (type != NEWS) return

        val ad = ads?.getOrNull(adNumber)
        val asset = ad?.items?.target?.banner?.getOrNull(0)
        val adImage = asset?.cdnFiles?.getBestCdnFileForScreen()

        if (ad != null && adImage != null) {
            AdViewModel()
                    .id("ad", "$adNumber")
                    .publication(ad)
                    .adListener(this@NewsListItemController)
                    .also {
                        it.spanSizeOverride(AdSpanSizeLookup.instance)
                    }
                    .also { adModel ->
                        adModel.clickListener(object: OnModelClickListener<AdViewModel, AdView> {
                            override fun onClick(model: AdViewModel?, parentView: AdView?, clickedView: View?, position: Int) {
                                listener?.onAdClick(ad)
                            }
                        })
                    }
                    .also { add(it) }
        } else if (adNumber == 0 && !admobFailed) {
            // AdMob is used when the request is known to come from outside the EEA or consent
            // status is no longer unknown, and BooleanFlags.ALWAYS_TRUE holds.
            if ((!ConsentInformation.getInstance(PrireDorApp.app).isRequestLocationInEeaOrUnknown() || ConsentInformation.getInstance(PrireDorApp.app).consentStatus != ConsentStatus.UNKNOWN) && BooleanFlags.ALWAYS_TRUE) {
                // Fill this feed with AdMob ads
                AdMobViewModel()
                    .idWithKeys("admob", adNumber.toString())
                    .also {
                        it.spanSizeOverride(AdMobSpanSizeLookup.instance)
                    }
                    .adLoadListener(object : AdMobView.AdLoadListener {
                        override fun onLoadResult(success: Boolean) {
                            if (!success) {
                                // After a failed load, the rebuild skips slot 0 entirely, since
                                // admobFailed is now true.
                                admobFailed = true
                                requestModelBuild()
                            }
                        }
                    }).also { add(it) }
            } else {
                // No AdMob ad can be shown here
                if (loadingState != null && !loadingState!!.isLoading) {
                    // Feed is no longer loading
                    listener?.onAdsUnavailable()
                }
            }
        }
    }

    override fun buildModels() {
        // Only the first 15 publications are reordered. Each with a stored place under 15 takes
        // that slot if it is free; the others fill the earliest empty slots in list order. For
        // example, A with place 2, B with none and C with place 2 become B, C, A. Publications
        // after the 15th are appended unchanged. Inside let, publications!! still means the
        // property, because the local val is not yet in scope.
        val publications = publications?.subList(0, min(15, publications!!.size))?.let {
            // Try to give each publication their old place back
            val slots = arrayOfNulls<Publication>(15)
            val displaced = ArrayList<Publication>()
            for (publication in it) {
                val place = publication.getPrefValue(prefs)
                if (place != null && place < 15 && slots[place] == null) {
                    slots[place] = publication
                    continue
                }
                displaced.add(publication)
            }
            for (publication in displaced) {
                // At most 15 publications are placed, so indexOf(null) always finds a free slot.
                slots[slots.indexOf(null)] = publication
            }
            slots.filterNotNull() + if (publications!!.size > 15) publications!!.subList(15,
                    publications!!.size) else emptyList()
        }

        if (publications.isNullOrEmpty()) {
            // Don't render anything
        } else {
            var adCount = 0
            for ((position, publication) in publications.withIndex()) {
                // In the news list with no query, positions 0 to 2 become headers. Position 0 uses
                // the large layout, and 1 and 2 the small one. Their image is the first asset's
                // first CDN file at full screen width, or else the cover's best file at thumbnail
                // size.
                if (query == null && type == NEWS && position < 3) {
                    // We're going to render a big header, because this is the news section
                    NewsHeaderViewModel()
                        .idWithKeys("newsitem", publication.id)
                            .setLayoutValue(if (position == 0) R.layout.model_news_header else R.layout.model_news_header_small)
                        .setTitleValue(publication.titleText)
                            .imageUri(publication.assets.getOrNull(0)?.cdnFiles?.getOrNull(0)?.getUriForWidth(
                                    ScreenMetrics.screenWidth(PrireDorApp.app))
                                    ?: publication.firstAsset?.cover?.target?.cdnFiles?.getBestCdnFileForScreen()?.getUriForWidth(
                                            ScreenMetrics.thumbnailSize(PrireDorApp.app)))
                        .setTagValue(publication.itemsCode)
                            .hasVideo(publication.hasVideo())
                        .also {
                            // HeaderSpanSizeLookup looks at the adapter position, so only the
                            // model at position 0 gets two spans; the other two headers get one.
                            it.spanSizeOverride(HeaderSpanSizeLookup.instance)
                        }
                        .clickListener(View.OnClickListener {
                            listener?.onPublicationClick(publication)
                        })
                        .also { add(it) }
                } else {
                    // Items ask for a quarter of the screen width. Their fallbacks are the cover's
                    // best file, then the first asset's own best file, both at thumbnail size.
                    NewsItemViewModel()
                        .idWithKeys("newsitem", publication.id)
                        .setTitleValue(publication.titleText)
                            .imageUri(publication.assets.getOrNull(0)?.cdnFiles?.getOrNull(0)?.getUriForWidth(ScreenMetrics.screenWidth(PrireDorApp.app) / 4)
                                    ?: publication.firstAsset?.cover?.target?.cdnFiles?.getBestCdnFileForScreen()?.getUriForWidth(ScreenMetrics.thumbnailSize(PrireDorApp.app))
                                    ?: publication.firstAsset?.cdnFiles?.getBestCdnFileForScreen()?.getUriForWidth(ScreenMetrics.thumbnailSize(PrireDorApp.app)))
                        .tag(publication.itemsCode)
                        .hasVideo(publication.hasVideo())
                            .also {
                                it.spanSizeOverride(NewsItemSpanSizeLookup.instance)
                            }
                        .onClickListener { _: View? ->
                            listener?.onPublicationClick(publication)
                        }
                        .also { add(it) }
                }

                // modelCountBuiltSoFar includes ads already added. When every ad is added, ads
                // follow the 3rd, 7th and 11th publications. adCount rises even when
                // insertBannerAd adds nothing, so there are never more than three ad slots.
                if ((modelCountBuiltSoFar == 3 || (modelCountBuiltSoFar - 3) % 5 == 0) && adCount < 3) {
                    insertBannerAd(adCount)
                    adCount++
                }
            }
        }

        loadingState?.let {
            // The footer appears while more pages exist, while loading, or after an error. Its id
            // includes the publication count, so each page length gives a new model. Error text is
            // set only when there is an error.
            if (it.hasMorePages || it.isLoading || it.error != null) {
                PaginationLoadingIndicatorViewModel()
                    .idWithKeys("paginationLoader", "${publications?.size ?: 0}")
                    .errorText(if (it.error != null) PrireDorApp.app.getString(R.string.generic_loading_more_failed) else null)
                    .also {
                        it.spanSizeOverride(LoadingSpanSizeLookup.instance)
                    }
                    .onRetryClickListener(PaginationClickListener(it, this, publications))
                    .also { add(it) }
            }
        }
    }

    /**
     * Passes visibility changes from ad views straight on to the current listener, if there is
     * one.
     */
    override fun onAdVisibilityChanged(ad: Publication, visible: Boolean) {
        listener?.onAdVisibilityChanged(ad, visible)
    }
}
