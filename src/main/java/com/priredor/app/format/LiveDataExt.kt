/*
 * Returns the same MutableLiveData instance, typed as read-only LiveData.
 */
package com.priredor.app.format

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.asImmutable(): LiveData<T> = this
