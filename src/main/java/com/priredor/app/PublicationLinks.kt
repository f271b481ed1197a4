package com.priredor.app

import android.net.Uri
import com.priredor.app.data.local.entity.Publication

/**
 * Both methods return null when program.slug is null.
 */
object PublicationLinks {

    fun getProgramUri(program: Publication) : Uri? {
        return if (program.slug != null) Uri.parse("https://broadcaster.example/${program.slug}") else null
    }


    fun getEpisodeUri(program: Publication, episode: Publication) : Uri? {
        return if (program.slug != null) Uri.parse("https://broadcaster.example/${episode.slug}") else null
    }

}
