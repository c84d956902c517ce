/*
 * Carries the argument block of a timing event and also holds the shared decryptString routine and
 * guardState field that the other model classes use during static key setup. decryptString builds
 * a 32767-entry char table on its first call and reuses it afterwards. Each input character is
 * XORed with the table entry at the same index. toJSONObject follows the same layout as
 * SampleEventArgs: typed fields go on Data's JSON, while data and additionalProperties go into a
 * nested object stored as a string.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TimingEventArgs extends Data {
   static {
      // Runs the first time the class is used, including when another class writes guardState from
      // its own static block.
      initKeys(false);
   }
   
   public TimingEventArgs(NetlixAppState appState, String statusMsg, Boolean cached, AppView navigationLevel, NetflixTraceStatus status, JSONObject data) {
      super();
      this.appState = appState;
      this.statusMsg = statusMsg;
      this.cached = cached;
      this.navigationLevel = navigationLevel;
      this.status = status;
      this.data = data;
   }
   
   /**
    * As in the sibling classes, true simply reruns the false path once.
    */
   public static void initKeys(boolean isAd) {
      if (isAd) {
         initKeys(false);
      }
      cachedKey = decryptString("");
      navigationLevelKey = decryptString("");
      dataKey = decryptString("");
      additionalPropertiesKey = decryptString("");
      appStateKey = decryptString("");
      statusMsgKey = decryptString("");
      statusKey = decryptString("");
   }
   
   /**
    * Decodes an obfuscated string by XOR-ing each character with a generated key table.
    * 
    * @param someString
    *           the obfuscated string
    * @return the decoded string
    */
   public static String decryptString(String someString) {
      // build the key table once
      if (null == xorKeyTable) {
         // Each entry is a running value reduced modulo 63, so every entry lies in 0..62. The sum
         // is always non-negative: value is at most 62, value^i stays below 32768, plus 35, so it
         // never overflows. Each entry depends on the previous one, so the whole table is built in
         // a single pass.
         xorKeyTable = new char[32767];
         int value = 3;
         for(int i = 0; i < 32767; ++i) {
            value = (value + (value ^ i) + 35) % 63;
            xorKeyTable[i] = (char) value;
         }
      }      
      // xor each char in the string with the corresponding char in the key table
      char[] encodedBytes = new char[someString.length()];
      // A null argument fails at length(). Inputs longer than 32767 characters index past the
      // table and throw ArrayIndexOutOfBoundsException.
      char[] tempKeyChars = someString.toCharArray();
      for(int i = 0; i < someString.length(); ++i) {
         // The output array starts zeroed, so += acts as plain assignment. The compound operator
         // narrows the int XOR result back to char.
         encodedBytes[i] += tempKeyChars[i] ^ xorKeyTable[i];
      }      
      return new String(encodedBytes);
   }   
   
   /**
    * @see com.netflix.cl.model.Data#toJSONObject()
    */
   @Override
   public JSONObject toJSONObject() throws JSONException {
      JSONObject json = super.toJSONObject();
      ExtCLUtils.addObjectToJson(json, appStateKey ,appState);
      ExtCLUtils.addStringToJson(json, statusMsgKey, statusMsg);
      ExtCLUtils.addObjectToJson(json, cachedKey, cached);
      ExtCLUtils.addObjectToJson(json, navigationLevelKey, navigationLevel);
      ExtCLUtils.addObjectToJson(json, statusKey, status);
      JSONObject otherJSON = new JSONObject();
      if(null != this.data) {
         otherJSON.put(dataKey, data);
      }
      for (Map.Entry<String, Object> entry : this.additionalProperties.entrySet()) {
         ExtCLUtils.addObjectToJson(otherJSON, entry.getKey(), entry.getValue());
         // never entered while guardState keeps its initial value
         if (TimingEventArgs.guardState <= 1777) {
            while (true) {
               int state = TimingEventArgs.guardState;
               int next;
               switch (state + 39) {
               case 31:
                  next = TimingEventArgs.guardState + state;
                  break;
               case 143:
                  next = state * 8;
                  break;
               default:
                  continue;
               }
               while (true) {
                  TimingEventArgs.guardState = next;
                  next = TimingEventArgs.guardState + state;
               }
            }
         }
      }
      // Stored as text, matching how SampleEventArgs writes the same group.
      json.put(additionalPropertiesKey, otherJSON.toString());
      return json;
   }   
   private String statusMsg;
   private NetflixTraceStatus status;
   static String statusKey;
   static String cachedKey;
   private Boolean cached;
   static String navigationLevelKey;
   private NetlixAppState appState;
   private AppView navigationLevel;
   static String additionalPropertiesKey;
   static String dataKey;
   private JSONObject data;
   static String appStateKey;
   private Map<String, Object> additionalProperties = new HashMap<String, Object>();
   static String statusMsgKey;
   /**
    * Starts at 1778, and the static blocks of the other classes write the same value. toJSONObject
    * reads it once per additionalProperties entry.
    */
   public static int guardState = 1778;
   /**
    * Null until the first decryptString call, after which every caller shares the same table.
    */
   public static char[] xorKeyTable;
}
