package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.mediaclient.ui.impl.SdkUiApi;

/**
 * What the platform runs in: the application's context.
 */
public interface PlatformClientContext {

    Context getContext();

    /** The SDK's UI, where this context shows one. */
    default SdkUiApi uiFlows() {
        return null;
    }

    /** The hosting application, by its package name (the client the help pages are opened for). */
    default String f() {
        return getContext().getPackageName();
    }
}
