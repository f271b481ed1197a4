/*
 * Builds the Epoxy model list for a program detail screen from a program publication and paged
 * lists of episodes and fragments. Each property setter stores its value and requests a model
 * rebuild. The list and loading-state setters first recompute episodeKind, so the displayed kind
 * falls back to whichever side has content. buildModels emits a header image, a title, an optional
 * summary and, when both lists have items, an episodes/fragments tab switch. It then adds the rows
 * and the pagination loader for the selected kind. Row clicks and retries go back through
 * ProgramDetailListener, and tab changes go through the episodeKind property.
 */
package com.priredor.app.ui.programdetail

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.ui.common.LoadingState
import com.priredor.app.ui.view.EpisodeViewModel
import com.priredor.app.ui.view.ImageHeaderViewModel
import com.priredor.app.ui.view.PaginationLoadingIndicatorViewModel
import com.priredor.app.ui.view.SummaryViewModel
import com.priredor.app.ui.view.TabModel
import com.priredor.app.ui.view.TabModelModel
import com.priredor.app.ui.view.TitleViewModel
import com.priredor.app.format.formatDuration
import com.priredor.app.format.ScreenMetrics
import com.priredor.app.format.getBestCdnFileForScreen
import nl.evlalin.androidkotlinextensions.text.nullIfBlank

class ProgramDetailController : EpoxyController() {
    var listener: ProgramDetailListener? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    /**
     * Nothing is built until this is non-null, because buildModels returns early without it.
     */
    var program: Publication? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    /**
     * The fragment and episode setters run updateEpisodeKind before rebuilding, so the selected
     * kind matches the new content.
     */
    var fragments: List<Publication>? = null
        set(value) {
            field = value
            updateEpisodeKind()
            requestModelBuild()
        }
    /**
     * While isLoading is true, a loading state counts as content for kind selection, so an empty
     * list that is still loading keeps its kind.
     */
    var fragmentLoadingMore: LoadingState? = null
        set(value) {
            field = value
            updateEpisodeKind()
            requestModelBuild()
        }
    var episodes: List<Publication>? = null
        set(value) {
            field = value
            updateEpisodeKind()
            requestModelBuild()
        }
    var episodeLoadingMore: LoadingState? = null
        set(value) {
            field = value
            updateEpisodeKind()
            requestModelBuild()
        }
    /**
     * A rebuild is requested only on an actual change, so a tab callback that re-sends the current
     * kind triggers no extra build.
     */
    var episodeKind = EpisodeKind.EPISODES
        set(value) {
            if (field != value) {
                field = value
                requestModelBuild()
            }
        }

    init {
        // With duplicate filtering on, a model whose id repeats one already added is filtered out
        // of the build.
        setFilterDuplicates(true)
    }

    private fun hasEpisodesOrLoadingEpisodes(): Boolean {
        return !episodes.isNullOrEmpty() || episodeLoadingMore?.isLoading == true
    }

    private fun hasFragmentsOrLoadingFragments(): Boolean {
        return !fragments.isNullOrEmpty() || fragmentLoadingMore?.isLoading == true
    }

    /**
     * Moves the kind toward whichever side has content. For example, if fragments are empty and
     * not loading while episodes hold 3 items, the result is EPISODES. If both are empty and
     * neither is loading, the second check runs last and gives FRAGMENTS. If both have content,
     * the current choice is kept.
     */
    private fun updateEpisodeKind() {
        if (!hasFragmentsOrLoadingFragments()) {
            episodeKind = EpisodeKind.EPISODES
        }
        if (!hasEpisodesOrLoadingEpisodes()) {
            episodeKind = EpisodeKind.FRAGMENTS
        }
    }

