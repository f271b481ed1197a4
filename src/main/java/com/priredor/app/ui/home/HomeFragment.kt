/*
 * Hosts a screen whose content area (R.id.content) is swapped between lazily created child
 * fragments: three news lists and settings, chosen from the bottom bar, and TV and radio program
 * lists, chosen from a side menu. The side menu and the search view each open and close with a
 * circular reveal. The menu is a list driven by MenuController; two observed repository queries
 * feed its data, and it reports taps back through the Listener methods here. After content
 * changes, whether from a tab, a menu callback or the child back stack, the toolbar's search
 * button and title are recomputed from the current child fragment. Bottom bar visibility combines
 * a stored flag with keyboard visibility, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.priredor.app.ui.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter
import com.lapism.searchview.Search
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.UZGType
import com.priredor.app.content.db.NavigationItemDao
import com.priredor.app.content.db.StreamResultRepository
import com.priredor.app.content.db.TagGroupStore
import com.priredor.app.data.local.entity.NavigationItem
import com.priredor.app.data.local.entity.StreamResult
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.databinding.FragmentHomeBinding
import com.priredor.app.format.addSearchButton
import com.priredor.app.format.removeSearchButton
import com.priredor.app.format.setupUpNavigationWithNavController
import com.priredor.app.service.RadioService
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.livetv.LiveTvFragmentArgs
import com.priredor.app.ui.newlist.NewsListFragment
import com.priredor.app.ui.newlist.PublicationListViewModel
import com.priredor.app.ui.programlist.ProgramListFragment
import com.priredor.app.ui.programlist.ProgramListFragmentDirections
import com.priredor.app.ui.settings.SettingsFragment
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragmentDirections
import com.priredor.app.util.AppPreferences
import com.priredor.app.util.CustomTabLauncher
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import kotlin.math.pow
import kotlin.math.sqrt
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import nl.evlalin.androidkotlinextensions.objectbox.toLiveData
import nl.evlalin.androidkotlinextensions.recyclerview.keepPositionZeroFixedOnUpdate
import nl.evlalin.androidkotlinextensions.text.nullIfBlank
import nl.evlalin.androidkotlinextensions.ui.dpToPx
import timber.log.Timber

class HomeFragment : BaseFragment(), AHBottomNavigation.OnTabSelectedListener, MenuController.Listener {

    /**
     * Non-null only between onCreateView and onDestroyView; the helpers below check it with let
     * and do nothing while the view is gone.
     */
    private var binding: FragmentHomeBinding? = null

    private lateinit var navigationAdapter: AHBottomNavigationAdapter

    /**
     * Query captured from the search view in onDestroyView; onViewCreated starts the search view
     * visible only when this is non-blank.
     */
    private var savedQuery: Editable? = null

    /**
     * Its sorted query feeds the side menu's stream entries in onViewCreated.
     */
    @Inject
    lateinit var streamResultRepository: StreamResultRepository

    @Inject
    lateinit var displayStreamResultRepository: StreamResultRepository

    /**
     * Used both to fill the side menu (sorted query) and to look up the selected news category's
     * title by its stored id.
     */
    @Inject
    lateinit var navigationItemRepository: NavigationItemDao

    @Inject
    lateinit var network: PublicationNetworkSource

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var tagGroupStore: TagGroupStore

    /**
     * Created once per fragment instance and set on each new view's list; onDestroyView clears it
     * from the old list, since a layout manager can belong to only one RecyclerView at a time.
     */
    private val menuLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    /**
     * The child fragments below live as long as this fragment, so replace reuses the same
     * instances on every switch; updateToolbarTitle compares the current child against
     * newsFragment by identity.
     */
    private val newsFragment: NewsListFragment by lazy {
        NewsListFragment.newInstance()
    }

    private val mostReadFragment: NewsListFragment by lazy {
        NewsListFragment.newInstance(PublicationListViewModel.ListType.MOST_READ)
    }

    private val mostPopularVideosFragment: NewsListFragment by lazy {
        NewsListFragment.newInstance(PublicationListViewModel.ListType.MOST_POPULAR_VIDEOS)
    }

    /**
     * Arguments are taken from the generated directions, so the program list gets the same bundle
     * a navigation action would give it; the UZGType picks television or radio.
     */
    private val televisionFragment: ProgramListFragment by lazy {
        ProgramListFragment().apply {
            arguments = ProgramListFragmentDirections.actionToProgramListFragment(UZGType.TELEVISION).arguments
        }
    }

    private val radioFragment: ProgramListFragment by lazy {
        ProgramListFragment().apply {
            arguments = ProgramListFragmentDirections.actionToProgramListFragment(UZGType.RADIO).arguments
        }
    }

    private val settingsFragment: SettingsFragment by lazy {
        SettingsFragment()
    }

    /**
     * One decoration shared across views; onViewCreated removes it before adding it again.
     */
    private val menuItemDecoration = ItemDividerDecoration()

    // Added in onViewCreated and removed in onDestroyView, so each view has one.
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        updateToolbarMenu()
        updateToolbarTitle()
    }

    /**
     * The wanted state of the bottom bar, kept apart from the keyboard; it survives view
     * recreation and onViewCreated reapplies it.
     */
    private var bottomNavVisible: Boolean = true

    private fun setBottomNavVisible(visible: Boolean) {
        bottomNavVisible = visible
        updateBottomNavVisibility()
    }

    /**
     * Closes the menu when it is visible or forceClose is set, and otherwise opens it. The reveal
     * is centred 28dp from the list's left edge at the top, and its radius is the list's diagonal,
     * so the circle covers every corner: a 300 by 400 px list gives 500 px. On close, the menu
     * fades out and becomes INVISIBLE only when the shrinking reveal ends. On open, it becomes
     * VISIBLE at once, so the growing circle is seen.
     */
    private fun toggleMenu(forceClose: Boolean) {
        val centerX = 28.dpToPx(requireContext())
        binding?.let { binding ->
            binding.menu?.let { menu ->
                binding.menuItems?.let { menuItems ->
                    val endRadius =
                        sqrt(menuItems.width.toDouble().pow(2) + menuItems.height.toDouble().pow(2)).toFloat()
                    val reveal = if (menu.visibility == View.VISIBLE || forceClose) {
                        menu.animate().cancel()
                        menu.animate().alpha(0f).start()
                        ViewAnimationUtils.createCircularReveal(menuItems, centerX, 0, endRadius, 0f).apply {
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    menu.visibility = View.INVISIBLE
                                }
                            })
                        }
                    } else {
                        // Rebuilds the menu models before showing, so the list reflects the latest
                        // items and streams.
                        menuController.requestModelBuild()
                        menu.animate().cancel()
                        menu.animate().alpha(1f).start()
                        ViewAnimationUtils.createCircularReveal(menuItems, centerX, 0, 0f, endRadius).also {
                            menu.visibility = View.VISIBLE
                        }
                    }
                    reveal.start()
                }
            }
        }
    }

    /**
     * Supplies the side menu's adapter; onViewCreated sets this fragment as its listener, so taps
     * arrive in the on...Selected methods.
     */
    private var menuController = MenuController()

    /**
     * Same open and close rule as toggleMenu, for the search view, with the reveal centred 28dp in
     * from its right edge at the top. Closing first clears any non-blank query with setQuery(null,
     * true); then the view turns INVISIBLE when the reveal ends.
     */
    private fun toggleSearch(forceClose: Boolean) {
        binding?.let { binding ->
            binding.searchView?.let { searchView ->
                val startX = searchView.width - 28.dpToPx(requireContext())
                val startY = 0
                val endRadius =
                    sqrt(searchView.width.toDouble().pow(2) + searchView.height.toDouble().pow(2)).toFloat()
                val reveal = if (searchView.visibility == View.VISIBLE || forceClose) {
                    val query = searchView.query
                    if (query != null && !query.isBlank()) {
                        searchView.setQuery(null, true)
                    }
                    searchView.animate().cancel()
                    ViewAnimationUtils.createCircularReveal(searchView, startX, startY, endRadius, 0f).apply {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                searchView.visibility = View.INVISIBLE
                            }
                        })
                    }
                } else {
                    searchView.animate().cancel()
                    ViewAnimationUtils.createCircularReveal(searchView, startX, startY, 0f, endRadius).also {
                        searchView.visibility = View.VISIBLE
                    }
                }
                reveal.start()
            }
        }
    }

    /**
     * The bar shows only when the stored flag is set and the soft keyboard is hidden. Keyboard
     * changes and the search view's open and close callbacks call this again.
     */
    private fun updateBottomNavVisibility() {
        binding?.let { binding ->
            binding.bottomNavigation.visibility =
                if (bottomNavVisible && !KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())) View.VISIBLE else View.GONE
        }
    }

    /**
     * The search button is added only when the current child is a NewsListFragment whose
     * isNewsType() is true. Otherwise the button is removed and search is force-closed, so an open
     * search is not left over another screen. Tapping the button closes the menu;
     * toggleSearch(false) then opens search, or closes it if it is already visible.
     */
    private fun updateToolbarMenu() {
        val activeFragment = childFragmentManager.findFragmentById(R.id.content)
        val isNewsActive = (activeFragment as? NewsListFragment)?.isNewsType() ?: false
        binding?.toolbar?.let { toolbar ->
            if (isNewsActive) {
                toolbar.addSearchButton().setOnMenuItemClickListener {
                    toggleMenu(true)
                    toggleSearch(false)
                    true
                }
            } else {
                toolbar.removeSearchButton()
                toggleSearch(true)
            }
        }
    }

    /**
     * The title is the body of the navigation item whose id is the stored category, and it is used
     * only while the current child is the newsFragment instance itself. For example, with no
     * stored category the title is null, so the image shows and the text is hidden.
     */
    private fun updateToolbarTitle() {
        val binding = binding ?: return
        val activeFragment = childFragmentManager.findFragmentById(R.id.content)
        val isNewsActive = activeFragment == newsFragment
        var title: String? = null
        prefs.selectedNewsCategoryId?.let { slug ->
            title = navigationItemRepository.findById(slug)?.body
        }
        Timber.d("isNewsActive=$isNewsActive newsCategory=$title activeFragment=$activeFragment")
        Timber.d("Title = $title")
        if (isNewsActive) {
            // Show the category title instead of the image when there is one.
            binding.toolbarTitle.text = title
            binding.toolbarImage.visibility = if (title == null) View.VISIBLE else View.GONE
            binding.toolbarTitle.visibility = if (title == null) View.GONE else View.VISIBLE
        } else {
            binding.toolbarImage.visibility = View.VISIBLE
            binding.toolbarTitle.visibility = View.GONE
        }
    }

    /**
     * The stored slug is also reported by prefs.observeSelectedCategory, whose subscription in
     * onViewCreated refreshes the title. The news tab is then selected by its menu id, and the
     * bottom bar is shown again. If body is null, "Nieuws" is logged instead.
     */
    override fun onTagSelected(item: NavigationItem) {
        prefs.selectedNewsCategoryId = item.slug
        Timber.d("Open news category ${item.body}")
        selectNavigationTab(navigationAdapter, R.id.news)
        toggleMenu(true)
        setBottomNavVisible(true)
        AnalyticsLogger.logViewItem("news", item.body ?: "Nieuws", "Hamburger menu")
    }

    /**
     * Opens live TV with the item's url and no thumbnail; with a null url, only the menu closes.
     */
    override fun onTvStreamSelected(item: NavigationItem) {
        toggleMenu(true)
        item.url?.let { url ->
            findNavController().navigate(
                R.id.action_to_liveTvFragment,
                LiveTvFragmentArgs.Builder(url, null).build().toBundle()
            )
        }
    }

    /**
     * Dispatches on the type string. For "event", url holds a video id that is appended to a
     * YouTube watch link and opened in a custom tab. "tv" navigates to live TV with the thumbnail,
     * and "radio" starts playback. Any other type opens the url itself. A null url only closes the
     * menu.
     */
    override fun onStreamResultSelected(item: StreamResult) {
        Timber.d("Open stream")
        toggleMenu(true)
        when (item.type) {
            "event" -> {
                // Event
                item.url?.let { url ->
                    val videoUrl = "https://www.youtube.com/watch?v=${url}"
                    AnalyticsLogger.logViewItem("eventitem", item.name, item.name)
                    CustomTabLauncher.openInCustomTab(videoUrl, requireContext())
                }
            }
            "tv" -> {
                // TV
                item.url?.let { url ->
                    findNavController().navigate(
                        R.id.action_to_liveTvFragment,
                        LiveTvFragmentArgs.Builder(url, item.thumbnailUrl).build().toBundle()
                    )
                }
            }
            "radio" -> {
                // Radio
                item.url?.let { url ->
                    RadioService.play(url)
                }
            }
            else -> {
                item.url?.let { url ->
                    CustomTabLauncher.openInCustomTab(url, requireContext())
                }
            }
        }
    }

    /**
     * Reuses the existing view if there is one; binding is assigned only when a new view is
     * inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return view ?: FragmentHomeBinding.inflate(inflater, container, false, component).apply {
            binding = this
        }.root
    }

    /**
     * The adapter and layout manager are detached so the next view can take the same
     * menuLayoutManager and controller adapter. The listener removal pairs with the add in
     * onViewCreated. The query is read before binding is cleared.
     */
    override fun onDestroyView() {
        binding?.menuItems?.let { menuItems ->
            menuItems.adapter = null
            menuItems.layoutManager = null
        }
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
        savedQuery = binding?.searchView?.query
        binding = null
    }

    /**
     * Positions 0 to 3 map to news, most read, popular videos and settings by position, not by
     * menu id. Reselection replaces the child with the same instance again. For any other
     * position, return false leaves the method before the also block, so the toolbar is not
     * updated. Calling this without a view throws on binding!!.
     */
    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        binding!!.let { binding ->
            Timber.d("Tab ${binding.bottomNavigation.getItem(position).getTitle(requireContext())} selected")
            return when (position) {
                0 -> {
                    // News tab.
                    AnalyticsLogger.logViewItem("news", "Nieuws", "Tabmenu")
                    childFragmentManager.beginTransaction()
                        .replace(R.id.content, newsFragment)
                        .commit()
                    // Asks the news list to load its next page, as its retry row does, on every
                    // selection of this tab, including reselection.
                    newsFragment.onRetry()
                    true
                }
                1 -> {
                    // Most read.
                    AnalyticsLogger.logViewItem("mostread", "Meest gelezen", "Tabmenu")
                    childFragmentManager.beginTransaction()
                        .replace(R.id.content, mostReadFragment)
                        .commit()
                    true
                }
                2 -> {
                    // Most popular videos.
                    AnalyticsLogger.logViewItem("popularvideos", "Populaire video's", "Tabmenu")
                    childFragmentManager.beginTransaction()
                        .replace(R.id.content, mostPopularVideosFragment)
                        .commit()
                    true
                }
                3 -> {
                    // Settings.
                    AnalyticsLogger.logViewItem("more", "Meer", "Tabmenu")
                    childFragmentManager.beginTransaction()
                        .replace(R.id.content, settingsFragment)
                        .commit()
                    true
                }
                else -> {
                    // Don't support this one.
                    return false
                }
            }.also {
                // Run the commit now, so the toolbar updates see the new child screen.
                childFragmentManager.executePendingTransactions()
                updateToolbarMenu()
                updateToolbarTitle()
            }
        }
    }

    /**
     * Swaps the content without changing the bottom bar's selected tab. Committing at once lets
     * the toolbar updates see the program list; it is not a NewsListFragment, so the search button
     * goes away.
     */
    override fun onRadioUzgSelected(item: NavigationItem) {
        childFragmentManager.beginTransaction()
            .replace(R.id.content, radioFragment)
            .commit()
        childFragmentManager.executePendingTransactions()
        toggleMenu(true)
        // Program lists hide the bottom bar. onTagSelected is what shows it again.
        setBottomNavVisible(false)
        updateToolbarMenu()
        updateToolbarTitle()
        AnalyticsLogger.logViewItem("radio", "Radio", "Hamburger menu")
    }

    /**
     * Same sequence as onRadioUzgSelected, with the television list.
     */
    override fun onTvUzgSelected(item: NavigationItem) {
        childFragmentManager.beginTransaction()
            .replace(R.id.content, televisionFragment)
            .commit()
        childFragmentManager.executePendingTransactions()
        toggleMenu(true)
        setBottomNavVisible(false)
        updateToolbarMenu()
        updateToolbarTitle()
        AnalyticsLogger.logViewItem("television", "Televisie", "Hamburger menu")
    }

    /**
     * Binding is non-null here, because onCreateView has just set it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // Set initial frame.
        if (childFragmentManager.findFragmentById(R.id.content) == null) {
            // Runs only when the container is empty; after view recreation the child fragment
            // manager keeps the previously shown child. The commit executes at once so the toolbar
            // updates at the end see it.
            childFragmentManager.beginTransaction()
                .replace(R.id.content, newsFragment)
                .commit()
            childFragmentManager.executePendingTransactions()
        }

        // Setup bottom navigation.
        navigationAdapter =
            AHBottomNavigationAdapter(requireActivity(), R.menu.home_bottom_navigation)
        // Fills the bar from the menu resource; selectNavigationTab later reads the menu ids back
        // from this adapter.
        navigationAdapter.setupWithBottomNavigation(binding.bottomNavigation)

        // Setup side menu.
        // Remove first, so the shared decoration is never added twice to the same list.
        binding.menuItems.removeItemDecoration(menuItemDecoration)
        binding.menuItems.addItemDecoration(menuItemDecoration)
        binding.menuItems.layoutManager = menuLayoutManager
        binding.menuItems.adapter = menuController.adapter
        // Registers on the adapter, so it must come after the adapter is set.
        binding.menuItems.keepPositionZeroFixedOnUpdate()
        menuController.listener = this

        binding.bottomNavigation.titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
        binding.bottomNavigation.accentColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        binding.bottomNavigation.setOnTabSelectedListener(this)
        // Refreshes the title whenever the stored category changes; results arrive on the main
        // thread because updateToolbarTitle touches views, and errors go to logException.
        viewDisposables += prefs.observeSelectedCategory()
            .observeOn(executors.mainThread())
            .subscribe({
                updateToolbarTitle()
            }, AnalyticsLogger::logException)

        // Setup toolbar with navigation menu.
        binding.toolbar.setupUpNavigationWithNavController(findNavController())
        // Set after the navigation setup, so the toolbar's navigation icon toggles the side menu.
        binding.toolbar.setNavigationOnClickListener {
            toggleMenu(false)
        }

        // Setup search view.
        binding.searchView?.apply {
            // Clears padding and margins on each direct child of the search view.
            children.forEach { child ->
                child.setPadding(0, 0, 0, 0)
                (child.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // Uniform margins for all views.
                    setMargins(0, 0, 0, 0)
                    child.layoutParams = this
                }
            }
            setLogoIcon(R.drawable.ic_arrow_back_black_24dp)
            // Starts GONE unless a non-blank query was saved from the previous view; toggleSearch
            // treats anything but VISIBLE as closed.
            visibility = if (savedQuery?.isNotBlank() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The back-arrow logo clears the query and closes search.
            setOnLogoClickListener {
                setQuery(null, true)
                toggleSearch(true)
            }
            // Both submit and each text change search the news list. The text is trimmed and
            // passed through nullIfBlank, so an input of "  " searches with null.
            setOnQueryTextListener(object : Search.OnQueryTextListener {
                override fun onQueryTextSubmit(text: CharSequence?): Boolean {
                    newsFragment.search(text?.trim()?.toString()?.nullIfBlank())
                    return true
                }

                override fun onQueryTextChange(text: CharSequence?) {
                    newsFragment.search(text?.trim()?.toString()?.nullIfBlank())
                }

            })
            setOnOpenCloseListener(object : Search.OnOpenCloseListener {
                override fun onClose() {
                    updateBottomNavVisibility()
                    // True when the query is null (null != false) or blank, e.g. "" leads to
                    // setQuery(null, true), while "abc" is kept.
                    if (query?.isNullOrBlank() != false) {
                        setQuery(null, true)
                    }
                }

                // Opening search closes the side menu, so only one overlay is open.
                override fun onOpen() {
                    toggleMenu(true)
                    updateBottomNavVisibility()
                }
            })
        }

        // Reapplies the stored flag to the new view, so a bar hidden by a program list stays
        // hidden after recreation.
        setBottomNavVisible(bottomNavVisible)

        // Setup menu items data source.
        navigationItemRepository.queryAllSorted().toLiveData()
            .observe(viewLifecycleOwner, Observer { items ->
                Timber.d("Navigation items = ${items.size}")
                // Each emission replaces the controller's items; observing with viewLifecycleOwner
                // stops updates with the view.
                menuController.items = items
            })

        // Setup stream result data source.
        streamResultRepository.queryAllSorted().toLiveData()
            .observe(viewLifecycleOwner, Observer { items ->
                menuController.streamItems = items
                Timber.d("Streams = ${items.size}")
            })

        // An INVISIBLE view gets no taps, so this fires only while the menu is open and closes it.
        binding.menu.setOnClickListener {
            toggleMenu(false)
        }

        // Registered after the initial setup, then the toolbar is brought in line with the current
        // child.
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
        updateToolbarMenu()
        updateToolbarTitle()
    }

    /**
     * Back is consumed (true) step by step: first return to tab 0, then close the menu, then close
     * search, and only then defer to the superclass. Without a binding or bottom bar, the press is
     * still reported as handled.
     */
    override fun hasCustomBackHandling(): Boolean {
        binding?.let { binding ->
            binding.bottomNavigation?.let { bottomNavigation ->
                // If not on home tab, go back to it.
                if (bottomNavigation.currentItem != 0) {
                    binding.bottomNavigation?.currentItem = 0
                    return true
                }
                binding.menu?.let { menu ->
                    if (menu.visibility == View.VISIBLE) {
                        toggleMenu(true)
                        return true
                    }
                }
                binding.searchView?.let { searchView ->
                    if (searchView.visibility == View.VISIBLE) {
                        toggleSearch(true)
                        return true
                    }
                }
                return super.hasCustomBackHandling()
            }
        }
        binding?.bottomNavigation?.currentItem = 0
        return true
    }

    /**
     * Reruns the bottom bar rule whenever the keyboard shows or hides.
     */
    override fun onKeyboardVisibilityChanged() {
        super.onKeyboardVisibilityChanged()
        updateBottomNavVisibility()
    }

    /**
     * Closes the menu, then opens the url in the web view screen; a null url only closes the menu.
     */
    override fun onWebViewSelected(item: NavigationItem) {
        toggleMenu(true)
        item.url?.let { url ->
            findNavController().navigate(
                WebArticleDetailFragmentDirections.actionToWebViewFragment(url)
            )
        }
    }

    override fun onTipEditorialSelected() {
        // Home's own fragment manager: inside apply, the sheet's (it has none yet) would be taken.
        val parentFragmentManager = parentFragmentManager
        // Shown on this fragment's own manager, captured above, with the sheet's own tag; the menu
        // is closed afterwards.
        TipEditorialSheet().apply {
            show(parentFragmentManager, tag)
        }
        toggleMenu(true)
        AnalyticsLogger.logViewItem("tipeditorial", "Tip de redactie", "Hamburger menu")
    }

    /**
     * Toggles radio playback for the url with true; unlike the other menu callbacks, it leaves the
     * menu open.
     */
    override fun onRadioStreamSelected(item: NavigationItem) {
        item.url?.let { url ->
            RadioService.togglePlay(url, true)
        }
    }

    override fun onRadioStreamResultSelected(item: StreamResult) {
        item.url?.let { url ->
            RadioService.togglePlay(url, true)
        }
    }

    /**
     * Walks the bar's positions 0 until itemsCount and selects the first whose menu item id equals
     * id, passing true to setCurrentItem. No match, or no view, leaves the bar unchanged.
     */
    private fun selectNavigationTab(navigationAdapter: AHBottomNavigationAdapter, id: Int) {
        binding?.run {
            for (i in 0 until bottomNavigation.itemsCount) {
                val item = navigationAdapter.getMenuItem(i)
                if (item.itemId == id) {
                    bottomNavigation.setCurrentItem(i, true)
                    return@run
                }
            }
        }
    }

}
