package notifications

import com.netflix.mediaclient.service.NetflixPlatform

/**
 * The platform the notifications client runs on.
 */
class NotificationsPlatformBridge(
    val platform: NetflixPlatform,
)
