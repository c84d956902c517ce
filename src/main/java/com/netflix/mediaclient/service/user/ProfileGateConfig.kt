package com.netflix.mediaclient.service.user

/**
 * Where the user agent reads whether the profile gate or the menu is to be shown.
 */
interface ProfileGateConfig
