/*
 * Stand-in for com.netflix.android.volley.toolbox.ControlledInputStream of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley.toolbox;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body in bounded chunks: b is the buffer budget in bytes (-1 for none), c the most
 * bytes one read may take.
 */
public class ControlledInputStream extends FilterInputStream {
    public static long b = -1;
    public static long c = -1;

    private ControlledInputStream(InputStream in) {
        super(in);
    }

    public static InputStream wrap(InputStream in) {
        return b < 0 || c <= 0 ? in : new ControlledInputStream(in);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return super.read(buffer, offset, (int) Math.min(length, c));
    }
}
