/*
 * An Epoxy model with no data: it shows the achievements_offline layout as it is.
 */
package com.netflix.mediaclient.ui.achievements.epoxy_models

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.netflix.mediaclient.ui.epoxy_models.api.KotlinEpoxyHolder
import com.netflix.nfgsdk.R

/** The item that says the list is shown offline. */
abstract class OfflineModel : EpoxyModelWithHolder<KotlinEpoxyHolder>() {
    override fun getDefaultLayout(): Int = R.layout.achievements_offline

    /**
     * There are no fields to bind, so a plain holder is enough.
     */
    override fun createNewHolder(parent: ViewParent): KotlinEpoxyHolder = KotlinEpoxyHolder()
}
