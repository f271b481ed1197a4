/*
 * Shows one publication in a SliceWebView with pull-to-refresh, a share action, a short read-more
 * list and a reload every minute for liveblogs. onCreate reads the navigation arguments, points
 * the ArticleDetailViewModel at the article id and reports a view. onViewCreated wires the web
 * view, toolbar and refresh layout, observes the view model's state, publication and publications,
 * then asks for a load. Each publication update reloads the web view with ads, prerolls and the
 * remembered read-more list. Link, ad and fullscreen callbacks from the web view arrive through
 * the ApiCallHandler methods, which navigate, open a custom tab or switch the screen mode.
 */
package com.priredor.app.ui.webarticledetail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.databinding.FragmentArticleDetailWebBinding
import com.priredor.app.format.removeShareButton
import com.priredor.app.format.setShareIntent
import com.priredor.app.format.setupUpNavigationWithNavController
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.common.ScreenMode
import com.priredor.app.ui.dossierdetail.DossierDetailFragmentArgs
import com.priredor.app.ui.mediagallery.MediaGalleryFragmentArgs
import com.priredor.app.ui.slugloader.SlugLoaderFragmentArgs
import com.priredor.app.ui.view.SliceWebView
import com.priredor.app.util.CustomTabLauncher
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.min

/**
 * Detail view for an article, rendered in a SliceWebView.
 */
class WebArticleDetailFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, SliceWebView.ApiCallHandler {

    /**
     * Used only for tracking calls, a view in onCreate and an ad clickthrough in openAd; their
     * results are ignored and errors go to AnalyticsLogger.
     */
    @Inject lateinit var network: PublicationNetworkSource

    lateinit var viewModel: ArticleDetailViewModel

    lateinit var args: WebArticleDetailFragmentArgs

    /**
     * Nullable so that callbacks which may run while no binding exists use ?. and do nothing.
     */
    private var binding: FragmentArticleDetailWebBinding? = null

    /**
     * Holds the liveblog reload interval; it is disposed before a new one starts in onViewCreated,
     * and again in onDestroyView and onDestroy.
     */
    private var subscription: Disposable? = null

