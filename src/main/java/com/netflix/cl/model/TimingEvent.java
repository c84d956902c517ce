/*
 * Models one timing trace event: its timestamp, duration, phase, category, name, event type and a
 * nested TimingEventArgs block. It uses the same static-key pattern as the other model classes,
 * with keys set once when the class loads. toJSONObject writes every field flat onto the JSON
 * built by Data.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TimingEvent extends Data {
   
   static {
      TimingEventArgs.guardState = 1778;
      initKeys(false);
   }
   
   public TimingEvent(TimingEventArgs args, Long dur, NetflixTraceCategory cat, Object name, TraceEventFormatTypeX ph, 
         NetflixTraceEventTypeTiming eventType, Long ts) {
      super();
      this.args = args;
      this.dur = dur;
      this.cat = cat;
      this.name = name;
      this.ph = ph;
      this.eventType = eventType;
      this.ts = ts;
   }
   
   /**
    * Passing true repeats the key setup once through the false path, and the outcome is unchanged.
    */
   public static void initKeys(boolean isAd) {
      if (isAd) {
         initKeys(false);
      }
      phaseKey = TimingEventArgs.decryptString("");
      argsKey = TimingEventArgs.decryptString("");
      timestampKey = TimingEventArgs.decryptString("");
      eventTypeKey = TimingEventArgs.decryptString("");
      durationKey = TimingEventArgs.decryptString("");
      categoryKey = TimingEventArgs.decryptString("");
      nameKey = TimingEventArgs.decryptString("");
   }
   
   @Override
   public JSONObject toJSONObject() throws JSONException {
      JSONObject json = super.toJSONObject();
      // args is itself a Data subclass with its own toJSONObject, and it is handed to
      // addObjectToJson like the other fields.
      ExtCLUtils.addObjectToJson(json, argsKey, args);
      ExtCLUtils.addObjectToJson(json, durationKey, dur);
      ExtCLUtils.addObjectToJson(json, categoryKey, cat);
      ExtCLUtils.addObjectToJson(json, nameKey, name);
      ExtCLUtils.addObjectToJson(json, phaseKey, ph);
      ExtCLUtils.addObjectToJson(json, eventTypeKey, eventType);
      ExtCLUtils.addObjectToJson(json, timestampKey, ts);
      return json;
   }
   
   private TimingEventArgs args;
   private NetflixTraceCategory cat;
   static String phaseKey;
   static String durationKey;
   /**
    * Typed as Object, so the name may be any value addObjectToJson accepts.
    */
   private Object name;
   static String argsKey;
   private Long dur;
   static String timestampKey;
   private TraceEventFormatTypeX ph;
   static String eventTypeKey;
   private NetflixTraceEventTypeTiming eventType;
   private Long ts;
   static String categoryKey;
   static String nameKey;   
}
