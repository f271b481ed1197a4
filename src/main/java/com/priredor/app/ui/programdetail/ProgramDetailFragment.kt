/*
 * Shows one publication, chosen by the id in the navigation arguments, together with its episodes
 * and fragments in a two-column grid. onCreate creates the view model, gives it the id, starts the
 * first load and reports a view through the network source. onViewCreated wires up the list,
 * pull-to-refresh and the LiveData observers, which push each new value into the controller or the
 * toolbar. Scrolling near the end and the controller's own load-more callbacks both ask the view
 * model for the next page of whichever kind the controller is showing. Tapping an item opens the
 * video detail screen for that item's id.
 */
package com.priredor.app.ui.programdetail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.databinding.FragmentProgramDetailBinding
import com.priredor.app.format.removeShareButton
import com.priredor.app.format.setShareIntent
import com.priredor.app.format.setupUpNavigationWithNavController
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.common.GridSpacingDecoration
import com.priredor.app.ui.video.VideoDetailFragmentArgs
import com.priredor.app.PublicationLinks
import javax.inject.Inject

class ProgramDetailFragment : BaseFragment(), ProgramDetailController.ProgramDetailListener,
    SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var network: PublicationNetworkSource

    lateinit var viewModel: ProgramDetailViewModel

    /**
     * Set in onCreateView and dereferenced with !! in onViewCreated, so it relies on onCreateView
     * running first.
     */
    private var binding: FragmentProgramDetailBinding? = null

    /**
     * Created once per fragment instance, so it outlives view recreation. Its listener is this
     * fragment, which routes item clicks and load-more requests back to the overrides below.
     */
    private val controller: ProgramDetailController by lazy {
        ProgramDetailController().apply {
            listener = this@ProgramDetailFragment
        }
    }

    /**
     * Reused across view recreations. onDestroyView detaches it so it can be attached to the next
     * RecyclerView, because a layout manager may belong to only one RecyclerView at a time.
     */
    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }
    private var savedListState: Parcelable? = null
    lateinit var args: ProgramDetailFragmentArgs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so loaded data survives view destruction while the fragment
        // itself lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ProgramDetailViewModel::class.java]

        // Throws if the fragment was created without an arguments bundle.
        args = ProgramDetailFragmentArgs.fromBundle(arguments!!)

        viewModel.apply {
            setPublicationId(args.id)
            loadPublication()
        }

        // The tracking result is ignored on success, and only errors are passed to the logger.
        network.trackView(args.id)
            .subscribe({}, AnalyticsLogger::logException)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the fragment's existing view if it has one. Otherwise it inflates a new binding
        // and keeps it for onViewCreated.
        return view ?: FragmentProgramDetailBinding.inflate(
            inflater,
            container,
            false,
            component
        ).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here lets the same lazy layout manager be attached again in onViewCreated.
        binding?.list?.layoutManager = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsLogger.logFragmentView(this, args.id)

        savedInstanceState?.let { savedListState = it.getParcelable("itemList") }
        binding!!.apply {
            val navController = this@ProgramDetailFragment.findNavController()
            toolbar.setupUpNavigationWithNavController(navController)

            // The controller's span lookup decides how many of the 2 columns each item takes.
            list.layoutManager = layoutManager.apply {
                spanSizeLookup = controller.spanSizeLookup
            }
            list.adapter = controller.adapter
            list.setItemSpacingDp(16)
            list.addItemDecoration(GridSpacingDecoration())
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Requests the next page once the third-to-last item becomes the last visible one
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val manager = layoutManager
                    val lastVisiblePosition = manager.findLastVisibleItemPosition()
                    val itemCount = manager.itemCount
                    // For example, with 20 items this fires only when position 17 is the last
                    // visible one. It fires again on every later scroll that ends on that same
                    // position.
                    if (lastVisiblePosition == itemCount - 3) {
                        when (controller.episodeKind) {
                            ProgramDetailController.EpisodeKind.EPISODES -> viewModel.loadMoreEpisodes()
                            ProgramDetailController.EpisodeKind.FRAGMENTS -> viewModel.loadMoreFragments()
                        }
                    }
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // A value of false means the list can't move further down. That includes a
                    // list too short to scroll at all, so any change of scroll state there asks
                    // for more.
                    if (!recyclerView.canScrollVertically(1)) {
                        when (controller.episodeKind) {
                            ProgramDetailController.EpisodeKind.EPISODES -> viewModel.loadMoreEpisodes()
                            ProgramDetailController.EpisodeKind.FRAGMENTS -> viewModel.loadMoreFragments()
                        }
                    }
                }
            })
            refreshLayout.setColorSchemeResources(R.color.colorPrimary)
            refreshLayout.setOnRefreshListener(this@ProgramDetailFragment)
        }

        // A null state or null isLoading hides the refresh spinner.
        viewModel.publicationStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            binding?.refreshLayout?.isRefreshing = state?.isLoading ?: false
        })

        // The controller gets each loading state as it arrives, so it can reflect paging progress.
        viewModel.episodesStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            controller.episodeLoadingMore = state
        })

        viewModel.fragmentsStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            controller.fragmentLoadingMore = state
        })

        // The controller gets every value, including null. The toolbar's share button exists only
        // while a publication is present.
        viewModel.publication.observe(viewLifecycleOwner, Observer { publication ->
            controller.program = publication
            binding?.apply {
                if (publication != null) {
                    // The chooser intent is built only when a program URI can be made. The title
                    // extra may be null when the title relation has no target.
                    toolbar.setShareIntent(
                        PublicationLinks.getProgramUri(publication)?.let { uri ->
                            Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TITLE, publication.titleRelation.target?.body)
                                putExtra(Intent.EXTRA_TEXT, uri.toString())
                            }.let { intent ->
                                Intent.createChooser(intent, getString(R.string.share_with))
                            }
                        },
                        object : Toolbar.OnMenuItemClickListener {
                            override fun onMenuItemClick(item: MenuItem?): Boolean {
                                AnalyticsLogger.logShare(
                                    publication.id,
                                    publication.titleRelation.target?.body,
                                    "Programma"
                                )
                                // Returning false reports the click as unhandled, so this listener
                                // only logs the share.
                                return false
                            }
                        }
                    )
                } else {
                    toolbar.removeShareButton()
                }
            }
        })
        viewModel.episodes.observe(viewLifecycleOwner, Observer { episodes ->
            controller.episodes = episodes
        })
        viewModel.fragments.observe(viewLifecycleOwner, Observer { fragments ->
            controller.fragments = fragments
        })
    }

    /**
     * Reloads the publication only. The observer on publicationStateLiveData clears the spinner
     * once loading ends.
     */
    override fun onRefresh() {
        viewModel.loadPublication()
    }

    /**
     * Both click handlers navigate to the same destination, passing only the tapped item's id.
     */
    override fun onEpisodeClick(episode: Publication) {
        findNavController().navigate(
            R.id.action_to_videoDetailFragment,
            VideoDetailFragmentArgs.Builder(episode.id).build().toBundle()
        )
    }

    override fun onFragmentClick(fragment: Publication) {
        findNavController().navigate(
            R.id.action_to_videoDetailFragment,
            VideoDetailFragmentArgs.Builder(fragment.id).build().toBundle()
        )
    }

    /**
     * Called from the controller. It uses the same view model calls as the scroll listener above.
     */
    override fun onEpisodesLoadMore() {
        viewModel.loadMoreEpisodes()
    }

    override fun onFragmentsLoadMore() {
        viewModel.loadMoreFragments()
    }
}
