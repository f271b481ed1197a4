package com.evlalin.acounts.adapter

import androidx.annotation.Keep
import com.squareup.moshi.Moshi

@Keep
object MoshiAdapters {

    /**
     * Adds the AccessToken and ApiError converters of MoshiApiAdapters and returns the same builder.
     */
    fun apply(builder: Moshi.Builder) =
        builder.apply {
            add(MoshiApiAdapters())
        }
}
