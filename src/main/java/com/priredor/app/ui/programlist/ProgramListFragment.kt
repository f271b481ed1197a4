/*
 * Shows the programs of one type in a two-column grid with pull-to-refresh, and opens the detail
 * screen for a tapped program. onCreate reads the type argument, gives it to the view model and
 * starts a load. onViewCreated attaches the controller's adapter and span lookup to the list and
 * observes the programs and the loading state. Each programs update is handed to the controller,
 * keeps the list at the top if it was already there, and applies a saved scroll state once.
 */
package com.priredor.app.ui.programlist

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.databinding.FragmentProgramListBinding
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.programdetail.ProgramDetailFragmentArgs

class ProgramListFragment : BaseFragment(),
        SwipeRefreshLayout.OnRefreshListener,
        ProgramListController.OnProgramClickListener {

    /**
     * Created lazily and kept for the fragment's lifetime, so it outlives any single view;
     * assigning the listener also requests a model build.
     */
    private val controller: ProgramListController by lazy {
        ProgramListController().apply {
            listener = this@ProgramListFragment
        }
    }
    /**
     * Two spans, matching the controller's override where large programs span 2 and others 1; this
     * instance is also reused when the view is recreated.
     */
    private val layoutManager: GridLayoutManager by lazy { GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false) }

    private lateinit var viewModel: ProgramListViewModel
    private var layoutBinding: FragmentProgramListBinding? = null
    private var savedListState: Parcelable? = null

    override fun onProgramClicked(id: String) {
        // The clicked publication id becomes the detail screen's argument.
        findNavController().navigate(R.id.action_to_programDetailFragment, ProgramDetailFragmentArgs.Builder(id).build().toBundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if getArguments() returns null, so this fragment needs its arguments.
        val args = ProgramListFragmentArgs.fromBundle(arguments!!)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProgramListViewModel::class.java)
        // The type must be set before loadPrograms, which reads it with a non-null assertion.
        viewModel.setSelectedType(args.type)
        viewModel.loadPrograms()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        var view = getView()
        // A new binding is inflated only when getView() returns null; otherwise that view is
        // returned and layoutBinding is left as it was.
        if (view == null) {
            layoutBinding = FragmentProgramListBinding.inflate(inflater, container, false, component)
            view = layoutBinding!!.root
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The same lazily created layout manager is attached again in onViewCreated; detaching it
        // here lets it go to a new RecyclerView, since RecyclerView rejects a layout manager that
        // is still attached to another one.
        layoutBinding?.list?.layoutManager = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsLogger.logScreen(this)

        savedInstanceState?.let {
            savedListState = savedInstanceState.getParcelable("itemList")
        }

        with(layoutBinding!!) {
            with(list) {
                layoutManager = this@ProgramListFragment.layoutManager.apply {
                    spanSizeLookup = controller.spanSizeLookup
                }
                setHasFixedSize(true)
                adapter = controller.adapter
                setItemSpacingDp(16)
            }
            with(refreshLayout) {
                setColorSchemeResources(R.color.colorPrimary)
                setOnRefreshListener(this@ProgramListFragment)
            }

            // Observing with viewLifecycleOwner removes this observer when the view is destroyed,
            // so a recreated view does not add a second one.
            viewModel.programs.observe(viewLifecycleOwner, Observer { programs ->
                val recycler = layoutBinding!!.list
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                val manager = recycler.layoutManager as LinearLayoutManager
                // Read before the new items are set, so it describes the old list; an empty list
                // gives NO_POSITION, which means no scroll.
                val firstVisible = manager.findFirstVisibleItemPosition()
                controller.items = programs
                // The listener removes itself after its first build, so scrollToPosition(0) runs
                // once per update that started at position 0.
                if (firstVisible == 0) {
                    controller.addModelBuildListener(object : OnModelBuildFinishedListener {
                        override fun onModelBuildFinished(result: DiffResult) {
                            if (firstVisible == 0) {
                                layoutBinding?.list?.scrollToPosition(0)
                            }
                            controller.removeModelBuildListener(this)
                        }
                    })
                }

                // Applied on the first update after a restore and then cleared, so later updates
                // do not jump back to it.
                savedListState?.let {
                    layoutManager.onRestoreInstanceState(it)
                    savedListState = null
                }
            })
            viewModel.loadingState.observe(viewLifecycleOwner, Observer {
                // A null state counts as not loading.
                layoutBinding?.refreshLayout?.isRefreshing = it?.isLoading ?: false
            })
        }
    }

    override fun onRefresh() {
        viewModel.loadPrograms()
    }

}
