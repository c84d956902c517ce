// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the task hijacking check.
package no.promon.shield.callbacks;

public class TaskHijackingData extends CallbackData {
    private final String offendingAppActivity;
    private final String offendingTaskAffinity;

    public TaskHijackingData(String offendingAppActivity, String offendingTaskAffinity) {
        super(CallbackType.TASK_HIJACKING);
        this.offendingAppActivity = offendingAppActivity;
        this.offendingTaskAffinity = offendingTaskAffinity;
    }

    public String getOffendingAppActivity() {
        return offendingAppActivity;
    }

    public String getOffendingTaskAffinity() {
        return offendingTaskAffinity;
    }
}
