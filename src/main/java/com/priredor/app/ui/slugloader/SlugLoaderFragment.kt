/*
 * Resolves a link URI from the navigation arguments to a publication and replaces itself with the
 * web article screen, or hands the URI to a custom tab or another app. onCreateView reads the
 * arguments when it inflates, and onViewCreated then uses the URI path as a slug. It searches the
 * local publications first and fetches by slug over the network only on a miss. Both exits pop
 * this fragment first, so going back skips the loader.
 */
package com.priredor.app.ui.slugloader

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.databinding.FragmentSlugLoaderBinding
import com.priredor.app.format.setupUpNavigationWithNavController
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragmentArgs
import com.priredor.app.util.CustomTabLauncher
import javax.inject.Inject

class SlugLoaderFragment : BaseFragment() {

	@Inject
	protected lateinit var publicationRepository: PublicationQueries

	@Inject
	protected lateinit var network: PublicationNetworkSource

	private lateinit var args: SlugLoaderFragmentArgs
	private lateinit var layoutBinding: FragmentSlugLoaderBinding

	private fun openUriExternally() {
		findNavController().popBackStack()

		val context = requireContext()

		// openInCustomTab reports whether a custom tab opened, and only on false is a plain
		// ACTION_VIEW intent tried; if starting that throws, a toast is shown instead.
		val opened = CustomTabLauncher.openInCustomTab(args.uri, context)
		if (!opened) {
			// Fall back to any app that can view the URI
			val uri = Uri.parse(args.uri)
			val intent = Intent(Intent.ACTION_VIEW, uri)

			try {
				startActivity(intent)
			} catch (e: Exception) {
				Toast.makeText(requireContext(), "Dit item kon niet geladen worden", Toast.LENGTH_LONG).show()
			}
		}
	}

	private fun openWebArticle(id: String) {
		val controller = findNavController()
		controller.popBackStack()
		controller.navigate(
			R.id.action_to_webArticleDetailFragment,
			WebArticleDetailFragmentArgs.Builder(id).build().toBundle()
		)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Reuse the existing view when there is one
		return view ?: FragmentSlugLoaderBinding.inflate(inflater, container, false, component).let {
			layoutBinding = it
			args = SlugLoaderFragmentArgs.fromBundle(arguments!!)
			it.root
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		AnalyticsLogger.screenName(this, args.uri)

		layoutBinding.toolbar.setupUpNavigationWithNavController(findNavController())

		val uri = Uri.parse(args.uri)
		val slug = uri.path?.removePrefix("/")

		// Look the slug up locally first, then over the network, else open the URI elsewhere
		if (slug != null) {
			val found = publicationRepository.findBySlug(slug).firstOrNull()

			if (found != null) {
				openWebArticle(found.id)
			} else {
				viewDisposables.add(
					network.fetchPublicationsBySlug(slug)
						.subscribe({ results ->
							val result = results.valueOrNull()?.items?.firstOrNull()
							if (result != null) {
								openWebArticle(result.id)
							} else {
								openUriExternally()
							}
						}, {
							AnalyticsLogger.logException(it)
							openUriExternally()
						})
				)
			}
		} else {
			openUriExternally()
		}
	}
}
