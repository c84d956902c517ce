/*
 * Receives device and app integrity callbacks from the shield callback library, turns each one
 * into a detected-or-not flag plus optional detail text, and logs an AppTamperingDetected event
 * when that flag differs from the last value stored for its category. handleCallback dispatches on
 * the callback type to one private handler per category. Every handler calls updateFlag on that
 * category's AtomicInteger in the companion object, then passes the result to
 * logTamperingCallback. logTamperingCallback builds a small JSON object and sends the event only
 * when updateFlag reported a change. Because the flags live in the companion object, the last-seen
 * state is shared by every instance of the class in the process.
 */
package com.netflix.nfgsdk.internal

import com.google.gson.JsonObject
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.AppTamperingDetected
import com.netflix.cl.model.game.mobile.AppTamperingType
import com.netflix.mediaclient.service.NetflixPlatformProvider
import java.util.concurrent.atomic.AtomicInteger
import no.promon.shield.callbacks.AdbStatusData
import no.promon.shield.callbacks.CallbackData
import no.promon.shield.callbacks.CallbackHandler
import no.promon.shield.callbacks.CallbackType
import no.promon.shield.callbacks.DebuggerData
import no.promon.shield.callbacks.DeveloperOptionsData
import no.promon.shield.callbacks.EmulatedInputData
import no.promon.shield.callbacks.EmulatorData
import no.promon.shield.callbacks.ExtendedObserver
import no.promon.shield.callbacks.FilesystemScanningData
import no.promon.shield.callbacks.FilesystemWatchingData
import no.promon.shield.callbacks.HookingFrameworksData
import no.promon.shield.callbacks.KeyboardData
import no.promon.shield.callbacks.NativeCodeHooksData
import no.promon.shield.callbacks.RepackagingData
import no.promon.shield.callbacks.RootingData
import no.promon.shield.callbacks.ScreenMirroringData
import no.promon.shield.callbacks.ScreenreaderData
import no.promon.shield.callbacks.TaskHijackingData
import no.promon.shield.callbacks.UntrustedSourceAppData
import no.promon.shield.callbacks.VirtualSpaceAppData
import unnamed.StringTable

/**
 * Class that handles Promon Shield callbacks and logs app tampering events
 */
@CallbackHandler
class ExtendedObserverImplementation : ExtendedObserver {
    /**
     * Entry point for the library: each branch casts the generic data to the subtype that matches
     * its callback type and hands the relevant field or the whole object to a handler; a mismatch
     * between type and class would raise ClassCastException.
     */
    override fun handleCallback(callbackData: CallbackData?) {
        // A null callback is ignored, so no flag is touched and nothing is logged.
        if (callbackData == null) {
            return
        }
        when (callbackData.callbackType) {
            CallbackType.ADB_STATUS -> {
                handleAdbStatusCallback((callbackData as AdbStatusData).isAdbActive)
            }
            CallbackType.DEBUGGER -> {
                handleDebuggerCallback((callbackData as DebuggerData).isRunningUnderDebugger)
            }
            CallbackType.DEVELOPER_OPTIONS -> {
                handleDeveloperOptionsCallback((callbackData as DeveloperOptionsData).isDeveloperOptionsEnabled)
            }
            CallbackType.EMULATED_INPUT -> {
                handleEmulatedInputCallback((callbackData as EmulatedInputData).isInputEmulated)
            }
            CallbackType.EMULATOR -> {
                handleEmulatorCallback((callbackData as EmulatorData).isRunningOnEmulator)
            }
            CallbackType.FILESYSTEM_SCANNING -> {
                handleFilesystemScanningCallback(callbackData as FilesystemScanningData)
            }
            CallbackType.FILESYSTEM_WATCHING -> {
                handleFilesystemWatchingCallback(callbackData as FilesystemWatchingData)
            }
            CallbackType.HOOKING_FRAMEWORKS -> {
                handleHookingFrameworksCallback((callbackData as HookingFrameworksData).areHookingFrameworksPresent())
            }
            CallbackType.KEYBOARD -> {
                handleKeyboardCallback(callbackData as KeyboardData)
            }
            CallbackType.NATIVE_CODE_HOOKS -> {
                handleNativeCodeHooksCallback(callbackData as NativeCodeHooksData)
            }
            CallbackType.REPACKAGING -> {
                handleRepackagingCallback((callbackData as RepackagingData).isRepackaged)
            }
            CallbackType.ROOTING -> {
                handleRootingCallback(callbackData as RootingData)
            }
            CallbackType.SCREEN_MIRRORING -> {
                handleScreenMirroringCallback(callbackData as ScreenMirroringData)
            }
            CallbackType.SCREENREADER -> {
                handleScreenreaderCallback(callbackData as ScreenreaderData)
            }
            CallbackType.TASK_HIJACKING -> {
                handleTaskHijackingCallback(callbackData as TaskHijackingData)
            }
            CallbackType.UNTRUSTED_SOURCE_APP -> {
                handleUntrustedSourceAppCallback((callbackData as UntrustedSourceAppData).isUntrustedSourceAppPresent)
            }
            CallbackType.VIRTUAL_SPACE_APP -> {
                handleVirtualSpaceAppCallback(callbackData as VirtualSpaceAppData)
            }
        }
    }

