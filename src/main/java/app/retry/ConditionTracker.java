/*
 * Tracks a list of stop conditions for a subclass that supplies the current value and records
 * stopping. Callers add conditions, call enable, then poll stopIfConditionsMet, which asks
 * conditionsMet and passes a true result to the subclass's setStopped. Each condition receives the
 * subclass's currentValue and the creation time read from Clock.instance when the tracker was
 * built. The enabled and stopped flags are atomic and the list is synchronized, so they can be
 * reached from several threads.
 */
package app.retry;

import condition.Condition;

import app.games.Clock;

import com.netflix.mediaclient.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConditionTracker {
   static String baseTag;
   static String notEnabledMessage;
   static String conditionCountPrefix;
   static String noConditionsMessage;
   static String stoppedMessage;
   static String defaultTag;
   static {
      initBaseLogStrings(false);
   }

   protected String tag;
   protected long createdAt;
   protected AtomicBoolean stopped;
   protected AtomicBoolean enabled;
   /**
    * Wrapped with Collections.synchronizedList; addCondition drops nulls, so conditionsMet can
    * call isMet on each entry without a null check.
    */
   protected List<Condition> conditions;

   public ConditionTracker(){
      this.tag = baseTag;
      this.createdAt = Clock.instance.now();
      this.stopped = new AtomicBoolean(false);
      this.enabled = new AtomicBoolean(false);
      this.conditions = Collections.synchronizedList(new ArrayList<>());
      this.tag = defaultTag;
   }

   public static void initBaseLogStrings(final boolean reset) {
      if (reset) {
         initBaseLogStrings(false);
      }
      baseTag = StringDecoder.decode("");
      notEnabledMessage = StringDecoder.decode("");
      conditionCountPrefix = StringDecoder.decode("");
      noConditionsMessage = StringDecoder.decode("");
      stoppedMessage = StringDecoder.decode("");
      defaultTag = StringDecoder.decode("");
   }

   public void addCondition(final Condition condition){
      if (condition == null) return;
      this.conditions.add(condition);
   }

   public abstract void setStopped(boolean value);

   public boolean stopIfConditionsMet(){
      final boolean met = this.conditionsMet();
      if (met) this.setStopped(true);
      return met;
   }

   public abstract int currentValue();

   public boolean isStopped(){
      return this.stopped.get();
   }

   /**
    * The checks run in a fixed order: a tracker that is not enabled or is already stopped returns
    * false before any condition is asked. With one or more conditions the result is true as soon
    * as any one is met, and the loop stops at that first hit. An empty list counts as met and
    * returns true.
    */
   public boolean conditionsMet(){
      if (!this.enabled.get()) {
         Log.f(this.tag, notEnabledMessage);
         return false;
      }
      if (this.stopped.get()) {
         Log.a(this.tag, stoppedMessage);
         return false;
      }
      if (this.conditions.size() > 0) {
         Log.a(this.tag, new StringBuilder(conditionCountPrefix).append(this.conditions.size()).toString());
         for (final Condition condition : this.conditions) {
            if (condition.isMet(this.currentValue(), this.createdAt)) return true;
         }
         return false;
      }
      Log.a(this.tag, noConditionsMessage);
      return true;
   }

   public void enable(){
      this.enabled.set(true);
   }
}
