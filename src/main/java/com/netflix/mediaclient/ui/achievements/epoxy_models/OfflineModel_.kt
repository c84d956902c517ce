/*
 * Adds no fields, so id is its only setter.
 */
package com.netflix.mediaclient.ui.achievements.epoxy_models

/** The builder form of [OfflineModel]. */
class OfflineModel_ : OfflineModel() {
    /**
     * Returns this type so a chain keeps it.
     */
    override fun id(key: CharSequence?): OfflineModel_ = apply { super.id(key) }

    override fun equals(other: Any?): Boolean = other is OfflineModel_ && super.equals(other)

    override fun hashCode(): Int = super.hashCode()
}
