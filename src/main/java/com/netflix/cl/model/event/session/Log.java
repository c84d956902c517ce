/*
 * Builds the JSON for a session event, marked Exclusive, that reports the logging source, the
 * logging schema and the platform type. A static initializer fills the shared key strings through
 * ProfileGuid.decodeString before any instance exists. The constructor then adds the log context
 * type. toJSONObject extends the parent's JSON with a source entry and a nested schema object that
 * holds the schema name and platform type.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.Platform;
import com.netflix.cl.model.Exclusive;

import org.json.JSONObject;

/**
 * <p>Session that reports the logging source, the logging schema and the platform.</p>
 *
 */
public final class Log extends Session implements Exclusive {
    static {
        // Runs once when the class is initialized, so logContextType is already set when the
        // constructor reads it.
        initLogKeys(false);
    }

    public Log() {
        addContextType(logContextType);
    }

    @Override public JSONObject toJSONObject() {
        try {
            final JSONObject json = super.toJSONObject();
            json.put(loggingSourceKey, Platform.getLoggingSource().name());
            JSONObject schema = new JSONObject();
            // The nested object is attached before it is filled; put keeps the reference, so the
            // entries added to schema afterward still appear in the returned JSON.
            json.put(schemaObjectKey, schema);
            
            schema.put(loggingSchemaKey, Platform.getLoggingSchema().name());
            
            schema.put(platformTypeKey, platformType);
            
            return json;
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, leaves unchanged through sneakyThrow, so this
            // override needs no throws clause for JSONException.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * <p>Rethrows the given throwable unchanged without declaring checked exceptions.</p>
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void initLogKeys(boolean recurse) {
        if (recurse) {
            // With recurse true the method calls itself once with false and then assigns again, so
            // every key ends up with the same value either way.
            initLogKeys(false);
        }

        platformTypeKey = ProfileGuid.decodeString("");
        platformType = ProfileGuid.decodeString("");
        loggingSourceKey = ProfileGuid.decodeString("");
        loggingSchemaKey = ProfileGuid.decodeString("");
        logContextType = ProfileGuid.decodeString("");
        
        schemaObjectKey = ProfileGuid.decodeString("");
    }

    static String loggingSourceKey;
    
    static String schemaObjectKey;
    
    static String loggingSchemaKey;
    
    static String platformTypeKey;

    static String platformType;

    static String logContextType;
}
