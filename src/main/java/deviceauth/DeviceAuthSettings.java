package deviceauth;

/**
 * The client-logging agent's settings, read by the event cache before it ages out and resends
 * cached entries.
 */
public final class DeviceAuthSettings {
}
