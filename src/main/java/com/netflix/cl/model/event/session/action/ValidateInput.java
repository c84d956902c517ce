package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.event.session.ProfileGuid;
import com.netflix.cl.model.event.session.Session;

/**
 * <p>Action session that validates what the user entered; it ends accepted or rejected.</p>
 *
 */
public abstract class ValidateInput extends Session {
    public ValidateInput() {
        addContextType(validateInputContextType);
    }

    static {
        initValidateInputKeys(false);
    }

    public static void initValidateInputKeys(boolean recurse) {
        if (recurse) {
            initValidateInputKeys(false);
        }

        validateInputContextType = ProfileGuid.decodeString("");
    }

    static String validateInputContextType;
}
