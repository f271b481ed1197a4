package com.priredor.app.data.local.entity

/** Implemented by every stored entity; internalId is its ObjectBox row id. */
interface IdentifiableEntity {
    var internalId: Long
}
