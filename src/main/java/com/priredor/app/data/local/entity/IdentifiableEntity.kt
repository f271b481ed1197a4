/*
 * Adds a mutable Long internalId requirement on top of EntityMarker.
 */
package com.priredor.app.data.local.entity

/** Implemented by every stored entity; internalId is its ObjectBox row id. */
interface IdentifiableEntity : EntityMarker {
    var internalId: Long
}
