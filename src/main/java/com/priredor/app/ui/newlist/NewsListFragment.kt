/*
 * Shows one type of publication list in a two-column grid, with a sticky banner ad, paging,
 * pull-to-refresh and search filtering. onCreate reads the list type from the arguments, creates
 * the view model and starts a refresh. onViewCreated then wires the RecyclerView to
 * NewsListItemController's adapter and subscribes to the view model's publications, ads, search
 * and loading state. Scroll callbacks and onRetry request further pages, and onRefresh reloads.
 * The sticky ad's visibility and height set the list's bottom padding, which is recomputed when
 * the ad changes, lays out again or the keyboard toggles.
 */
package com.priredor.app.ui.newlist

import timber.log.Timber
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.disposables.Disposable
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.databinding.FragmentNewsListBinding
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.dossierdetail.DossierDetailFragmentArgs
import com.priredor.app.ui.video.VideoDetailFragmentArgs
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragmentArgs
import com.priredor.app.ui.view.AdView
import com.priredor.app.util.AppPreferences
import com.priredor.app.util.CustomTabLauncher
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import nl.evlalin.androidkotlinextensions.recyclerview.keepPositionZeroFixedOnUpdate
import nl.evlalin.androidkotlinextensions.text.nullIfBlank
import nl.evlalin.androidkotlinextensions.ui.dpToPx
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class NewsListFragment : BaseFragment(), NewsListItemController.Listener,
    SwipeRefreshLayout.OnRefreshListener {


    companion object {

        /**
         * Stores the enum's name under "type". onCreate reads that key back with valueOf, so a
         * fragment created without this argument fails in onCreate.
         */
        fun newInstance(type: PublicationListViewModel.ListType = PublicationListViewModel.ListType.NEWS) : NewsListFragment {
            val newsListFragment = NewsListFragment()
            val args = Bundle()
            args.putString("type", type.name)
            newsListFragment.arguments = args
            return newsListFragment
        }
    }

    @Inject
    lateinit var prefs: AppPreferences

    private var binding: FragmentNewsListBinding? = null
    private lateinit var viewModel: PublicationListViewModel

    @Inject
    lateinit var network: PublicationNetworkSource

    /**
     * Scroll state restored from a saved bundle. It waits here until the first data emission, so
     * the layout manager has items to scroll to, and is then cleared.
     */
    private var savedListState: Parcelable? = null

    /**
     * Search subscription, disposed in onDestroyView.
     */
    private var subscription: Disposable? = null

    /**
     * Built lazily with prefs. Its listener is this fragment, so item and ad callbacks arrive
     * here.
     */
    private val itemController: NewsListItemController by lazy {
        NewsListItemController(prefs).apply {
            listener = this@NewsListFragment
        }
    }

    /**
     * Held by the fragment rather than the view, so it outlives view recreation. onDestroyView
     * detaches it because a layout manager can be attached to only one RecyclerView at a time.
     */
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Ad ids already reported through trackView, so each ad counts as viewed at most once per
     * fragment instance.
     */
    private val trackedAdIds = HashSet<String>()

    override fun onResume() {
        super.onResume()
        // Relies on viewModel having been set in onCreate, which runs before onResume.
        viewModel.refreshIfStale()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key "itemList" is read back in onViewCreated.
        outState.putParcelable("itemList", gridLayoutManager.onSaveInstanceState())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsLogger.logScreen(this, "Lijst (${viewModel.listType?.label})")

        if (savedInstanceState != null) {
            savedListState = savedInstanceState.getParcelable("itemList")
        }

        // binding is set in onCreateView, which runs before this method.
        val binding = binding!!

        // Start with a hidden ad
        binding.stickyAd.visibility = View.GONE

        // NEWS lists start flush at the top, and other types get a medium top margin. Bottom
        // padding is overwritten later by updateListPadding.
        binding.list.let { list ->
            list.setPadding(list.paddingLeft,
                if (viewModel.listType == PublicationListViewModel.ListType.NEWS) {
                    0
                } else {
                    list.resources.getDimensionPixelSize(R.dimen.margin_padding_size_medium)
            }, list.paddingRight, list.paddingBottom)
            // spanSizeLookup lets the controller decide how many of the two columns each item
            // spans.
            gridLayoutManager.spanSizeLookup = itemController.spanSizeLookup
            list.layoutManager = gridLayoutManager
            list.adapter = itemController.adapter
            list.keepPositionZeroFixedOnUpdate()
            list.setItemSpacingDp(8)
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false once the list is at its bottom edge, so the
                    // next page is requested when scrolling stops there.
                    if (!recyclerView.canScrollVertically(1)) {
                        viewModel.loadNextPage()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Prefetch check: with 20 items the request fires when the last visible
                    // position is exactly 17. Because this is an equality test, a fast scroll that
                    // skips that position is caught by the bottom-edge check above.
                    if (gridLayoutManager.findLastVisibleItemPosition() == gridLayoutManager.itemCount - 3) {
                        viewModel.loadNextPage()
                    }
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }

        binding.refreshLayout.apply {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener(this@NewsListFragment)
        }

        // The ad's height is only known after layout, so padding is recomputed on each layout
        // change of the container.
        binding.stickyAd.addOnLayoutChangeListener(layoutChangeListener)
        updateListPadding()

        // Blank or empty search text becomes a null query in the controller.
        subscription = viewModel.searchObservable.subscribe({ search ->
            itemController.query = search.value.nullIfBlank()
        }, { throwable ->
            AnalyticsLogger.logException(throwable)
        })

        viewModel.publications.observe(viewLifecycleOwner, Observer { publications ->
            Timber.d("Displaying ${publications?.size} items")
            itemController.publications = publications
            // Restores the saved scroll position once, on whichever of publications or merged ads
            // arrives first. It then clears it so later updates keep the user's position.
            if (savedListState != null) {
                gridLayoutManager.onRestoreInstanceState(savedListState)
                savedListState = null
            }
        })

        viewModel.mergedAds.observe(viewLifecycleOwner, Observer { ads ->
            ads == itemController.ads
            itemController.ads = ads
            if (savedListState != null) {
                gridLayoutManager.onRestoreInstanceState(savedListState)
                savedListState = null
            }
        })
        // The raw ad list drives the sticky banner, while mergedAds go into the grid.
        viewModel.ads.observe(viewLifecycleOwner, Observer { ads ->
            showStickyAd(ads)
        })

        // Loading state goes to the controller for its page indicators. The pull-to-refresh
        // spinner shows only while page 0 is loading; for example, requestedPage 2 loading leaves
        // it off. binding is read through the nullable field because it may be null when a value
        // arrives.
        viewDisposables.add(viewModel.state.hide()
            .debounce(1L, TimeUnit.MILLISECONDS)
            .subscribeOn(executors.io())
            .observeOn(executors.mainThread())
            .subscribe { loadingState ->
                val requestedPage = loadingState.requestedPage
                itemController.loadingState = loadingState

                this@NewsListFragment.binding?.refreshLayout?.isRefreshing = requestedPage == 0 && loadingState.isLoading
            })
    }

    private fun trackAdView(ad: Publication) {
        // The id is recorded before the request is sent, so a failed request is not repeated for
        // the same ad.
        if (!trackedAdIds.contains(ad.id)) {
            trackedAdIds += ad.id
            network.trackView(ad.id).subscribe(
                {
                    // No-op
                },
                {
            AnalyticsLogger.logException(it)
        })
        }
    }

    private fun showStickyAd(ads: List<Publication>?) {
        // The id of the shown ad is kept in its view's tag, which is set when the ad is inflated
        // below.
        val existingAd = binding?.stickyAd?.children?.firstOrNull()
        val existingId = existingAd?.tag as? String
        // The shown ad is kept only while its id is still in ads. With null ads this is always
        // true, so the current ad is removed.
        val noAdRightNow = existingId == null || !(ads?.any { it.id == existingId } ?: false)

        (binding ?: return).stickyAd.let { container ->
            if (noAdRightNow) {
                // A randomly chosen ad replaces the old one. If that ad has no banner image URI,
                // the container stays empty.
                container.removeAllViews()
                val ad = ads?.takeIf { it.isNotEmpty() }?.random()
                val imageUri: Uri? = ad?.items?.target?.banner?.firstOrNull()?.cdnFiles?.firstOrNull()?.getUriForWidth()
                if (ad != null && imageUri != null) {
                    val adView =
                        LayoutInflater.from(requireContext()).inflate(R.layout.model_ad, container, false) as AdView
                    adView.apply {
                        tag = ad.id
                        bind(ad)
                        setOnClickListener {
                            ad.items?.target?.url?.target?.body?.let { url ->
                                CustomTabLauncher.openInCustomTab(url, requireContext())
                            }
                        }
                    }

                    // Counted as viewed as soon as it is added, subject to the per-id check in
                    // trackAdView.
                    trackAdView(ad)
                    adView.setBottomSpacingVisible(false)
                    container.addView(adView)
                }
            }

            // Hidden while the soft keyboard is open, even if an ad is loaded. Padding is then
            // recomputed, since stickyAdHeight counts only a visible ad.
            val show = container.childCount != 0 && !KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())
            container.visibility = if (show) View.VISIBLE else View.GONE
            updateListPadding()
        }
    }

    private fun updateListPadding() {
        binding?.let { binding ->
            binding.list.let { list ->
                val spacingPlusAd = 16.dpToPx(requireContext()) + stickyAdHeight
                list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, spacingPlusAd)
            }
        }
    }

    private val stickyAdHeight: Int
        get() {
            val stickyAd = binding?.stickyAd
            // A GONE view can still report its last measured height, so visibility is checked
            // first.
            return if (stickyAd != null && stickyAd.visibility == View.VISIBLE) stickyAd.height else 0
        }

    override fun onAdsUnavailable() {
    }

    override fun onKeyboardVisibilityChanged() {
        super.onKeyboardVisibilityChanged()
        // Re-evaluates the banner with the last ads value, so it hides while the keyboard is up
        // and returns afterwards.
        showStickyAd(viewModel.ads.value)
    }

    override fun onAdVisibilityChanged(ad: Publication, visible: Boolean) {
        // Ads inside the grid are tracked when the controller reports them visible. They share the
        // same per-id set as the sticky banner.
        if (visible) {
            trackAdView(ad)
        }
    }

    override fun onAdClick(ad: Publication) {
        // Clickthrough!
        val url: String? = ad.items?.target?.url?.target?.body
        if (url != null) {
            // The clickthrough is reported only when the custom tab actually opened. The response
            // is ignored and errors are logged.
            if (CustomTabLauncher.openInCustomTab(url, requireContext())) {
                network.trackClickthrough(ad.id).subscribe(NoOpVoidConsumer, LogErrorConsumer)
            }
        }
    }

    private val layoutChangeListener: View.OnLayoutChangeListener = View.OnLayoutChangeListener {
        _, _, _, _, _, _, _, _, _ ->
        updateListPadding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! throw if the fragment was created without a type argument, and valueOf throws on
        // an unknown name.
        val typeName = arguments!!.getString("type")!!
        val type = PublicationListViewModel.ListType.valueOf(typeName)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PublicationListViewModel::class.java).apply {
            listType = type
        }

        itemController.type = type

        viewModel.refresh()
    }

    override fun onPublicationClick(item: Publication) {
        // In the most popular videos list every item opens video detail, and this is checked
        // before the dossier test.
        if (itemController.type == PublicationListViewModel.ListType.MOST_POPULAR_VIDEOS) {
            findNavController().navigate(R.id.action_to_videoDetailFragment,
                VideoDetailFragmentArgs.Builder(item.id).build().toBundle())
        } else if (item.isDossier()) {
            // A dossier opens through its first container. With no containers or a null id, only a
            // warning is logged.
            val dossier = item.containers.firstOrNull()
            val dossierId = dossier?.id
            if (dossierId != null) {
                findNavController().navigate(R.id.action_to_dossierDetailFragment,
                    DossierDetailFragmentArgs.Builder(item.containers.first().id!!)
                            .build()
                            .toBundle())
            } else {
                Timber.w("Failed to find container/dossier")
            }
        } else {
            findNavController().navigate(R.id.action_to_webArticleDetailFragment,
                WebArticleDetailFragmentArgs.Builder(item.id).build().toBundle())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the search subscription; the LiveData observers end with viewLifecycleOwner.
        subscription?.dispose()
        binding?.let { binding ->
            binding.list.layoutManager = null
            binding.stickyAd.removeOnLayoutChangeListener(layoutChangeListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns the fragment's current view if it still has one. Otherwise it inflates a new
        // binding with component and stores it for the other methods.
        val cached = view
        return if (cached == null) {
            binding = FragmentNewsListBinding.inflate(inflater, container, false, component)
            binding?.root
        } else {
            cached
        }
    }

    override fun onRetry() {
        // Retrying a failed load requests the next page again.
        viewModel.loadNextPage()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    fun search(query: String?) {
        // The query reaches the list through searchObservable, which onViewCreated subscribes to.
        viewModel.setSearchQuery(query)
    }

    fun isNewsType() : Boolean {
        return viewModel.listType == PublicationListViewModel.ListType.NEWS
    }
}
