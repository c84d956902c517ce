/*
 * A condition met once more than a fixed number of milliseconds has passed since a given start
 * time; it logs the elapsed time and the limit under the owner's tag either way.
 */
package app.retry;

import android.os.SystemClock;

import condition.Condition;

import com.netflix.mediaclient.Log;

public class ElapsedTimeCondition implements Condition {
   static String timePrefix;

   static String timeMidfix;

   static String timeMetSuffix;

   static {
      initTimeLogStrings(false);
   }

   private final long timeoutMillis;
   final ConditionTracker owner;

   public ElapsedTimeCondition(final ConditionTracker owner, final long timeoutMillis) {
      this.owner = owner;
      this.timeoutMillis = timeoutMillis;
   }

   public static void initTimeLogStrings(final boolean reset) {
      if (reset) {
         initTimeLogStrings(false);
      }
      timeMetSuffix = StringDecoder.decode("");
      timeMidfix = StringDecoder.decode("");
      timePrefix = StringDecoder.decode("");
   }

   @Override
   public boolean isMet(final int value, final long since){
      final long elapsed = SystemClock.elapsedRealtime() - since;
      if (elapsed > this.timeoutMillis) {
         Log.a(this.owner.tag, new StringBuilder(timePrefix).append(elapsed).append(timeMetSuffix).append(this.timeoutMillis).toString());
         return true;
      }
      Log.a(this.owner.tag, new StringBuilder(timePrefix).append(elapsed).append(timeMidfix).append(this.timeoutMillis).toString());
      return false;
   }
}