    /**
     * Kotlin evaluates updateFlag before logTamperingCallback runs, so the stored state is updated
     * on every callback, whether or not an event is sent.
     */
    private fun handleAdbStatusCallback(isAdbActive: Boolean) {
        logTamperingCallback(isAdbActive, AppTamperingType.adbStatus, updateFlag(isAdbActive, adbStatusFlag))
    }

    private fun handleDebuggerCallback(isRunningUnderDebugger: Boolean) {
        logTamperingCallback(
            isRunningUnderDebugger,
            AppTamperingType.debugger,
            updateFlag(isRunningUnderDebugger, debuggerFlag)
        )
    }

    private fun handleDeveloperOptionsCallback(isDeveloperOptionsEnabled: Boolean) {
        logTamperingCallback(
            isDeveloperOptionsEnabled,
            AppTamperingType.developerOptions,
            updateFlag(isDeveloperOptionsEnabled, developerOptionsFlag)
        )
    }

    private fun handleEmulatedInputCallback(isInputEmulated: Boolean) {
        logTamperingCallback(
            isInputEmulated,
            AppTamperingType.emulatedInput,
            updateFlag(isInputEmulated, emulatedInputFlag)
        )
    }

    private fun handleEmulatorCallback(isRunningOnEmulator: Boolean) {
        logTamperingCallback(
            isRunningOnEmulator,
            AppTamperingType.emulator,
            updateFlag(isRunningOnEmulator, emulatorFlag)
        )
    }

    /**
     * Detection here comes only from isSuspiciousFileDetected; the SUID/SGID and su flags only
     * shape the detail text.
     */
    private fun handleFilesystemScanningCallback(callbackData: FilesystemScanningData) {
        var additionalInfo = ""
        // The SUID/SGID text replaces the empty start and the su text is appended after it, so
        // when both are set the detail holds both pieces in that order; when only su is set it
        // holds just the su piece.
        if (callbackData.isSuidOrSgidDetected) {
            additionalInfo = GameAppContext.decodeString("")
        }
        if (callbackData.isSuDetected) {
            additionalInfo += GameAppContext.decodeString("")
        }
        logTamperingCallback(
            callbackData.isSuspiciousFileDetected,
            AppTamperingType.filesystemScanning,
            updateFlag(callbackData.isSuspiciousFileDetected, filesystemScanningFlag),
            additionalInfo
        )
    }

    private fun handleFilesystemWatchingCallback(callbackData: FilesystemWatchingData) {
        // Unlike the scanning callback, either SUID/SGID or su counts as detection here, and the
        // file name is attached only in that case; otherwise an empty detail adds no extra JSON
        // property.
        val suspiciousFileExists = callbackData.isSuidOrSgidDetected || callbackData.isSuDetected
        logTamperingCallback(
            suspiciousFileExists,
            AppTamperingType.filesystemWatching,
            updateFlag(suspiciousFileExists, filesystemWatchingFlag),
            if (suspiciousFileExists) GameAppContext.decodeString("") + callbackData.suspiciousFileName else ""
        )
    }

