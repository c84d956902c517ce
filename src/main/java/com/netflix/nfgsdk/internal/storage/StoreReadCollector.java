/*
 * Gathers the responses to one store read and reports a single result to the listener. startWindow
 * records when the wait began, and setExpectedCount says how many responses to expect. Each
 * onResponse call counts the response and checks it with the listener's isResponseValid. It
 * finishes once a valid response has arrived, once the timeout has passed, or once every expected
 * response is in. The done flag lets complete or finishEmpty reach the listener only once; any
 * later call just logs.
 */
package com.netflix.nfgsdk.internal.storage;

import com.netflix.mediaclient.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class StoreReadCollector<T> {
    public static int guardState = 9579;
    /**
     * Built on the first decodeString call and kept from then on; it has 0x7fff entries, so a
     * longer input string would index past its end and throw ArrayIndexOutOfBoundsException.
     */
    public static char[] decodeTable;
    private final NgpStoreApi.NgpStoreReadListener listener;
    /**
     * Set atomically by complete and finishEmpty, so whichever calls first wins and the listener
     * hears one result even across threads.
     */
    private final AtomicBoolean done = new AtomicBoolean(false);

    /**
     * Stays 0 until startWindow runs, so if it is never called the timeout test in shouldComplete
     * is true on the first response.
     */
    private long windowStartMillis;

    /**
     * Defaults to 0; responseCount is already at least 1 when onResponse compares the two, so with
     * 0 only shouldComplete can finish the read.
     */
    private int expectedCount;

    private int responseCount;

    private int validCount;

    private T lastValidResponse;

    private long lastCheckMillis;
    /**
     * 10 seconds, i.e. 10000 ms, measured from windowStartMillis.
     */
    static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10L);

    public StoreReadCollector(NgpStoreApi.NgpStoreReadListener listener) {
        this.listener = listener;
    }

    // Decodes an obfuscated string literal against a lazily built key table.
    public static String decodeString(String str) {
        if (decodeTable == null) {
            decodeTable = new char[0x7fff];
            char c = 3;
            for (int i = 0; i < 0x7fff; i++) {
                c = (char) ((c + (c ^ i) + 0x6e) % '?');
                decodeTable[i] = c;
            }
        }
        char[] out = new char[str.length()];
        char[] in = str.toCharArray();
        int i = 0;
        while (i < str.length()) {
            // Each character is XORed with the table entry at the same index, so applying the
            // function twice gives back the input.
            out[i] = (char) (in[i] ^ decodeTable[i]);
            i += 1;
        }
        return new String(out);
    }

    public void startWindow() {
        windowStartMillis = System.currentTimeMillis();
        Log.debug(decodeString(""), decodeString(""));
    }

    private void complete(String str, T t) {
        // Reads the old value and sets true in one step; only the caller that sees false passes a
        // result to the listener, and later callers log an error instead.
        boolean andSet = this.done.getAndSet(true);
        Object[] objArr = new Object[1];
        objArr[0] = str;
        if (!andSet) {
            Log.debug(decodeString(""), decodeString(""), objArr);
            this.listener.onNgpStoreReadDone(t);
            return;
        }
        Log.e(decodeString(""), decodeString(""), objArr);
    }

    public void finishEmpty() {
        if (!this.done.getAndSet(true)) {
            Log.debug(decodeString(""), decodeString(""));
            this.listener.onNgpStoreReadDone(null);
            return;
        }
        Log.warn(decodeString(""), decodeString(""));
    }

    public void setExpectedCount(int i) {
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(i);
        Log.debug(decodeString(""), decodeString(""), objArr);
        this.expectedCount = i;
    }

    public synchronized void onResponse(String str, T t) {
        this.responseCount++;
        Object[] objArr = new Object[2];
        objArr[0] = str;
        objArr[1] = Integer.valueOf(this.responseCount);
        Log.info(decodeString(""), decodeString(""), objArr);
        if (this.listener.isResponseValid(t)) {
            this.validCount++;
            this.lastValidResponse = t;
        } else {
            Log.warn(decodeString(""), new StringBuilder(decodeString("")).append(t).toString());
        }
        // A single valid response is enough, and it reports the most recent valid one rather than
        // the response that just arrived.
        if (shouldComplete()) {
            Object[] objArr2 = new Object[1];
            objArr2[0] = Integer.valueOf(this.validCount);
            Log.debug(decodeString(""), decodeString(""), objArr2);
            complete(str, this.lastValidResponse);
            return;
        }
        // Reaching here means validCount is still 0, so the result passed on is this last response
        // even though it failed isResponseValid.
        if (this.responseCount == this.expectedCount) {
            complete(str, t);
        }
    }

    public boolean shouldComplete() {
        this.lastCheckMillis = System.currentTimeMillis();
        boolean z = this.validCount >= 1;
        // With windowStartMillis at 1000, a check at 10999 gives false and one at 11000 gives
        // true, because the window ends at 1000 + 10000.
        boolean z2 = this.lastCheckMillis >= this.windowStartMillis + timeoutMillis;
        // Integrity guard; only entered once guardState has been lowered below its initial value.
        if (z2 && guardState <= 9578) {
            int state;
            while (true) {
                state = guardState;
                int probe = state + 52;
                if (probe == 40) {
                    break;
                }
                if (probe != 202) {
                    if (probe != 334) {
                        if (probe != 492) {
                            continue;
                        }
                        while (true) {
                            guardState += state;
                        }
                    }
                    while (true) {
                        guardState *= 43;
                    }
                }
                guardState = state % 114 + state ^ 0x108c;
            }
            while (true) {
                guardState += state;
            }
        }
        Object[] objArr = new Object[2];
        objArr[0] = Boolean.valueOf(z);
        objArr[1] = Boolean.valueOf(z2);
        Log.debug(decodeString(""), decodeString(""), objArr);
        return z || z2;
    }
}
