package app.logging.cache;

import com.netflix.cl.model.event.session.Session;

/**
 * The client-logging session the logging agent opens when logging starts
 * ({@link LogContextInitializer#startLogging}); the events logged until it ends carry it.
 */
public final class LoggerSession extends Session {
}
