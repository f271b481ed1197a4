/*
 * Shows one dossier's publications in a pull-to-refresh list. On creation it gets the view model,
 * hands it the container id from the navigation arguments, starts a refresh and reports a view of
 * that id. When the view exists, it attaches the controller's adapter to the RecyclerView and
 * observes the view model. Loading state drives the refresh spinner, and each container update is
 * handed to the controller, which rebuilds its rows. A tapped publication opens the web article
 * detail screen with that publication's id.
 */
package com.priredor.app.ui.dossierdetail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.databinding.FragmentDossierDetailBinding
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.common.GridSpacingDecoration
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragmentArgs
import com.priredor.app.format.removeShareButton
import com.priredor.app.format.setupUpNavigationWithNavController
import javax.inject.Inject

class DossierDetailFragment : BaseFragment(), DossierDetailController.PublicationClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var network: PublicationNetworkSource

    lateinit var viewModel: DossierDetailViewModel
    /**
     * Created once per fragment instance and kept across view recreation, with this fragment
     * registered as its click listener.
     */
    private val controller by lazy { DossierDetailController().apply { listener = this@DossierDetailFragment } }
    lateinit var args: DossierDetailFragmentArgs

    /**
     * A single-span vertical grid; its span lookup comes from the controller in onViewCreated.
     */
    private val layoutManager by lazy { GridLayoutManager(requireContext(), 1, RecyclerView.VERTICAL, false) }

    private var binding: FragmentDossierDetailBinding? = null

    /**
     * Filled from the saved state under the "itemList" key when the view is recreated.
     */
    private var savedItemList: Parcelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DossierDetailViewModel::class.java)
        // arguments!! throws if the fragment was created without arguments. setContainerId must
        // run before refresh, because refresh reads the id with a non-null assertion.
        args = DossierDetailFragmentArgs.fromBundle(arguments!!)
        viewModel.setContainerId(args.id)

        // Refresh container data on create.
        viewModel.refresh()

        // Only errors from the view tracking call are handled, by logging them; success needs no
        // action.
        network.trackView(args.id)
            .subscribe(
                {
                },
                {
                    AnalyticsLogger.logException(it)
                }
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An existing view is returned as is; binding is set only when a new layout is inflated.
        return view ?: FragmentDossierDetailBinding.inflate(inflater, container, false, component).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazily created layout manager outlives the view, and a RecyclerView layout manager
        // can be attached to only one list at a time. Detaching it here lets onViewCreated attach
        // it to the next list.
        binding?.list?.layoutManager = null
    }

    override fun onPublicationClick(publication: Publication) {
        findNavController()
            .navigate(
                R.id.action_to_webArticleDetailFragment,
                WebArticleDetailFragmentArgs
                    .Builder(publication.id)
                    .build()
                    .toBundle()
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsLogger.logScreen(this, args.id)

        if (savedInstanceState != null) {
            savedItemList = savedInstanceState.getParcelable("itemList")
        }

        // binding was set in onCreateView, which runs before this method.
        val binding = binding!!
        val navController = findNavController()

        binding.toolbar.setupUpNavigationWithNavController(navController)

        // The controller's span lookup must be in place before the layout manager starts laying
        // out its rows.
        layoutManager.spanSizeLookup = controller.spanSizeLookup
        binding.list.layoutManager = layoutManager
        binding.list.setAdapter(controller.adapter)
        binding.list.setItemSpacingDp(8)
        binding.list.addItemDecoration(GridSpacingDecoration())

        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        binding.refreshLayout.setOnRefreshListener(this)

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // A null state turns the spinner off.
            this.binding?.refreshLayout?.isRefreshing = it?.isLoading ?: false
        }

        // containerLiveData builds a new LiveData on each read, so it is read once per view here.
        viewModel.containerLiveData.observe(viewLifecycleOwner) {
            controller.container = it
            // When no container is stored for the id, the share button is removed from the
            // toolbar.
            if (it == null) {
                this.binding?.toolbar?.removeShareButton()
            }
        }
    }

    override fun onRefresh() {
        // This starts a new fetch, and refresh disposes any fetch still running.
        viewModel.refresh()
    }
}