    private fun handleHookingFrameworksCallback(areHookingFrameworksPresent: Boolean) {
        logTamperingCallback(
            areHookingFrameworksPresent,
            AppTamperingType.hookingFrameworks,
            updateFlag(areHookingFrameworksPresent, hookingFrameworksFlag)
        )
    }

    /**
     * The keyboard package name is sent as the detail text, so the extra property is added only
     * when that name is non-empty.
     */
    private fun handleKeyboardCallback(callbackData: KeyboardData) {
        logTamperingCallback(
            callbackData.isKeyboardUntrusted,
            AppTamperingType.keyboard,
            updateFlag(callbackData.isKeyboardUntrusted, keyboardFlag),
            callbackData.keyboardPackageName
        )
    }

    /**
     * No detail text is passed, so the default empty string applies and only the detected property
     * is written.
     */
    private fun handleNativeCodeHooksCallback(callbackData: NativeCodeHooksData) {
        logTamperingCallback(
            callbackData.areNativeCodeHooksPresent(),
            AppTamperingType.nativeCodeHooks,
            updateFlag(callbackData.areNativeCodeHooksPresent(), nativeCodeHooksFlag),
        )
    }

    private fun handleRepackagingCallback(isRepackaged: Boolean) {
        logTamperingCallback(
            isRepackaged,
            AppTamperingType.repackaging,
            updateFlag(isRepackaged, repackagingFlag)
        )
    }

    private fun handleRootingCallback(callbackData: RootingData) {
        // A device counts as rooted when the library is certain, or when the probability is above
        // 50. For example, 50 with no certainty gives false, while 51 gives true.
        val isAppUnsafe = callbackData.isDeviceCertainlyRooted || (callbackData.rootingProbability > 50)
        // The probability is always appended to the detail text, so this category always carries
        // the extra JSON property, even when not flagged as rooted.
        logTamperingCallback(
            isAppUnsafe,
            AppTamperingType.rooting,
            updateFlag(isAppUnsafe, rootingFlag),
            GameAppContext.decodeString("") + callbackData.rootingProbability
        )
    }

    private fun handleScreenMirroringCallback(callbackData: ScreenMirroringData) {
        // The blocked state is appended as the text true or false, while detection itself comes
        // from isScreenMirroringDetected.
        logTamperingCallback(
            callbackData.isScreenMirroringDetected,
            AppTamperingType.screenMirroring,
            updateFlag(callbackData.isScreenMirroringDetected, screenMirroringFlag),
            GameAppContext.decodeString("") + callbackData.isScreenMirroringBlocked
        )
    }

    private fun handleScreenreaderCallback(callbackData: ScreenreaderData) {
        // Only the package name at index 0 is reported, even though the getter takes an index.
        logTamperingCallback(
            callbackData.isUntrustedScreenreaderPresent,
            AppTamperingType.screenreader,
            updateFlag(callbackData.isUntrustedScreenreaderPresent, screenreaderFlag),
            callbackData.getUntrustedScreenreaderPackageName(0)
        )
    }

    private fun handleTaskHijackingCallback(callbackData: TaskHijackingData) {
        // Because true is always passed, the flag goes from -1 to 1 on the first hijacking
        // callback and stays 1, so only the first hijacking callback in the process produces an
        // event.
        logTamperingCallback(
            true, // task hijacking is always reported as detected
            AppTamperingType.taskHijacking,
            updateFlag(true, taskHijackingFlag),
            GameAppContext.decodeString("") + callbackData.offendingAppActivity + ' ' + callbackData.offendingTaskAffinity
        )
    }

    private fun handleUntrustedSourceAppCallback(isUntrustedSourceAppPresent: Boolean) {
        logTamperingCallback(
            isUntrustedSourceAppPresent,
            AppTamperingType.untrustedSourceApp,
            updateFlag(isUntrustedSourceAppPresent, untrustedSourceAppFlag)
        )
    }

