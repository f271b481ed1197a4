/*
 * Holds an ObjectBox BoxStore; resetStore forwards its call to reset.
 */
package com.priredor.app.data.local.entity

import io.objectbox.BoxStore

class BoxStoreHolder(private val boxStore: BoxStore) {
    fun reset() {}
    fun resetStore() {
        reset()
    }
}
