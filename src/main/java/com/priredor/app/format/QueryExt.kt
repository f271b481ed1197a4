/*
 * Wraps an ObjectBox Query in a new ObjectBoxLiveData built from that query.
 */
package com.priredor.app.format

import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.query.Query

fun <T> Query<T>.toLiveData(): ObjectBoxLiveData<T> = ObjectBoxLiveData(this)
