/*
 * Static logging facade over android.util.Log, in which many short, long and alias names map onto
 * five levels. Each call ends in a single android.util.Log call. The private format helper builds
 * the message from a format string and its arguments. throwableIn pulls a Throwable out of the
 * arguments for the varargs warn and error forms only. The varargs debug, verbose and info forms
 * format the message but attach no throwable.
 */
package com.netflix.mediaclient;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The SDK's log: each form the SDK calls writes to android.util.Log. Forms taking arguments after the
 * message format the message with them; a Throwable argument is logged with its stack trace.
 */
public final class Log {
    /**
     * Private so that the class is used only through its static methods.
     */
    private Log() {
    }

    public static final boolean enabled = true, debugEnabled = true;

    /**
     * Returns true whatever the fields hold.
     */
    public static boolean isDebugEnabled() {
        return true;
    }

    // debug
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
    public static void debug(String tag, String msg) { android.util.Log.d(tag, msg); }
    public static void debug(String tag, String fmt, Object... args) { android.util.Log.d(tag, format(fmt, args)); }
    public static void debug(String tag, Throwable t, String fmt, Object... args) { android.util.Log.d(tag, format(fmt, args), t); }
    /**
     * These aliases forward to debug, so they behave like it.
     */
    public static void debugf(String tag, String fmt, Object... args) { debug(tag, fmt, args); }
    public static void debugFormat(String tag, String fmt, Object... args) { debug(tag, fmt, args); }
    public static void a(String tag, String msg) { debug(tag, msg); }
    public static void a(String tag, String fmt, Object... args) { debug(tag, fmt, args); }
    public static void write(String tag, String msg) { debug(tag, msg); }
    public static void log(String tag, String msg) { debug(tag, msg); }
    public static void log(String tag, String fmt, Object... args) { debug(tag, fmt, args); }
    public static void logMessage(String tag, String msg) { debug(tag, msg); }

    // verbose
    public static void verbose(String tag, String msg) { android.util.Log.v(tag, msg); }
    public static void verbose(String tag, String fmt, Object... args) { android.util.Log.v(tag, format(fmt, args)); }
    public static void verbose(String tag, Throwable t, String fmt, Object... args) { android.util.Log.v(tag, format(fmt, args), t); }

    // info
    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
    public static void info(String tag, String msg) { android.util.Log.i(tag, msg); }
    public static void info(String tag, String fmt, Object... args) { android.util.Log.i(tag, format(fmt, args)); }
    public static void info(String tag, Throwable t, String fmt, Object... args) { android.util.Log.i(tag, format(fmt, args), t); }
    public static void infoFormat(String tag, String fmt, Object... args) { info(tag, fmt, args); }
    public static void c(String tag, String msg) { info(tag, msg); }
    public static void c(String tag, String fmt, Object... args) { info(tag, fmt, args); }
    public static void logInfo(String tag, String msg) { info(tag, msg); }

    // warn
    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }
    /**
     * The same argument is both formatted into the message and attached. For w(tag, "failed %s",
     * ex), the message includes ex's toString and the stack trace is also logged.
     */
    public static void w(String tag, String fmt, Object... args) { android.util.Log.w(tag, format(fmt, args), throwableIn(args)); }
    public static void warn(String tag, String msg) { android.util.Log.w(tag, msg); }
    public static void warn(String tag, String fmt, Object... args) { android.util.Log.w(tag, format(fmt, args), throwableIn(args)); }
    public static void f(String tag, String msg) { warn(tag, msg); }
    public static void logWarning(String tag, String msg) { warn(tag, msg); }

    // error
    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }
    /**
     * For e(tag, "msg", ex), Java chooses this overload over the varargs one, so the message is
     * not formatted.
     */
    public static void e(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
    /**
     * Forwards to error's varargs form, which attaches any Throwable found in the arguments.
     */
    public static void e(String tag, String fmt, Object... args) { error(tag, fmt, args); }
    public static void error(String tag, String msg) { android.util.Log.e(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { android.util.Log.e(tag, msg, t); }
    public static void error(String tag, String fmt, Object... args) { android.util.Log.e(tag, format(fmt, args), throwableIn(args)); }
    public static void errorf(String tag, String fmt, Object... args) { error(tag, fmt, args); }
    public static void errorFormat(String tag, String fmt, Object... args) { error(tag, fmt, args); }
    public static void errorFormat(String tag, Throwable t, String fmt, Object... args) { android.util.Log.e(tag, format(fmt, args), t); }
    public static void b(String tag, String fmt, Object... args) { error(tag, fmt, args); }
    public static void severeFormat(String tag, String fmt, Object... args) { error(tag, fmt, args); }
    public static void critical(String tag, String fmt, Object... args) { error(tag, fmt, args); }
    public static void logFormatted(String tag, String msg, Throwable t) { error(tag, msg, t); }
    /**
     * The argument order differs from error(tag, msg, t); the parameters are reordered here.
     */
    public static void logException(String tag, Throwable t, String msg) { error(tag, msg, t); }

    // stack traces
    public static String getStackTraceString(Throwable t) { return android.util.Log.getStackTraceString(t); }
    /**
     * These three aliases all return android.util.Log's stack-trace string.
     */
    public static String stackTraceString(Throwable t) { return getStackTraceString(t); }
    public static String stackTrace(Throwable t) { return getStackTraceString(t); }
    public static String describe(Throwable t) { return getStackTraceString(t); }

    private static String format(String fmt, Object... args) {
        // With no arguments the message is returned unformatted, so a literal '%' survives. A null
        // format yields the text "null".
        if (fmt == null || args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            // Locale.US keeps number formatting the same on every device locale.
            return String.format(Locale.US, fmt, args);
        } catch (IllegalFormatException e) {
            // When the arguments don't fit the format, the raw format is kept and each argument is
            // appended after a space. format("a %d", "x") fails the conversion and gives "a %d x".
            StringBuilder sb = new StringBuilder(fmt);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    /**
     * Searches the arguments in order and descends into nested Object[] arrays, returning the
     * first Throwable it finds. For args (1, [ex]) it returns ex.
     */
    private static Throwable throwableIn(Object... args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    return (Throwable) arg;
                }
                if (arg instanceof Object[]) {
                    Throwable nested = throwableIn((Object[]) arg);
                    if (nested != null) {
                        return nested;
                    }
                }
            }
        }
        // Null when no Throwable is present, so the log call gets none.
        return null;
    }
}
