// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the virtual space app check.
package no.promon.shield.callbacks;

public class VirtualSpaceAppData extends CallbackData {
    private final boolean isAppInVirtualSpace;
    private final String virtualSpaceAppPackageName;

    public VirtualSpaceAppData(boolean isAppInVirtualSpace, String virtualSpaceAppPackageName) {
        super(CallbackType.VIRTUAL_SPACE_APP);
        this.isAppInVirtualSpace = isAppInVirtualSpace;
        this.virtualSpaceAppPackageName = virtualSpaceAppPackageName;
    }

    public boolean isAppInVirtualSpace() {
        return isAppInVirtualSpace;
    }

    public String getVirtualSpaceAppPackageName() {
        return virtualSpaceAppPackageName;
    }
}
