/*
 * Adds a Compose test tag to a modifier and sets the semantics flag that exposes test tags as
 * resource ids. This lets UI tools outside Compose find the node by its tag. Loading the object
 * also fills three decoded string fields.
 */
package com.netflix.mediaclient.util

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

object TestTagModifiers {
    private lateinit var nullCheckMessage: String

    private lateinit var receiverMessage: String

    private lateinit var tagMessage: String

    init {
        initStrings(false)
    }
    fun applyTestTag(modifier: Modifier, str: String): Modifier {
        // Each call chains both modifiers. The tag text is the caller's str, and the semantics
        // block only sets the flag.
        return modifier.testTag(str).semantics(
            properties = { enableTestTagResourceId() }
        )
    }

    /**
     * Written as an extension on the semantics receiver so the semantics block can call it. The
     * property needs the experimental opt-in.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun SemanticsPropertyReceiver.enableTestTagResourceId() {
        this.testTagsAsResourceId = true
    }

    fun initStrings(value: Boolean) {
        if (value) {
            initStrings(false)
        }
        tagMessage = NavigationHelper.decodeString("")
        receiverMessage = NavigationHelper.decodeString("")
        nullCheckMessage = NavigationHelper.decodeString("")
    }
}
