package app.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.netflix.hawkins.consumer.tokens.Theme;

public abstract class ThemeLocals {

    public static char[] decodeTable;

    // Builds the XOR table on first use, then XORs each character of s with it.
    public static String decode(String s) {

        if (decodeTable == null) {
            decodeTable = new char[32767];
            int b = 3;
            for (int i = 0; i < decodeTable.length; ++i) {
                b = (b + (b ^ i) + 114) % 63;
                decodeTable[i] = (char) b;
            }
        }

        char[] sOut = new char[s.length()];
        char[] sIn = s.toCharArray();

        for (int i = 0; i < s.length(); ++i) {
            sOut[i] += sIn[i] ^ decodeTable[i];
        }

        return new String(sOut);
    }

    public static final ProvidableCompositionLocal<Theme> LocalTheme = CompositionLocalKt.staticCompositionLocalOf(ThemeLocals::defaultTheme);

    public static final Theme defaultTheme() {
        return Theme.a;
    }

}
