/*
 * Holds a visibility flag, an action callback taking any nullable argument, and a composable
 * renderer.
 */
package com.netflix.depp.api

import androidx.compose.runtime.Composable

/**
 * copy() reuses the same lambda instances; equality also compares them.
 */
data class ActionBinding(
    val visible: Boolean,
    val onAction: (Any?) -> Unit,
    val onRender: @Composable () -> Unit,
)
