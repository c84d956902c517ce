/*
 * Supplies a base Epoxy holder that stores the item view when Epoxy binds it. Subclasses declare
 * child views as delegated properties, which look up their id on first read and keep the result.
 */
package com.netflix.mediaclient.ui.epoxy_models.api

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** An Epoxy holder that keeps its item view and finds child views by id on first use. */
open class KotlinEpoxyHolder : EpoxyHolder() {
    lateinit var view: View
        private set

    override fun bindView(itemView: View) {
        view = itemView
    }

    /**
     * The lookup runs on first read, so bindView must already have run. A missing id throws
     * IllegalStateException naming the id and the property.
     */
    protected fun <V : View> bind(id: Int): ReadOnlyProperty<KotlinEpoxyHolder, V> = Lazy { holder, property ->
        holder.view.findViewById<V>(id) ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
    }

    private class Lazy<V>(private val initializer: (KotlinEpoxyHolder, KProperty<*>) -> V) :
        ReadOnlyProperty<KotlinEpoxyHolder, V> {
        /**
         * A separate initialized flag, rather than a null check, records that the lookup has
         * happened.
         */
        private var value: Any? = null
        private var initialized = false

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: KotlinEpoxyHolder, property: KProperty<*>): V {
            if (!initialized) {
                value = initializer(thisRef, property)
                initialized = true
            }
            return value as V
        }
    }
}
