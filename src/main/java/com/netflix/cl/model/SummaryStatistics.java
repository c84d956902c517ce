package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary statistics of a sampled metric.
 */
public class SummaryStatistics extends Data {

    public SummaryStatistics() {
    }

}
