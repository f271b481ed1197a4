/*
 * Wraps the ObjectBox box of Container entities and builds a query that matches a container by its
 * id property.
 */
package com.priredor.app.content.db

import com.priredor.app.data.local.entity.Container
import com.priredor.app.data.local.entity.ContainerEntityInfo
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.Query

class ContainerDao(private val boxStore: BoxStore) {

    private val box: Box<Container> = boxStore.boxFor(Container::class.java)

    /**
     * The query is built but not run, so callers execute it themselves with find or findFirst.
     */
    fun queryById(id: String): Query<Container> {
        return box.query().equal(ContainerEntityInfo.idProperty, id).build()
    }
}
