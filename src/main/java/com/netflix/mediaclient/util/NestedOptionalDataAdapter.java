/*
 * Only a constant holder: the private constructor stops instances from being made.
 */
package com.netflix.mediaclient.util;

import java.util.UUID;

public final class NestedOptionalDataAdapter {
    /** The Widevine DRM scheme's identifier. */
    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private NestedOptionalDataAdapter() {
    }
}
