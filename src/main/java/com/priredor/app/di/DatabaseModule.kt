/*
 * Builds the app's ObjectBox store from the generated model, named "main" and bound to the given
 * Android context.
 */
package com.priredor.app.di

import android.content.Context
import com.priredor.app.data.local.entity.ObjectBoxModel
import io.objectbox.BoxStore

class DatabaseModule {

    fun createBoxStore(context: Context): BoxStore {
        return ObjectBoxModel.createModel()
            .androidContext(context)
            .name("main")
            .build()
    }
}
