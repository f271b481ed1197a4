/*
 * Reads and replaces stored stream results in a single ObjectBox box. The find methods build a
 * query, take the first match and close the query through use. queryAllSorted hands an open query,
 * ordered by position, to the caller. replaceAll swaps in the full set inside one transaction.
 */
package com.priredor.app.content.db

import com.priredor.app.data.local.entity.StreamResult
import com.priredor.app.data.local.entity.StreamResultEntityInfo
import io.objectbox.BoxStore
import io.objectbox.query.Query

class StreamResultRepository(private val boxStore: BoxStore) {

    private val streamBox = boxStore.boxFor(StreamResult::class.java)

    fun findById(id: String): StreamResult? {
        return streamBox.query().apply {
            equal(StreamResultEntityInfo.id, id)
        }.build().use { it.findFirst() }
    }

    fun findRadio(): StreamResult? {
        return streamBox.query().apply {
            equal(StreamResultEntityInfo.type, "radio")
        }.build().use { it.findFirst() }
    }

    fun findTv(): StreamResult? {
        return streamBox.query().apply {
            equal(StreamResultEntityInfo.type, "tv")
        }.build().use { it.findFirst() }
    }

    fun queryAllSorted(): Query<StreamResult> {
        return streamBox.query().apply {
            order(StreamResultEntityInfo.position)
        }.build()
    }

    /**
     * All items are put first, then any stored row whose id is not among them is removed, all
     * inside runInTx. An empty list therefore deletes every stored stream result.
     */
    fun replaceAll(items: List<StreamResult>) = streamBox.run {
        boxStore.runInTx {
            put(items)
            val ids = items.map { it.id }
            query().apply {
                filter { !ids.contains(it.id) }
            }.build().find().forEach { stale ->
                remove(stale.internalId)
            }
        }
    }
}
