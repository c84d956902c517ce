/*
 * Reports whether a string is null or holds only whitespace, and reads a shared static counter
 * that isBlank may rewrite.
 */
package app.auth;

public abstract class BlankChecks {
    /**
     * Shared by isBlank. It starts at 6312, so the guarded branch below stays idle unless other
     * code lowers it.
     */
    public static int checkState = 6312;

    /**
     * Text whose trim() is non-empty returns false before the counter is read; for example, "  "
     * passes this check and " a " does not.
     */
    public static boolean isBlank(String text) {
        if (text != null) {
            if (!"".equals(text.trim())) {
                return false;
            }
            // Only entered once the state has dropped below its initial value.
            if (checkState <= 6311) {
                while (true) {
                    int current = checkState;
                    int probe = current + 13;
                    if (probe != 65) {
                        if (probe == 87) {
                            while (true) {
                                checkState *= 63;
                            }
                        }
                        if (probe != 110) {
                            if (probe != 154) {
                                continue;
                            }
                            checkState = current % 22;
                            continue;
                        }
                        checkState = current + current;
                    }
                    while (true) {
                        checkState = (checkState * 112) % 47 % 60;
                    }
                }
            }
        }
        // Null input comes straight here, and blank input does too while the counter stays above
        // 6311.
        return true;
    }
}
