package app.lifecycle;

/** The source of the app's foreground and background changes, handed to each LifecycleObserver2. */
public interface LifecycleProvider {
}