    /**
     * The virtual-space app package name becomes the detail text.
     */
    private fun handleVirtualSpaceAppCallback(callbackData: VirtualSpaceAppData) {
        logTamperingCallback(
            callbackData.isAppInVirtualSpace,
            AppTamperingType.virtualSpaceApp,
            updateFlag(callbackData.isAppInVirtualSpace, virtualSpaceAppFlag),
            callbackData.virtualSpaceAppPackageName
        )
    }

    /**
     * The shared state lives in the companion object, not on an instance, so repeated or new
     * instances of the handler do not cause duplicate events for a state already reported.
     */
    companion object {
        // Track the values at the flags below (initialized at -1) and only log new values, i.e.,
        // only log when there is a transition.
        @JvmField val adbStatusFlag = AtomicInteger(-1)
        /**
         * Each flag holds -1 before its first callback, then 0 or 1. Since -1 equals neither, the
         * first callback of any category always counts as a change and is logged, whether it
         * reports detected or not.
         */
        @JvmField val debuggerFlag = AtomicInteger(-1)
        @JvmField val developerOptionsFlag = AtomicInteger(-1)
        @JvmField val emulatedInputFlag = AtomicInteger(-1)
        @JvmField val emulatorFlag = AtomicInteger(-1)
        @JvmField val filesystemScanningFlag = AtomicInteger(-1)
        @JvmField val filesystemWatchingFlag = AtomicInteger(-1)
        @JvmField val hookingFrameworksFlag = AtomicInteger(-1)
        @JvmField val keyboardFlag = AtomicInteger(-1)
        @JvmField val nativeCodeHooksFlag = AtomicInteger(-1)
        @JvmField val repackagingFlag = AtomicInteger(-1)
        @JvmField val rootingFlag = AtomicInteger(-1)
        @JvmField val screenMirroringFlag = AtomicInteger(-1)
        @JvmField val screenreaderFlag = AtomicInteger(-1)
        @JvmField val taskHijackingFlag = AtomicInteger(-1)
        @JvmField val untrustedSourceAppFlag = AtomicInteger(-1)
        @JvmField val virtualSpaceAppFlag = AtomicInteger(-1)

        /**
         * Builds the tampering details and logs an AppTamperingDetected event
         */
        fun logTamperingCallback(
            detectedCallback: Boolean,
            tamperingType: AppTamperingType,
            notifyOnlyOnValueChange: Boolean,
            additionalData: String = ""
        ) {
            // The JSON object is built on every call, even when the event is not sent afterward.
            val encodedAdditionalInfo = JsonObject()
            // The first property is always present; its key comes from the string table and its
            // value is one of two decoded strings chosen by detectedCallback.
            encodedAdditionalInfo.addProperty(
                GameAppContext.decodeString(StringTable.lookup(17219)),
                GameAppContext.decodeString(if (detectedCallback) "" else "")
            )
            // An empty detail string is treated as absent, so no second property appears.
            if (additionalData.isNotEmpty()) {
                encodedAdditionalInfo.addProperty(GameAppContext.decodeString(""), additionalData)
            }
            // only send the event when the value changed
            if (notifyOnlyOnValueChange) {
              // The event carries the tampering type, the JSON serialized to a string, and the
              // current game play session id.
              Logger.logEvent(
                  AppTamperingDetected(
                      tamperingType,
                      encodedAdditionalInfo.toString(),
                      NetflixPlatformProvider.gamePlaySessionId
                  )
              )
            }
        }

        /**
         * Stores the new value in the flag and returns whether it changed
         */
        fun updateFlag(currentValue: Boolean, flag: AtomicInteger): Boolean {
            // The boolean maps to 1 or 0 so that it can be compared with the -1 starting value.
            val newValue = if (currentValue) 1 else 0
            // getAndSet stores the new value and returns the previous one in a single atomic step.
            // When two callbacks of one type race with the same value, only one of them sees the
            // change, so only one event is sent.
            val oldValue = flag.getAndSet(newValue)
            // For example, false then false then true gives -1 to 0 (changed), 0 to 0 (unchanged),
            // and 0 to 1 (changed), so two events are logged.
            return oldValue != newValue
        }
    }
}
