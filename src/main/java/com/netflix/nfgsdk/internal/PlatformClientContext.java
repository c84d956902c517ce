package com.netflix.nfgsdk.internal;

import android.content.Context;

/**
 * What the platform runs in: the application's context.
 */
public interface PlatformClientContext {

    Context getContext();
}
