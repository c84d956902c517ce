/*
 * Holds the count, minimum, maximum and mean of a sampled metric, and exposes them through getters
 * and as JSON. Each of the four values is boxed, so any of them may be null, as all four are after
 * the no-argument constructor. toJSONObject extends Data's empty object with the four values under
 * keys that are set when the class loads.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary statistics of a sampled metric.
 */
public class SummaryStatistics extends Data {

    private Long count;
    private Double min;
    private Double max;
    private Double mean;

    /**
     * Leaves every field null, so each getter returns null until another instance is built with
     * values.
     */
    public SummaryStatistics() {
    }

    public SummaryStatistics(Long count, Double min, Double max, Double mean) {
        this.count = count;
        this.min = min;
        this.max = max;
        this.mean = mean;
    }

    /**
     * Returns the boxed value, so unboxing it without a null check fails on an instance built with
     * no arguments.
     */
    public Long getCount() {
        return count;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    public Double getMean() {
        return mean;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The values are written as stored, with no check that min is at most mean and mean at
        // most max.
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, countKey, count);
        ExtCLUtils.addObjectToJson(json, minKey, min);
        ExtCLUtils.addObjectToJson(json, maxKey, max);
        ExtCLUtils.addObjectToJson(json, meanKey, mean);
        return json;
    }

    static String countKey;
    static String minKey;
    static String maxKey;
    static String meanKey;

    static {
        initKeys(false);
    }

    /**
     * With again set to true, the nested call with false sets the four keys, then this call sets
     * them again.
     */
    public static void initKeys(boolean again) {
        if (again) {
            initKeys(false);
        }
        countKey = TimingEventArgs.decryptString("");
        minKey = TimingEventArgs.decryptString("");
        maxKey = TimingEventArgs.decryptString("");
        meanKey = TimingEventArgs.decryptString("");
    }
}
