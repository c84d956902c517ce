package net.fennotro.header;

import app.deviceauth2.DeviceAuthMslContext;
import msl.handshake.IdentityAuthData;
import msl.handshake.MslErrorData;

/** The entity-authentication data a device presents under its identity (its ESN), unauthenticated. */
public final class HeaderFactory {
    private HeaderFactory() {
    }

    public static MslErrorData createHeader(DeviceAuthMslContext platform) {
        return new IdentityAuthData(platform.getDeviceId());
    }
}
