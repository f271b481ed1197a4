/*
 * Shows one publication as a playable video. It renders the locally stored copy first, then
 * refetches it over the network and renders again; swipe-to-refresh repeats that fetch. Rendering
 * takes the first broadcast asset's best CDN file and hands it to the player with cast metadata
 * and an optional random preroll, and fills the title, subtitle, HTML summary and share action
 * from the same publication. One isFullscreen flag drives fullscreen: the fullscreen icon, the
 * toolbar's up button, back handling and picture-in-picture all go through setFullscreenLayout,
 * which swaps the player's constraints, orientation and UI mode. Controller visibility callbacks
 * hide the app bar along with the controls, but only in fullscreen.
 */
package com.priredor.app.ui.video

import com.priredor.app.AnalyticsLogger
import timber.log.Timber
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.priredor.app.PrireDorApp
import com.priredor.app.PublicationLinks
import com.priredor.app.R
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.databinding.FragmentVideoDetailBinding
import com.priredor.app.format.formatDuration
import com.priredor.app.format.getBestCdnFileForScreen
import com.priredor.app.format.getImageThumbnailSize
import com.priredor.app.format.removeShareButton
import com.priredor.app.format.setShareIntent
import com.priredor.app.format.setupUpNavigationWithNavController
import com.priredor.app.format.toDate
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.common.ScreenMode
import com.priredor.app.ui.view.BasePlayerView
import com.priredor.app.ui.view.VideoPlayerView
import com.priredor.app.util.AppPreferences
import io.reactivex.disposables.Disposable
import java.util.Calendar

class VideoDetailFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, BasePlayerView.ControllerUiVisibilityListener {
    /**
     * These three must be assigned before onCreate runs, because network is already used there and
     * reading an unassigned lateinit throws.
     */
    lateinit var network: PublicationNetworkSource
    lateinit var prefs: AppPreferences
    lateinit var publicationRepository: PublicationQueries

    /**
     * Parsed from the fragment arguments in onCreate, which throws if the fragment was created
     * without arguments.
     */
    lateinit var args: VideoDetailFragmentArgs

    private var layoutBinding: FragmentVideoDetailBinding? = null
    /**
     * Holds the single in-flight publication fetch; fetchPublication disposes the previous one
     * before starting another, and onDestroyView disposes it too.
     */
    private var networkSubscription: Disposable? = null

    /**
     * True while the player fills the screen; only setFullscreenLayout assigns it.
     */
    private var isFullscreen: Boolean = false