    override fun buildModels() {
        val program = this.program ?: return

        // Resolves the URI from the program's first header image, using the CDN file picked for
        // this screen. No header model is added if any link in the chain is null.
        val headerImage = program.items.target?.headerImage?.firstOrNull()?.cdnFiles
                ?.getBestCdnFileForScreen()?.uri
        if (headerImage != null) {
            ImageHeaderViewModel()
                    .id("headerimage")
                    .image(headerImage)
                    .spanSizeOverride(HeaderImageSpanLookup)
                    .also { add(it) }
        }

        TitleViewModel()
                .id("title")
                .text(program.titleRelation.target?.body)
                .spanSizeOverride(TitleSpanLookup)
                .also { add(it) }

        // The summary row is added only when the summary body is still non-null after nullIfBlank.
        program.items.target?.summary?.target?.body
                ?.nullIfBlank()
                ?.let { summary ->
                    SummaryViewModel()
                            .id("summary")
                            .text(summary)
                            .spanSizeOverride(SummarySpanLookup)
                            .also { add(it) }
                }

        // The tab switch needs both lists to be non-null and non-empty. Unlike updateEpisodeKind,
        // a loading state alone does not count here.
        if (fragments.isNullOrEmpty() != true && episodes.isNullOrEmpty() != true) {
            TabModelModel()
                    .id("episodeFragmentSwitch")
                    .spanSizeOverride(TabSwitchSpanLookup)
                    .tabs(listOf(
                            TabModel.TabData(PrireDorApp.app.getString(R.string.program_segments_episodes), EpisodeKind.EPISODES),
                            TabModel.TabData(PrireDorApp.app.getString(R.string.program_segments_fragments), EpisodeKind.FRAGMENTS)
                    ))
                    .apply {
                        // Index 1 is the fragments tab in the list above. For EPISODES no index is
                        // set here.
                        if (episodeKind == EpisodeKind.FRAGMENTS) {
                            selectedTab(1)
                        }
                    }
                    .tabListener(object : TabModel.TabListener {
                        override fun onTabReselected(tab: TabModel.TabData) {

                        }

                        override fun onTabSelectionChanged(tab: TabModel.TabData, selected: Boolean) {
                            // The tag given to each TabData is an EpisodeKind, so this cast holds.
                            // Assigning the property rebuilds only when the kind differs.
                            this@ProgramDetailController.episodeKind = tab.tag as EpisodeKind
                        }
                    })
                    .also { add(it) }
        }

        when (episodeKind) {
            EpisodeKind.EPISODES -> {
                // Ids pair a "episode"/"fragment" prefix with the publication id, so rows of the
                // two kinds don't clash. The image prefers the first asset's cover at thumbnail
                // width. Otherwise it falls back to the first CDN file of the header image of the
                // episode's first program.
                episodes?.forEach { episode ->
                    EpisodeViewModel()
                            .id("episode", episode.id)
                            .title(episode.titleRelation.target?.body)
                            .text(episode.publishDateText)
                            .image(episode.firstAsset
                                    ?.cover?.target?.cdnFiles?.getBestCdnFileForScreen()
                                    ?.getUriForWidth(ScreenMetrics.thumbnailSize(PrireDorApp.app))
                                    ?: episode.items.target
                                            ?.program?.firstOrNull()
                                            ?.items?.target
                                            ?.headerImage?.firstOrNull()
                                            ?.cdnFiles?.firstOrNull()
                                            ?.getUriForWidth()
                            )
                            .clickListener(View.OnClickListener {
                                // The listener is read at click time, so one assigned after the
                                // build still receives the click.
                                listener?.onEpisodeClick(episode)
                            })
                            .lengthIndicator(
                                    episode.items.target
                                            ?.broadcast?.firstOrNull()
                                            ?.duration
                                            ?.formatDuration()
                                            ?.let {
                                                // The length indicator stays null when there is no
                                                // first broadcast or duration.
                                                PrireDorApp.app.getString(R.string.x_min, it)
                                            }
                            )
                            .also { add(it) }
                }

                // For episodes, the loader row appears only while loading or after an error.
                // Unlike fragments, hasMorePages is not checked.
                episodeLoadingMore?.let { loadingMore ->
                    if (loadingMore.isLoading || loadingMore.error != null) {
                        // The id is built from "paginationLoader" and the current list size (e.g.
                        // 20 after twenty episodes), so it changes with each loaded page. Error
                        // text is set only when an error exists.
                        PaginationLoadingIndicatorViewModel()
                                .id("paginationLoader", Integer.toString(episodes?.size ?: 0))
                                .errorText(if (loadingMore.error != null) PrireDorApp.app.getString(R.string.generic_loading_more_failed) else null)
                                .spanSizeOverride(EpisodesLoaderSpanLookup)
                                .onRetryClickListener(View.OnClickListener {
                                    // Retrying asks the listener for the next episodes page.
                                    listener?.onEpisodesLoadMore()
                                })
                                .also { add(it) }
                    }
                }
            }
            EpisodeKind.FRAGMENTS -> {
                // These rows use the same layout as episodes, with the "fragment" id prefix and
                // the fragment click callback.
                fragments?.forEach { fragment ->
                    EpisodeViewModel()
                            .id("fragment", fragment.id)
                            .title(fragment.titleRelation.target?.body)
                            .text(fragment.publishDateText)
                            .image(fragment.firstAsset
                                    ?.cover?.target?.cdnFiles?.getBestCdnFileForScreen()
                                    ?.getUriForWidth(ScreenMetrics.thumbnailSize(PrireDorApp.app))
                                    ?: fragment.items.target
                                            ?.program?.firstOrNull()
                                            ?.items?.target
                                            ?.headerImage?.firstOrNull()
                                            ?.cdnFiles?.firstOrNull()
                                            ?.getUriForWidth()
                            )
                            .clickListener(View.OnClickListener {
                                listener?.onFragmentClick(fragment)
                            })
                            .lengthIndicator(
                                    fragment.items.target
                                            ?.broadcast?.firstOrNull()
                                            ?.duration
                                            ?.formatDuration()
                                            ?.let {
                                                PrireDorApp.app.getString(R.string.x_min, it)
                                            }
                            )
                            .also { add(it) }
                }

                // Besides loading and error, the fragments loader also shows when hasMorePages is
                // true, even when idle with no error.
                fragmentLoadingMore?.let { loadingMore ->
                    if (loadingMore.hasMorePages
                            || loadingMore.isLoading
                            || loadingMore.error != null) {
                        PaginationLoadingIndicatorViewModel()
                                .id("paginationLoader", Integer.toString(fragments?.size ?: 0))
                                .errorText(if (loadingMore.error != null) PrireDorApp.app.getString(R.string.generic_loading_more_failed) else null)
                                .spanSizeOverride(FragmentsLoaderSpanLookup)
                                .onRetryClickListener(View.OnClickListener {
                                    // Retrying asks the listener for the next fragments page.
                                    listener?.onFragmentsLoadMore()
                                })
                                .also { add(it) }
                    }
                }
            }
        }
    }

    /**
     * Selects which list buildModels renders under the tab switch.
     */
    enum class EpisodeKind {
        EPISODES, FRAGMENTS
    }

    /**
     * Receives row clicks and load-more retries from the built models.
     */
    interface ProgramDetailListener {
        fun onEpisodesLoadMore()
        fun onFragmentsLoadMore()

        fun onEpisodeClick(episode: Publication)
        fun onFragmentClick(fragment: Publication)
    }
}
