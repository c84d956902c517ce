/*
 * Builds one fixed MenuAboutGame at load, decoding all four fields, including the build version.
 */
@file:JvmName("MenuAboutGameKt")

package com.netflix.mediaclient.ui.menu

public val fakeMenuABoutGame: MenuAboutGame = MenuAboutGame(
    GameSectionState.decryptString(""),
    GameSectionState.decryptString(""),
    GameSectionState.decryptString(""),
    GameSectionState.decryptString("")
)
