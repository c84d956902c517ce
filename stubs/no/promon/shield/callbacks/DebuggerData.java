// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the debugger check.
package no.promon.shield.callbacks;

public class DebuggerData extends CallbackData {
    private final boolean isRunningUnderDebugger;

    public DebuggerData(boolean isRunningUnderDebugger) {
        super(CallbackType.DEBUGGER);
        this.isRunningUnderDebugger = isRunningUnderDebugger;
    }

    public boolean isRunningUnderDebugger() {
        return isRunningUnderDebugger;
    }
}
