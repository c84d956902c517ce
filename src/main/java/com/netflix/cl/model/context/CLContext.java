/*
 * Abstract base for context objects that need a send-time id. prepareForSending gives each
 * instance a new context id from CLUtils. If an id is already set, it first reports a handled
 * error, and it throws when the local logger is in debug mode. The static initializer fills in
 * both message prefixes through MobileConnection.unscrambleString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.Platform;
import com.netflix.cl.model.ContextType;
import com.netflix.cl.util.CLUtils;

public abstract class CLContext extends ContextType {


    public void prepareForSending(){
        // A nonzero id means this object was already prepared once, and zero counts as unset.
        if (id != 0L) {
            Platform.getErrorReporter().logHandledException(errorMessagePrefix.concat(this.getClass().getSimpleName()));
            if (Platform.getLocalLogger().isDebug()) {
                throw new IllegalStateException(debugMessagePrefix.concat(this.getClass().getSimpleName()));
            }
        }
        // When not in debug mode the repeat is only reported, and the old id is overwritten with a
        // fresh one.
        this.id = CLUtils.createContextId();
    }

    static String debugMessagePrefix;

    static String errorMessagePrefix;

    static {
        initCLContextStatics(false);
    }

    /**
     * With true, the nested call assigns both prefixes and they are then assigned again below.
     * With false they are assigned once.
     */
    public static void initCLContextStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initCLContextStatics(false);
        }

        errorMessagePrefix = MobileConnection.unscrambleString("");
        debugMessagePrefix = MobileConnection.unscrambleString("");
    }

}
