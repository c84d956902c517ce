// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the rooting check.
package no.promon.shield.callbacks;

public class RootingData extends CallbackData {
    private final boolean isDeviceCertainlyRooted;
    private final int rootingProbability;

    public RootingData(boolean isDeviceCertainlyRooted, int rootingProbability) {
        super(CallbackType.ROOTING);
        this.isDeviceCertainlyRooted = isDeviceCertainlyRooted;
        this.rootingProbability = rootingProbability;
    }

    public boolean isDeviceCertainlyRooted() {
        return isDeviceCertainlyRooted;
    }

    public int getRootingProbability() {
        return rootingProbability;
    }
}
