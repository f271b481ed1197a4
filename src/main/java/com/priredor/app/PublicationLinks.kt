package com.priredor.app

import android.net.Uri
import com.priredor.app.data.local.entity.Publication

/**
 * Each method returns null when the slug it links to is null.
 */
object PublicationLinks {

    fun getProgramUri(program: Publication) : Uri? {
        return if (program.slug != null) Uri.parse("https://broadcaster.example/${program.slug}") else null
    }


    fun getEpisodeUri(program: Publication, episode: Publication) : Uri? {
        return if (episode.slug != null) Uri.parse("https://broadcaster.example/${episode.slug}") else null
    }

}
