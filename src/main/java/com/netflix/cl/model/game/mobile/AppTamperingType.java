/*
 * Names the kinds of tampering that can be reported, seventeen in all, and they carry no values,
 * so ExtCLUtils.addObjectToJson writes one out by its name.
 */
package com.netflix.cl.model.game.mobile;

/**
 * The kind of tampering the app shielding detected.
 */
public enum AppTamperingType {
    adbStatus,
    debugger,
    developerOptions,
    emulatedInput,
    emulator,
    filesystemScanning,
    filesystemWatching,
    hookingFrameworks,
    keyboard,
    nativeCodeHooks,
    repackaging,
    rooting,
    screenMirroring,
    screenreader,
    taskHijacking,
    untrustedSourceApp,
    virtualSpaceApp
}
