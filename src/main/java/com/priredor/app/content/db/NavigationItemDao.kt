/*
 * Reads and prunes NavigationItem entities stored in an ObjectBox box. Single lookups match one
 * entity by a fixed title or by slug. A query lists all items ordered by position.
 * removeItemsNotIn deletes stored items whose id is missing from a given list, using a filter
 * checked in memory for each entity.
 */
package com.priredor.app.content.db

import com.priredor.app.data.local.entity.NavigationItem
import com.priredor.app.data.local.entity.NavigationItemEntityInfo
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.Query
import io.objectbox.query.QueryFilter

class NavigationItemDao(private val boxStore: BoxStore) {

    private val box: Box<NavigationItem> = boxStore.boxFor(NavigationItem::class.java)

    val count: Long
        get() = box.count()

    /**
     * Returns the first item whose title equals this fixed string, or null if none matches.
     */
    fun findRadioStream(): NavigationItem? {
        return box.query().equal(NavigationItemEntityInfo.title, "radio_stream")
            .build()
            .findFirst()
    }

    fun findTvStream(): NavigationItem? {
        return box.query().equal(NavigationItemEntityInfo.title, "tv_stream")
            .build()
            .findFirst()
    }

    /**
     * Despite the parameter name, this matches the slug property, not id.
     */
    fun findById(id: String): NavigationItem? {
        return box.query().equal(NavigationItemEntityInfo.slug, id)
            .build()
            .findFirst()
    }

    fun queryAllSorted(): Query<NavigationItem> {
        return box.query().order(NavigationItemEntityInfo.position).build()
    }

    /**
     * An empty list matches every stored item, so all of them are removed.
     */
    fun removeItemsNotIn(items: List<NavigationItem>) {
        val ids = items.map { navigationItem: NavigationItem -> navigationItem.id }
        val query = box.query()
            .filter(IdNotInCondition(ids))
            .build()

        for (navigationItem in query.find()) {
            // Removal uses internalId, the box key, even though matching used id.
            box.remove(navigationItem.internalId)
        }
    }

    /**
     * Keeps an entity only when its id is absent from the list. Each contains call scans the list,
     * so the cost grows with list size times entity count.
     */
    private class IdNotInCondition(private val ids: List<String>) : QueryFilter<NavigationItem> {

        override fun keep(entity: NavigationItem): Boolean {
            return !ids.contains(entity.id)
        }
    }
}
