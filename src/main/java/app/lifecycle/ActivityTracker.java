/*
 * Tracks which activities are started and resumed, and turns those lifecycle events into app-level
 * signals. Started activities are kept as a set of hash codes. When that set goes from empty to
 * non-empty, observers get onForeground, and when a stop leaves it empty they get onBackground. A
 * separate counter covers only SdkBaseActivity instances and drives the UI shown and hidden
 * listeners at its 0-to-1 and 1-to-0 edges. Each resume stores a weak reference to that activity
 * and hands it to the resumed listeners.
 */
package app.lifecycle;

import android.app.Activity;

import app.ui.UiVisibilityListener;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.ui.SdkBaseActivity;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityTracker extends DefaultActivityLifecycleCallbacks implements LifecycleProvider {

  /**
   * Log tag and message texts; the static initializer fills them all through initStrings2 before
   * any instance logs.
   */
  static String pausedPrefix;

  static String resumedPrefix;

  static String TAG;

  static String firstActivityLog;

  static String stoppedPrefix;

  static String startedPrefix;

  static String resumedLog;

  static String alreadyStartedLog;

  static String stoppingLog;

  static String listenerCallLog;

  static String startingLog;

  static String createdLog;

  static String notLastStopLog;

  static String alreadyTrackedLog;

  static String firstStartLog;

  static String lastStopLog;

  static String hasActivitiesLog;

  static String stillVisibleLog;

  static String allUiHiddenLog;

  static String notFirstActivityLog;

  static {
    initStrings2(false);
  }

  /**
   * Passing true repeats every assignment once more.
   */
  public static void initStrings2(boolean again) {

    if (again) initStrings2(false);

    pausedPrefix = MessageStatus.decrypt("");

    resumedPrefix = MessageStatus.decrypt("");

    TAG = MessageStatus.decrypt("");

    firstActivityLog = MessageStatus.decrypt("");

    stoppedPrefix = MessageStatus.decrypt("");

    startedPrefix = MessageStatus.decrypt("");

    resumedLog = MessageStatus.decrypt("");

    alreadyStartedLog = MessageStatus.decrypt("");

    stoppingLog = MessageStatus.decrypt("");

    listenerCallLog = MessageStatus.decrypt("");

    startingLog = MessageStatus.decrypt("");

    createdLog = MessageStatus.decrypt("");

    notLastStopLog = MessageStatus.decrypt("");

    alreadyTrackedLog = MessageStatus.decrypt("");

    firstStartLog = MessageStatus.decrypt("");

    lastStopLog = MessageStatus.decrypt("");

    hasActivitiesLog = MessageStatus.decrypt("");

    stillVisibleLog = MessageStatus.decrypt("");

    allUiHiddenLog = MessageStatus.decrypt("");

    notFirstActivityLog = MessageStatus.decrypt("");

  }

  /**
   * Incremented on each resume and decremented on each pause; because it starts at 1, balanced
   * resume and pause pairs leave it back at 1.
   */
  public final AtomicInteger resumedCount = new AtomicInteger(1);

  /**
   * Weak, so the tracker does not keep an activity alive; it is replaced on each resume.
   */
  public WeakReference activityRef;

  // Hash codes of activities that are currently started.
  public final HashSet startedActivities;

  // Number of started SdkBaseActivity instances.
  public final AtomicInteger startedCount;

  /**
   * Foreground and background observers; a synchronized list that is iterated inside a
   * synchronized block, as the wrapper requires.
   */
  public final List listeners;

  public final Set resumedListeners;

  public final List uiListeners;

  public ActivityTracker(PlatformClientContext context) {

    super();

    this.startedActivities = new HashSet();

    this.startedCount = new AtomicInteger();

    this.listeners = Collections.synchronizedList(new ArrayList());

    this.resumedListeners = Collections.synchronizedSet(new HashSet());

    this.uiListeners = Collections.synchronizedList(new ArrayList());

    Log.a(TAG, createdLog);

    context.getContext();

  }

  /**
   * Returns null if no activity has resumed yet or the last resumed one has been garbage
   * collected.
   */
  public final Activity getCurrentActivity() {

    Reference ref = this.activityRef;

    return ref != null ? (Activity) ref.get() : null;

  }

  /**
   * An observer already present by equals is not added again, so registering it twice does not
   * double its calls.
   */
  public final void addListener(LifecycleObserver2 observer) {

    if (!this.listeners.contains(observer)) {

      this.listeners.add(observer);

    }

  }

  public final void addUiListener(UiVisibilityListener listener) {

    if (!this.uiListeners.contains(listener)) {

      this.uiListeners.add(listener);

    }

  }

  public final boolean hasStartedActivities() {

    boolean hasActivities = this.startedActivities.size() > 0;

    Log.a(TAG, hasActivitiesLog, hasActivities);

    return hasActivities;

  }

  @Override

  public final void onActivityPaused(Activity activity) {

    super.onActivityPaused(activity);

    Log.d(

        TAG,

        new StringBuilder(pausedPrefix).append(activity.getClass().getCanonicalName()).toString());

    this.resumedCount.decrementAndGet();

  }

  @Override

  public final void onActivityResumed(Activity activity) {

    super.onActivityResumed(activity);

    this.resumedCount.incrementAndGet();

    this.activityRef = new WeakReference(activity);

    Log.a(TAG, resumedLog);

    synchronized (this.resumedListeners) {

      for (NotificationHandler listener : (Set<NotificationHandler>) this.resumedListeners) {

        // Re-read for each listener; a null result means the weak reference was cleared, and that
        // listener is skipped.
        Activity currentActivity = this.getCurrentActivity();

        if (currentActivity != null) {

          listener.onActivityAvailable(currentActivity);

        }

      }

    }

    Log.d(

        TAG,

        new StringBuilder(resumedPrefix).append(activity.getClass().getCanonicalName()).toString());

  }

  @Override

  public final void onActivityStarted(Activity activity) {

    Log.c(TAG, startingLog, activity.getClass().getCanonicalName());

    // A second start for a hash code that is already tracked returns here, before any counter
    // changes, so duplicate starts are not counted.
    if (this.startedActivities.contains(activity.hashCode())) {

      Log.c(TAG, alreadyTrackedLog, activity.getClass().getCanonicalName());

      return;

    }

    if (activity instanceof SdkBaseActivity) {

      Log.a(TAG, new StringBuilder(startedPrefix).append(this.startedCount.get()).toString());

      // Read before the increment. With 0 SdkBaseActivity instances started this is false, the
      // count becomes 1 and the UI-shown listeners run; at 1 or more, only a log line is written.
      boolean hasStartedActivity = this.startedCount.get() > 0;

      this.startedCount.incrementAndGet();

      if (!hasStartedActivity) {

        Log.a(TAG, firstStartLog);

        for (UiVisibilityListener listener : (List<UiVisibilityListener>) this.uiListeners) {

          listener.onNetflixUiShown();

        }

      } else {

        Log.a(TAG, alreadyStartedLog);

      }

    }

    // Checked before the add, so it is true only for the start that moves the set from empty to
    // one entry; after that add, hasStartedActivities is true and observers get onForeground.
    boolean isFirstActivity = this.startedActivities.size() > 0 ? false : true;

    this.startedActivities.add(activity.hashCode());

    if (isFirstActivity) {

      Log.a(TAG, firstActivityLog);

      if (this.hasStartedActivities()) {

        synchronized (this.listeners) {

          for (LifecycleObserver2 listener : (List<LifecycleObserver2>) this.listeners) {

            listener.onForeground(this);

          }

        }

      }

    } else {

      Log.a(TAG, notFirstActivityLog);

    }

    // Runs for every start that is not a duplicate, including activities that are not
    // SdkBaseActivity.
    NetflixActivityStateManager.INSTANCE.onAnyActivityStart(activity);

  }

  @Override

  public final void onActivityStopped(Activity activity) {

    Log.c(TAG, stoppingLog, activity.getClass().getCanonicalName());

    // Example: with 2 SdkBaseActivity instances started, one stop leaves 1 and only logs; the next
    // stop leaves 0 and fires the UI-hidden listeners.
    if (activity instanceof SdkBaseActivity) {

      Log.a(TAG, new StringBuilder(stoppedPrefix).append(this.startedCount.get()).toString());

      this.startedCount.decrementAndGet();

      if (this.startedCount.get() > 0) {

        Log.f(TAG, stillVisibleLog);

      } else {

        Log.a(TAG, allUiHiddenLog);

        for (UiVisibilityListener listener : (List<UiVisibilityListener>) this.uiListeners) {

          listener.onNetflixUiHidden();

        }

      }

    }

    // Taken before removal, so it is true whenever anything was tracked; observers get
    // onBackground only when the removal leaves the set empty, for example a set of 1 going to 0.
    boolean wasLast = this.startedActivities.size() > 0;

    this.startedActivities.remove(activity.hashCode());

    if (wasLast) {

      Log.a(TAG, lastStopLog);

      if (!this.hasStartedActivities()) {

        synchronized (this.listeners) {

          for (LifecycleObserver2 listener : (List<LifecycleObserver2>) this.listeners) {

            Log.a(TAG, listenerCallLog, listener.getClass().getSimpleName());

            listener.onBackground(this);

          }

        }

      }

    } else {

      Log.a(TAG, notLastStopLog);

    }

  }

}
