package nl.evlalin.androidkotlinextensions.delegates

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * [EpoxyController] property delegate. Set [ModelPropertyDelegate.requestRebuild] to false if you don't need to trigger
 * [EpoxyController.requestModelBuild] with every set.
 */

class ModelPropertyDelegate<T>(
    private var value: T,
    private val requestRebuild: Boolean
) : ReadWriteProperty<EpoxyController, T> {

    override fun getValue(thisRef: EpoxyController, property: KProperty<*>): T = value

    /**
     * The value is stored before the rebuild request so the rebuilt models read it. Every set
     * triggers a rebuild, even with an equal value.
     */
    override fun setValue(thisRef: EpoxyController, property: KProperty<*>, value: T) {
        this.value = value
        if (requestRebuild) {
            thisRef.requestModelBuild()
        }
    }
}
