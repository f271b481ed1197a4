package com.priredor.app.format

import io.objectbox.l.a
import io.objectbox.query.Query

/**
 * Each call builds a new wrapper around this same query instance.
 */
fun <T> Query<T>.toLiveData(): a<T> = a(this)
