/*
 * Opens the ObjectBox box for TagGroup entities when an instance is constructed and keeps no
 * reference to it.
 */
package com.priredor.app.content.db

import com.priredor.app.data.local.entity.TagGroup
import io.objectbox.BoxStore

class TagGroupStore(private val store: BoxStore) {

    init {
        store.boxFor(TagGroup::class.java)
    }
}