    /**
     * Last filtered and capped read-more list. It is kept because the publication and publications
     * observers can fire in either order, and showPublication must pass it again after loading new
     * content into the web view.
     */
    private var readMorePublications: List<Publication>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! requires the fragment to be opened with its navigation arguments, or it throws
        // here.
        args = WebArticleDetailFragmentArgs.fromBundle(arguments!!)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ArticleDetailViewModel::class.java)
        viewModel.setPublicationId(args.articleId)
        // Sent from onCreate, so it is tracked once per fragment instance, not once per recreated
        // view.
        network.trackView(args.articleId)
                .subscribe(
                        { },
                        { AnalyticsLogger.logException(it) }
                )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view the fragment still holds is returned as is, so the existing binding is kept
        // rather than inflated again.
        if (view == null) {
            binding = FragmentArticleDetailWebBinding.inflate(inflater, container, false, component)
            return binding!!.root
        } else {
            return view
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The auto reload runs only while there is a view; the next view starts it again.
        subscription?.dispose()
        binding?.let {
            it.webview.destroy()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // forcibly hide custom view as soon as the fragment is destroyed
        binding?.webview?.hideCustomView()

        // unsubscribe auto reload
        subscription?.dispose()
    }

    override fun onPause() {
        binding?.webview?.onPause()
        super.onPause()
    }

    override fun onResume() {
        binding?.webview?.onResume()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsLogger.logArticleScreen(this, args.articleId)

        // auto reload every 60 seconds if the content is a liveblog; the interval of an earlier
        // view is stopped first
        subscription?.dispose()
        // The first tick comes 60 seconds after subscribing, on RxJava's computation scheduler.
        // The publication is checked at every tick, so content that becomes a liveblog later is
        // also reloaded.
        subscription = Flowable.interval(60, TimeUnit.SECONDS)
                .subscribe(
                        {
                            viewModel.publication.value?.let {
                                if (it.isLiveblog()) {
                                    reloadArticle()
                                }
                            }
                        },
                        { AnalyticsLogger.logException(it) }
                )

        binding!!.apply {
            webview.apiCallHandler = this@WebArticleDetailFragment
            toolbar.setupUpNavigationWithNavController(findNavController())
            refreshLayout.setColorSchemeResources(R.color.colorPrimary)
            refreshLayout.setOnRefreshListener(this@WebArticleDetailFragment)
        }

        viewModel.getState().observe(viewLifecycleOwner, Observer {
            // A null state counts as not loading, so the spinner is stopped.
            binding?.refreshLayout?.setRefreshing(it?.isLoading ?: false)
        })

        viewModel.publication.observe(viewLifecycleOwner, Observer {
            showPublication(it)
        })

        viewModel.publications.observe(viewLifecycleOwner, Observer {
            // The current article is removed so it never appears in its own read-more list; a null
            // list stays null.
            updateReadMore(it?.filter { it.id != args.articleId })
        })

        // Called after the observers are registered, so the loaded publication and state reach
        // them.
        reloadArticle()
    }

    override fun openArticle(id: String) {
        findNavController().navigate(
                R.id.action_to_webArticleDetailFragment,
                WebArticleDetailFragmentArgs.Builder(id).build().toBundle()
        )
    }

    override fun openDossier(id: String) {
        findNavController().navigate(
                R.id.action_to_dossierDetailFragment,
                DossierDetailFragmentArgs.Builder(id).build().toBundle()
        )
    }

    override fun openImageGallery(url: String) {
        findNavController().navigate(
                R.id.action_to_mediaGalleryFragment,
                MediaGalleryFragmentArgs.Builder(url).build().toBundle()
        )
    }

    /**
     * Fullscreen content from the web view is placed in customViewHolder, the UI switches to
     * immersive and any user orientation is allowed; onCustomViewHidden undoes each of these
     * steps.
     */
    override fun onCustomViewShown(view: View) {
        binding?.customViewHolder?.let {
            it.visibility = View.VISIBLE
            it.removeAllViews()
            it.addView(view)
        }
        updateUiMode(ScreenMode.IMMERSIVE)
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    override fun onCustomViewHidden() {
        binding?.customViewHolder?.let {
            it.visibility = View.GONE
            it.removeAllViews()
        }
        updateUiMode(ScreenMode.DEFAULT)
        screenOrientation = defaultScreenOrientation
    }

    /**
     * While in any mode other than DEFAULT, a back press leaves fullscreen and is consumed by
     * returning true; otherwise BaseFragment decides.
     */
    override fun hasCustomBackHandling(): Boolean {
        if (getCurrentUiMode() != ScreenMode.DEFAULT) {
            onCustomViewHidden()
            binding?.webview?.hideCustomView()
            updateUiMode(ScreenMode.DEFAULT)
            return true
        }
        return super.hasCustomBackHandling()
    }

    override fun onRefresh() {
        reloadArticle()
    }

    private fun reloadArticle() {
        viewModel.loadArticle()
    }

    private fun showPublication(publication: Publication?) {
        binding?.apply {
            if (publication != null) {
                runOnce { AnalyticsLogger.logViewItem(
                        publication.id,
                        publication.displayTitle,
                        publication.model.target?.body
                )}

                val ads = viewModel.getAds()
                val prerolls = viewModel.getPrerolls()
                // Replaces the web view content, which is why the read-more list is applied again
                // below.
                binding!!.webview.loadArticle(publication, prerolls, ads)

                val shareIntent = publication.slug?.let {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TITLE, publication.titleRelation.target?.body)
                    intent.putExtra(Intent.EXTRA_TEXT, "https://news.example/$it")
                    return@let Intent.createChooser(intent, getString(R.string.share_with))
                }

                toolbar.setShareIntent(shareIntent) {
                    AnalyticsLogger.logShare(
                            publication.id,
                            publication.titleRelation.target?.body,
                            "Artikel"
                    )
                    false
                }

                updateReadMore(readMorePublications)
            } else {
                toolbar.removeShareButton()
                // A null publication removes the share button and clears the web view.
                webview.reset()
            }
        }
    }

    private fun updateReadMore(items: List<Publication>?) {
        // show at most 4 read-more publications
        readMorePublications = items?.subList(0, min(4, items.size))
        binding?.apply {
            webview?.setReadMorePublications(readMorePublications)
        }
    }

    override fun openAd(id: String, url: String) {
        // The clickthrough is tracked before opening, whatever happens next.
        network.trackClickthrough(id).subscribe(
                { }, { AnalyticsLogger.logException(it) }
        )

        // An in-app link returns early. If parsing or handleUri throws, or handleUri returns
        // false, the URL opens in a custom tab.
        try {
            val uri = Uri.parse(url)
            if (handleUri(uri)) {
                return
            }
        } catch (ex: Exception) {
            // ignore... just try a custom tab
        }

        CustomTabLauncher.openInCustomTab(url, requireContext())
    }

    override fun handleUri(uri: Uri): Boolean {
        val host = uri.host
        if (host != null && host.contains("news.example")) {
            uri.path?.removePrefix("/")?.let {
                findNavController().navigate(
                        R.id.action_to_slugLoaderFragment,
                        SlugLoaderFragmentArgs.Builder("063bd6a5-c059-49c9-bd1e-6ce7817364a5", uri.toString()).build().toBundle()
                )
                return true
            }
        }

        return false
    }

}
