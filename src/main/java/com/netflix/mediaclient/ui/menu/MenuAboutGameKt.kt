@file:JvmName("MenuAboutGameKt")

package com.netflix.mediaclient.ui.menu

public final val fakeMenuABoutGame: MenuAboutGame = MenuAboutGame(
    GameSectionState.decryptString(""),
    GameSectionState.decryptString(""),
    GameSectionState.decryptString(""),
    GameSectionState.decryptString("")
)
