/*
 * Turns a list of publications into Epoxy models for a two-column grid. Each publication becomes
 * one ProgramViewModel whose title, category and image are read from its linked items, and whose
 * layout and span depend on whether leadingNumber equals 2. Changing items or listener schedules a
 * rebuild, and a click reports the publication id to the listener.
 */
package com.priredor.app.ui.programlist

import com.airbnb.epoxy.EpoxyController
import com.priredor.app.R
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.ui.view.ProgramViewModel
import nl.evlalin.androidkotlinextensions.text.nullIfBlank

class ProgramListController : EpoxyController() {

    var items: List<Publication>? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var listener: OnProgramClickListener? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        // A null list produces no models.
        items?.forEach { publication ->
            val isLarge = publication.leadingNumber == 2
            val programModel = ProgramViewModel().apply {
                id(publication.id)
                if (!isLarge) {
                    layout(R.layout.model_program_small)
                }
                // Each lookup is null-safe, so a missing link or a blank body leaves that field
                // null instead of failing.
                val items = publication.items.target
                val title = items?.title?.target
                this.title(title?.body?.nullIfBlank())
                val category = items?.summary?.target
                this.category(category?.body?.nullIfBlank())
                // Uses the first image and that image's first CDN file; an empty list at either
                // step gives a null image.
                val image = items?.image
                        ?.run { firstOrNull() }
                        ?.cdnFiles
                        ?.run { firstOrNull() }
                this.image(image?.getUriForWidth())

                // Large programs take up the full width of the two-column grid
                spanSizeOverride { _, _, _ -> if (isLarge) 2 else 1 }

                onClickListener { _ ->
                    this@ProgramListController.listener?.onProgramClicked(publication.id)
                }
            }
            add(programModel)
        }
    }

    interface OnProgramClickListener {
        fun onProgramClicked(id: String)
    }
}
