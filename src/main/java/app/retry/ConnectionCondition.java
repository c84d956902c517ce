/*
 * A condition that depends on the value held by an AccessHolder; when that holder is empty it logs
 * a message under its own tag and reports the condition as not met.
 */
package app.retry;

import condition.Condition;

import com.netflix.mediaclient.Log;

public final class ConnectionCondition implements Condition {
   static String logMessage;
   static String logTag;

   static {
      initLogStrings(false);
   }

   public final AccessHolder src;

   public final Decoder condition;

   /**
    * The decoder arrives typed as StringDecoder but is stored under the Decoder interface, so
    * isMet casts it back to StringDecoder.
    */
   public ConnectionCondition(final AccessHolder src,
                              final StringDecoder condition) {
      this.src = src;
      this.condition = condition;
   }

   public static void initLogStrings(final boolean reset) {
      if (reset) {
         initLogStrings(false);
      }
      logTag = StringDecoder.decode("");
      logMessage = StringDecoder.decode("");
   }

   @Override
   public final boolean isMet(final int value, final long to) {
      if (this.src.get() == null) {
         Log.a(logTag, logMessage);
         return false;
      }
      ((StringDecoder) this.condition).getClass();
      return false;
   }
}
