/*
 * A condition met once the owning tracker's current value reaches a fixed threshold; it logs the
 * comparison under the owner's tag whether or not the threshold is reached.
 */
package app.retry;

import condition.Condition;

import com.netflix.mediaclient.Log;

public class CountCondition implements Condition {
   static String countBelowMessage;

   static String countMidfix;

   static String countPrefix;

   static String countMetSuffix;

   static {
      initCountLogStrings(false);
   }

   private final int threshold;
   final ConditionTracker owner;

   public CountCondition(final ConditionTracker owner, final int threshold){
      this.owner = owner;
      this.threshold = threshold;
   }

   public static void initCountLogStrings(final boolean reset) {
      if (reset) {
         initCountLogStrings(false);
      }
      countBelowMessage = StringDecoder.decode("");
      countMidfix = StringDecoder.decode("");
      countPrefix = StringDecoder.decode("");
      countMetSuffix = StringDecoder.decode("");
   }

   @Override
   public boolean isMet(final int value, final long since) {
      final int currentValue = this.owner.currentValue();
      if (currentValue >= this.threshold) {
         Log.a(this.owner.tag, new StringBuilder(countPrefix).append(currentValue).append(countMetSuffix).append(this.threshold).toString());
         return true;
      }
      Log.a(this.owner.tag, new StringBuilder(countBelowMessage).append(currentValue).append(countMidfix).append(this.threshold).toString());
      return false;
   }
}
