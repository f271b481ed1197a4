/*
 * Exposes an ObjectBox query as observable LiveData through ObjectBoxLiveData.
 */
package nl.evlalin.androidkotlinextensions.objectbox

import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.query.Query

fun <T> Query<T>.toLiveData(): ObjectBoxLiveData<T> = ObjectBoxLiveData<T>(this)
