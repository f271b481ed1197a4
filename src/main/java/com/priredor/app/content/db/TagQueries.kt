/*
 * Builds ObjectBox queries over stored Tag entities that match on the generated id property.
 */
package com.priredor.app.content.db

import com.priredor.app.data.local.entity.Tag
import com.priredor.app.data.local.entity.TagEntityInfo
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.Query

class TagQueries(private val boxStore: BoxStore) {

    private val tagBox: Box<Tag> = boxStore.boxFor(Tag::class.java)

    /**
     * Returns a built but unexecuted query, so the caller chooses how to run it (find, findFirst,
     * subscribe) and owns its lifetime.
     */
    fun queryById(id: String): Query<Tag> =
        tagBox.query()
            .equal(TagEntityInfo.id, id)
            .build()

}
