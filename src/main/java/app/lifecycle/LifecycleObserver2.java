package app.lifecycle;

/** Told when the app's first activity starts and when its last one stops. */
public interface LifecycleObserver2 {
    void onForeground(LifecycleProvider provider);

    void onBackground(LifecycleProvider provider);
}
