/*
 * Holds the fields of a sample trace event and turns them into a JSONObject whose property names
 * come from static key strings. The static initializer first writes TimingEventArgs.guardState,
 * then fills every key through initKeys, which resolves each one with
 * TimingEventArgs.decryptString. Because static initialization finishes before any instance
 * exists, toJSONObject always sees the keys set. Serialization starts from Data's JSON and adds
 * the typed fields through ExtCLUtils helpers. It then packs data and additionalProperties into a
 * nested object that is stored as a string.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SampleEventArgs extends Data {
   
   static {      
      // Writing a static field of TimingEventArgs forces that class to initialize first, so its
      // own keys are set before the decryptString calls below.
      TimingEventArgs.guardState = 1778;
      initKeys(false);
   }
   
   public SampleEventArgs(NetlixAppState appState, JSONObject histograms, String statusMsg, JSONObject stats, Boolean cached, JSONObject samples, AppView navigationLevel, NetflixTraceStatus status, JSONObject data) {
      super();
      this.appState = appState;
      this.histograms = histograms;
      this.statusMsg = statusMsg;
      this.stats = stats;
      this.cached = cached;
      this.samples = samples;
      this.navigationLevel = navigationLevel;
      this.status = status;
      this.data = data;
   }
   
   /**
    * With isAd true it recurses once with false and then runs the assignments again, so each key
    * is computed twice. decryptString depends only on its argument, so the resulting keys are the
    * same either way.
    */
   public static void initKeys(boolean isAd) {
      if (isAd) {
         initKeys(false);
      }
      appStateKey = TimingEventArgs.decryptString("");
      statsKey = TimingEventArgs.decryptString("");
      histogramsKey = TimingEventArgs.decryptString("");
      samplesKey = TimingEventArgs.decryptString("");
      cachedKey = TimingEventArgs.decryptString("");
      statusMsgKey = TimingEventArgs.decryptString("");
      dataKey = TimingEventArgs.decryptString("");
      navigationLevelKey = TimingEventArgs.decryptString("");
      statusKey = TimingEventArgs.decryptString("");
      additionalPropertiesKey = TimingEventArgs.decryptString("");
   }
   
   /**
    * @see com.netflix.cl.model.Data#toJSONObject()
    */   
   @Override
   public JSONObject toJSONObject() throws JSONException {
      JSONObject json = super.toJSONObject();
      ExtCLUtils.addObjectToJson(json, appStateKey, appState);
      ExtCLUtils.addJsonToJson(json, histogramsKey, histograms);
      ExtCLUtils.addStringToJson(json, statusMsgKey, statusMsg);
      ExtCLUtils.addJsonToJson(json, statsKey, stats);
      ExtCLUtils.addObjectToJson(json, cachedKey, cached);
      ExtCLUtils.addJsonToJson(json, samplesKey, samples);
      ExtCLUtils.addObjectToJson(json, navigationLevelKey, navigationLevel);
      ExtCLUtils.addObjectToJson(json, statusKey, status);
      // Data and additionalProperties are grouped in their own object rather than placed on the
      // top-level JSON. The null check keeps a missing data field out of the group.
      JSONObject otherJSON = new JSONObject();
      if(null != this.data) {
         otherJSON.put(dataKey, data);
      }
      // additionalProperties starts empty, so this loop writes nothing unless entries are present.
      for(Map.Entry<String, Object> entry: this.additionalProperties.entrySet()) {
         ExtCLUtils.addObjectToJson(otherJSON, entry.getKey(), entry.getValue());
      }
      // The group is stored as its string text, not as a nested object, so readers must parse this
      // value again. With no data and no extra entries it holds an empty object's text.
      json.put(additionalPropertiesKey, otherJSON.toString());
      return json;
   }   

   private NetlixAppState appState;
   private JSONObject histograms;
   private String statusMsg;
   private JSONObject stats;
   private Boolean cached;
   /**
    * Initialized at construction, so the loop in toJSONObject never iterates a null map.
    */
   private Map<String, Object> additionalProperties = new HashMap<String, Object>();
   static String statusMsgKey;
   private JSONObject samples;
   static String statsKey;
   private AppView navigationLevel;
   static String cachedKey;
   private JSONObject data;
   static String appStateKey;
   static String navigationLevelKey;
   private NetflixTraceStatus status;
   static String statusKey;
   static String histogramsKey;
   static String dataKey;
   static String samplesKey;
   static String additionalPropertiesKey;
}
