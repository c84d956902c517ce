package app.lifecycle;

/**
 * Base of the platform's long-lived services that are not agents themselves (the client-logging
 * event cache and sender): they are built by an agent and live as long as it does.
 */
public abstract class ServiceBase {
}
