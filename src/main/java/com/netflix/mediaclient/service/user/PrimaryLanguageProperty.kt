/*
 * Exposes a reference to UserProfile's primaryLanguage property that can be invoked on any profile
 * to read it.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

val PrimaryLanguageProperty = UserProfile::primaryLanguage
