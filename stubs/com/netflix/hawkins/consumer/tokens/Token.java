/*
 * Stands in for the maker's design-token library (Hawkins consumer tokens), which is not published:
 * the colour tokens the SDK's screens name, each a plain ARGB value.
 */
package com.netflix.hawkins.consumer.tokens;

public final class Token {
    private Token() {
    }

    public static final class Color {
        public final int argb;

        public Color(int argb) {
            this.argb = argb;
        }

        public static final Color GradientBase = new Color(0xFF000000);
        public static final Color GradientOverlay = new Color(0xFF141414);

        /** Page background. */
        public static final class PageBackground {
            public static final Color value = new Color(0xFF000000);
        }

        /** Shimmer placeholder grey. */
        public static final class d_2 {
            public static final Color e = new Color(0xFF2F2F2F);
        }

        /** Progress indicator on media. */
        public static final class o1_2 {
            public static final Color e = new Color(0xFFFFFFFF);
        }

        /** Progress indicator, default. */
        public static final class p1_2 {
            public static final Color e = new Color(0xFFE50914);
        }
    }
}