    /**
     * URL last handed to the player, so a refresh that yields the same URL leaves the current
     * playback alone instead of restarting it.
     */
    private var lastVideoUrl: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args = VideoDetailFragmentArgs.fromBundle(arguments!!)
        // Counts a view once per fragment creation, not per view creation; the result is ignored
        // and only errors are logged.
        network.trackView(args.publicationId).subscribe({}, AnalyticsLogger::logException)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An existing view is returned as is, so a reused view keeps its binding and player
        // instead of being inflated again.
        return view ?: FragmentVideoDetailBinding.inflate(inflater, container, false, component).apply {
            layoutBinding = this
        }.root
    }

    override fun onDestroyView() {
        // Releases the player and stops any pending fetch before the view goes away.
        playerView.release()
        networkSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onPause() {
        // Besides pausing, play-when-ready is cleared, and showPublication sets it back to true
        // only when it loads new media, so resuming does not restart playback by itself.
        playerView.pause()
        playerView.setPlayWhenReady(false)
        super.onPause()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // When the no-argument check still reports picture-in-picture but the new state is false,
        // playback is held by clearing play-when-ready.
        if (isInPictureInPictureMode() && !isInPictureInPictureMode) {
            playerView.setPlayWhenReady(false)
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // In picture-in-picture the player takes the fullscreen layout with its controller off;
        // leaving restores the normal layout and the controller, whether or not fullscreen was on
        // before.
        if (isInPictureInPictureMode) {
            setFullscreenLayout(true)
            playerView.setUseController(false)
        } else {
            setFullscreenLayout(false)
            playerView.setUseController(true)
        }
    }

    override fun onControllerShown() {
        layoutBinding?.appBarLayout?.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Outside fullscreen the app bar always stays visible, so it is hidden along with the controls
     * only in fullscreen.
     */
    override fun onControllerHidden() {
        if (isFullscreen) {
            layoutBinding?.appBarLayout?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logView(this, args.publicationId)

        val navController = findNavController()

        toolbar.apply {
            setupUpNavigationWithNavController(navController, upIcon = R.drawable.ic_arrow_back_black_24dp)
        }
        // The up button first leaves fullscreen; only a tap outside fullscreen navigates up.
        toolbar.setNavigationOnClickListener {
            if (isFullscreen) {
                setFullscreenLayout(false)
            } else {
                navController.navigateUp()
            }
        }

        // Local data is shown first so the screen fills at once; the fetch below shows the
        // publication again on success, and lastVideoUrl keeps that second pass from reloading
        // unchanged media.
        displayPublicationById(args.publicationId)


        fetchPublication(args.publicationId)

        layoutBinding?.refreshLayout?.setOnRefreshListener(this)

        val player = playerView
        player.findViewById<View>(R.id.exo_fullscreen_icon).setOnClickListener {
            setFullscreenLayout(!isFullscreen)
        }
        player.onControllerUiVisibilityChangedListener = this

        // Every view creation starts in the normal layout, which also sets orientation, UI mode
        // and app bar visibility.
        setFullscreenLayout(false)
    }

    /**
     * Returning true consumes back to leave fullscreen; otherwise the base class decides.
     */
    override fun hasCustomBackHandling(): Boolean {
        if (isFullscreen) {
            setFullscreenLayout(false)
            return true
        }
        return super.hasCustomBackHandling()
    }

    override fun onRefresh() {
        fetchPublication(args.publicationId)
    }


    private fun showPublication(publication: Publication) {
        // Prerolls come from the local query for this episode; an empty list means no preroll.
        val prerollPublications = publicationRepository.findPrerollsForEpisode(publication)

        Timber.d("Loaded ${prerollPublications.size} prerolls to display")

        // The share button is removed first and added again only at the end when a program is
        // found, so no share action from an earlier render survives.
        toolbar.removeShareButton()
        // Video, duration and thumbnail all come from the first broadcast asset only; any further
        // assets are ignored.
        val broadcastAsset = publication.items.target
            ?.broadcast
            ?.firstOrNull()

        val cdnFile = broadcastAsset
            ?.cdnFiles
            ?.getBestCdnFileForScreen()

        val videoUrl = cdnFile?.url
        if (videoUrl != null) {
            // Example: a refresh that returns the same best CDN URL skips this block, so the
            // player keeps its position and no new preroll is picked.
            if (videoUrl != lastVideoUrl) {
                lastVideoUrl = videoUrl
                // A random preroll is played before the video
                val preroll = prerollPublications
                    ?.takeIf {
                        // An empty list becomes null here, so random(), which throws on an empty
                        // collection, is never reached; the preroll URL is the template with its
                        // placeholder replaced by the chosen publication's id.
                        it.isNotEmpty()
                    }
                    ?.random()
                    ?.let {
                        "https://broadcaster.example/pre_roll/\${id}.xml".replace("\${id}", it.id).toUri()
                    }
                Timber.d("Preroll url=$preroll")
                playerView.setMedia(BasePlayerView.MediaData(videoUrl.toUri(), MediaMetadata().apply {
                    putString(MediaMetadata.KEY_TITLE, publication.titleRelation.target?.body)
                    // The date is only put when there is a publish date; putDate takes no null.
                    publication.publishOn?.toDate()?.let {
                        putDate(MediaMetadata.KEY_BROADCAST_DATE, Calendar.getInstance().apply {
                            time = it
                        })
                    }
                    putString(MediaMetadata.KEY_ARTIST, "Local Broadcaster")
                    // The thumbnail uses the cover of the same first broadcast asset, sized to the
                    // app's thumbnail width; without a cover the metadata carries no image.
                    val thumbnail = publication
                        .items.target?.broadcast
                        ?.firstOrNull()
                        ?.cover
                        ?.target
                        ?.cdnFiles
                        ?.getBestCdnFileForScreen()
                        ?.getUriForWidth(PrireDorApp.app.getImageThumbnailSize())
                    if (thumbnail != null) {
                        addImage(WebImage(thumbnail))
                    }
                }, preroll))
                // Playback starts only here, right after new media is set.
                playerView.setPlayWhenReady(true)
            }
        } else {
            // Without a playable URL the player keeps whatever it had, and the text fields below
            // are still filled.
            Timber.w("Failed to find media for publication ${publication.id}")
        }

        // A local copy lets Kotlin smart-cast the nullable property after the null check.
        val layoutBinding = layoutBinding
        if (layoutBinding == null) {
            return
        }

        // A missing summary renders as empty HTML instead of leaving the previous text in place.
        layoutBinding.text.setHtml(publication.items.target
            ?.summary
            ?.target
            ?.body ?: ""
        )

        layoutBinding.title.text = publication.titleRelation.target?.body

        val durationString = publication.items.target
            ?.broadcast
            ?.firstOrNull()
            ?.duration
            ?.formatDuration()
        // Example: with a duration, the subtitle reads the publish date text, a dash, then the
        // x_min string filled with the formatted duration; without one it is the date text alone.
        if (durationString != null) {
            layoutBinding.subtitle.text = "${publication.publishDateText} - "+ PrireDorApp.app.getString(R.string.x_min, durationString)
        } else {
            layoutBinding.subtitle.text = publication.publishDateText
        }

        // Without a program the method ends here, leaving the share button removed.
        val program = publicationRepository
            .findProgramForEpisode(publication)
            ?: return

        layoutBinding.toolbar.setShareIntent(
            PublicationLinks
                .getEpisodeUri(program, publication)
                ?.let {
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TITLE, publication.titleRelation.target?.body)
                        putExtra(Intent.EXTRA_TEXT, it.toString())
                    }.let {
                        Intent.createChooser(it, getString(R.string.share_with))
                    }
                },
            Toolbar.OnMenuItemClickListener {
                AnalyticsLogger.logShare(publication.id, publication.titleRelation.target?.body, "Episode/Fragment")
                // Returning false reports the click as not consumed after it has been logged.
                return@OnMenuItemClickListener false
            }
        )

    }

    private fun displayPublicationById(id: String) {
        // Fetch callbacks can arrive after the fragment is detached; with no context the call does
        // nothing.
        if (context == null) return
        val publication = publicationRepository.publicationQuery(id).findFirst()
        if (publication != null) {
            // The player is made visible again because an earlier miss may have hidden it.
            playerView.visibility = View.VISIBLE
            showPublication(publication)
        } else {
            Timber.w("Publication $id not found in local database!")
            val layoutBinding = layoutBinding
            if (layoutBinding != null) {
                // We have no data to show
                playerView.visibility = View.GONE
                layoutBinding.title.text = getString(R.string.episode_unavailable_title)
                layoutBinding.subtitle.text = getString(R.string.episode_unavailable_message)
            }
        }
    }

    private fun fetchPublication(publicationId: String) {
        layoutBinding?.refreshLayout?.isRefreshing = true
        // Disposing the previous fetch first means that only the newest request's callbacks run
        // when refreshes overlap.
        networkSubscription?.dispose()
        networkSubscription = network
            .fetchPublication(publicationId)
            .subscribe({
                layoutBinding?.refreshLayout?.isRefreshing = false
                // The fetched value itself is unused; the screen is rebuilt from the local query.
                displayPublicationById(publicationId)
            }, {
                // On error the spinner stops and the screen keeps its current content.
                layoutBinding?.refreshLayout?.isRefreshing = false
                AnalyticsLogger.logException(it)
            })
    }

    private fun setFullscreenLayout(fill: Boolean) {
        isFullscreen = fill
        // Fullscreen applies the user's rotation choice; leaving it restores the fragment's
        // default orientation.
        screenOrientation = if (fill) ActivityInfo.SCREEN_ORIENTATION_FULL_USER else defaultScreenOrientation
        val player = playerView
        val layoutParams = player.layoutParams as ConstraintLayout.LayoutParams
        // Requires an existing view, because both the binding here and view below are
        // force-unwrapped.
        val binding: FragmentVideoDetailBinding = layoutBinding!!
        if (fill) {
            player.findViewById<ImageView>(R.id.exo_fullscreen_icon).setImageResource(R.drawable.exo_controls_fullscreen_exit)
            updateUiMode(ScreenMode.IMMERSIVE)
            val appBar = binding.appBarLayout
            // The app bar starts out matching the controller; the controller callbacks keep it in
            // step afterwards.
            appBar.visibility = if (player.isControllerVisible) View.VISIBLE else View.GONE
            // Pins the player to the parent's top, over the app bar.
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            player.findViewById<ImageView>(R.id.exo_fullscreen_icon).setImageResource(R.drawable.exo_controls_fullscreen_enter)
            updateUiMode(ScreenMode.DEFAULT)
            val appBar = binding.appBarLayout
            appBar.visibility = View.VISIBLE
            // With a MATCH_CONSTRAINT height the player fills the space below the app bar.
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            layoutParams.topToBottom = R.id.appBarLayout
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        }
        // Insets are requested again so they are reapplied under the new UI mode.
        ViewCompat.requestApplyInsets(view!!)
        // Reassigning the params makes the player lay out again with the edited constraints.
        player.layoutParams = layoutParams
    }

    // Like playerView below, only valid while the view exists.
    private val toolbar: Toolbar
        get() = layoutBinding!!.toolbar

    private val playerView: VideoPlayerView
        get() {
            // The cast throws if the layout's player view is not a VideoPlayerView.
            return layoutBinding!!.player as VideoPlayerView
        }


}
