/*
 * Maps a small integer button type to one of four label strings decoded when the class loads: 1, 2
 * and 3 give firstLabel, secondLabel and thirdLabel, and any other value, including 0 and
 * negatives, gives defaultLabel.
 */
package app.deviceauth;

public abstract class LabelTable {
    static String defaultLabel;
    static String secondLabel;
    static String thirdLabel;
    static String firstLabel;

    static {
        LabelTable.initStrings(false);
    }

    public static String getLabel(int buttonType) {
        switch (buttonType) {
            case 1: {
                return firstLabel;
            }
            case 2: {
                return secondLabel;
            }
            case 3: {
                return thirdLabel;
            }
        }
        return defaultLabel;
    }

    /**
     * Passing true decodes all four fields twice.
     */
    public static void initStrings(boolean initialCall) {
        if (initialCall) {
            LabelTable.initStrings(false);
        }
        LabelTable.defaultLabel = StringDecoder.decode("");
        LabelTable.secondLabel = StringDecoder.decode("");
        LabelTable.thirdLabel = StringDecoder.decode("");
        LabelTable.firstLabel = StringDecoder.decode("");
    }
}
