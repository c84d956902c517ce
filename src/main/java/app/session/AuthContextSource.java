package app.session;

/** Where the secure-messaging session gets the device's identity from (DeviceAuthMslContext). */
public interface AuthContextSource {
    Object getMslContext();

    String getDeviceId();
}
