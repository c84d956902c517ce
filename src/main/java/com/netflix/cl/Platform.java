package com.netflix.cl;

import com.netflix.mediaclient.Log;

/**
 * What the client logging needs from the platform it runs on: a local logger, an error reporter, and the
 * source and schema it declares in its log session.
 */
public final class Platform {

    /**
     * Writes the client logging's own diagnostics.
     */
    public interface LocalLogger {

        void debug(String message);

        void debug(String format, Object... args);

        void error(String message);

        void error(String format, Object... args);

        boolean isDebug();
    }

    /**
     * Reports errors the client logging handled itself.
     */
    public interface ErrorReporter {

        void logHandledException(String message);
    }

    public enum LoggingSource {
        mobile
    }

    public enum LoggingSchema {
        cl
    }

    static String logTag = "";

    private static volatile LocalLogger localLogger = new LocalLogger() {
        @Override
        public void debug(String message) {
            Log.debug(logTag, message);
        }

        @Override
        public void debug(String format, Object... args) {
            Log.debug(logTag, format, args);
        }

        @Override
        public void error(String message) {
            Log.error(logTag, message);
        }

        @Override
        public void error(String format, Object... args) {
            Log.error(logTag, format, args);
        }

        @Override
        public boolean isDebug() {
            return Log.isDebugEnabled();
        }
    };

    private static final ErrorReporter errorReporter = new ErrorReporter() {
        @Override
        public void logHandledException(String message) {
            localLogger.error(message);
        }
    };

    private Platform() {
    }

    public static LocalLogger getLocalLogger() {
        return localLogger;
    }

    /** The platform's own logger, set when its logging starts. */
    public static void setLocalLogger(LocalLogger logger) {
        localLogger = logger;
    }

    public static ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public static LoggingSource getLoggingSource() {
        return LoggingSource.mobile;
    }

    public static LoggingSchema getLoggingSchema() {
        return LoggingSchema.cl;
    }
}
