/*
 * Context that carries a JSONObject of cells. The constructor adds its context type and keeps a
 * reference to the given object. toJSONObject nests that object under cellsKey in the JSON
 * returned by CLContext. The static block sets the type and the key through
 * MobileConnection.unscrambleString when the class loads.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TestAllocations extends CLContext implements Exclusive {

    private JSONObject cells;

    public TestAllocations(JSONObject cells) {
        this.addContextType(TestAllocations.testAllocationsContextType);

        // The reference is stored as given, so later changes the caller makes to this object show
        // up when it is serialized.
        this.cells = cells;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The cells object goes onto the base JSON through addJsonToJson rather than as a string.
        JSONObject jsonObject = super.toJSONObject();

        Object o;

        o = this.cells;
        ExtCLUtils.addJsonToJson(jsonObject, TestAllocations.cellsKey, (JSONObject)o);

        return jsonObject;
    }


    static String testAllocationsContextType;

    static String cellsKey;

    static {
        initTestAllocationsStatics(false);
    }

    /**
     * With true, both strings are assigned in the nested call and then again here.
     */
    public static void initTestAllocationsStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initTestAllocationsStatics(false);
        }

        testAllocationsContextType = MobileConnection.unscrambleString("");
        cellsKey = MobileConnection.unscrambleString("");
    }

}
