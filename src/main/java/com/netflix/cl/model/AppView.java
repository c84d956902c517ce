/*
 * Lists the screens, dialogs and buttons that logged data can name; DataAccessEventArgs keeps one
 * of them as the navigation level of a traced data access.
 */
package com.netflix.cl.model;

/**
 * The views (screens, dialogs, buttons) the client logging names.
 */
public enum AppView {
    accountSettings,
    achievementsList,
    boxArt,
    communityGuideline,
    createPublicHandle,
    editPublicHandle,
    errorDialog,
    gameDetails,
    help,
    learnMoreButton,
    login,
    netflixGameMenu,
    netflixGameUi,
    ngdpUi,
    nmLanding,
    playGameButton,
    playGameButtonMinimized,
    privacyPolicy,
    profilesGate,
    publicHandleEdModal,
    resumeGameButton,
    resumeGameButtonMinimized,
    webView
}
