package msl;

import java.util.Random;

import msl.handshake.MslErrorData;

/** The secure-messaging context as its parts see it: its random source and the entity's authentication data. */
public interface Session2 {
    Random getRandom();

    MslErrorData getEntityAuthData(ReauthCode reauthCode);
}
