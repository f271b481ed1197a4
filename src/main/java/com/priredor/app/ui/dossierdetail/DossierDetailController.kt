/*
 * Turns a container into Epoxy list models: one tag row from the container body, then one news row
 * for each publication whose type is ARTIKEL or LIVEBLOG. Assigning any of the four properties
 * schedules a model rebuild through requestModelBuild. Row clicks are forwarded to the listener,
 * which the hosting screen supplies.
 */
package com.priredor.app.ui.dossierdetail

import com.airbnb.epoxy.EpoxyController
import com.priredor.app.PrireDorApp
import com.priredor.app.content.type.ContentType
import com.priredor.app.data.local.entity.Container
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.ui.view.NewsItemViewModel
import com.priredor.app.ui.view.TagViewModel
import timber.log.Timber
import com.priredor.app.format.getImageRequestWidth

class DossierDetailController : EpoxyController() {

    /**
     * Assigning a container, including null, triggers a rebuild; with null, buildModels adds no
     * tag or news rows.
     */
    var container: Container? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var listener: PublicationClickListener? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var loadingMore: LoadingMoreState? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var publication: Publication? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    init {
        // Epoxy drops models with duplicate IDs, so a publication listed twice in the container
        // yields a single row keyed by "item" and its id.
        setFilterDuplicates(true)
    }

    override fun buildModels() {
        // The local val lets the null check smart-cast the mutable property for the rest of the
        // build.
        val container = container
        Timber.d("Building models for container ${container?.id}")

        if (container != null) {
            TagViewModel().apply {
                idWithKeys("tag", container.id)
                text(container.body)
            }.addTo(this)

            for (publication in container.publications.filter {
                it.modelType == ContentType.ARTIKEL ||
                    it.modelType == ContentType.LIVEBLOG
            }) {
                NewsItemViewModel().apply {
                    setIdWithKeys("item", publication.id)
                    setTitle(publication.titleText)
                    // Only the first asset and its first CDN file are used; if either list is
                    // empty, the image URI passed on is null.
                    val asset = publication.assets.firstOrNull()
                    val cdnFile = asset?.cdnFiles?.firstOrNull()
                    // The requested width is half the app's image request width with integer
                    // division, e.g. 1081 becomes 540.
                    val imageWidth = PrireDorApp.app.getImageRequestWidth() / 2
                    setImage(cdnFile?.getUriForWidth(imageWidth))
                    setTag(publication.itemsCode)
                    setHasVideo(publication.hasVideo())
                    // The listener is read at click time, so a listener assigned after the build
                    // is still used; while it is null, clicks do nothing.
                    setOnClickListener { listener?.onPublicationClick(publication) }
                }.addTo(this)
            }
        }

        loadingMore?.isLoading
    }

    class LoadingMoreState {
        val isLoading: Boolean
            get() = throw NullPointerException()
    }

    interface PublicationClickListener {
        fun onPublicationClick(publication: Publication)
    }
}
