/*
 * Abstract base for profile-related session events marked Exclusive. Its constructor adds the
 * identity context type, which the static initializer sets through ProfileGuid.decodeString, and
 * subclasses such as ProfileGuid add their own types after it.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.Exclusive;

import org.json.JSONObject;

/**
 * <p>This is the base type for information specifically related to the current profile.</p>
 *
 */
public abstract class ProfileIdentity extends Session implements Exclusive {
    public ProfileIdentity() {
        addContextType(identityContextType);
    }

    @Override public JSONObject toJSONObject() {
        // Adds no fields of its own; it returns the Session JSON for subclasses to extend.
        JSONObject json = super.toJSONObject();
        return json;
    }

    static {
        initIdentityKeys(false);
    }

    public static void initIdentityKeys(boolean recurse) {
        if (recurse) {
            initIdentityKeys(false);
        }

        identityContextType = ProfileGuid.decodeString("");
    }

    static String identityContextType;
}
