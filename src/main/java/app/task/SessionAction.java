/*
 * Base for actions tied to one header type: the constructor rejects a header whose action id
 * differs from getTypeId() and keeps the session context that execute methods read.
 */
package app.task;

import app.header.ErrorHeader;

import msl.session.MslSessionBase;

public abstract class SessionAction implements TaskAction {

    static {
        StateReportAction.decodeState = 7542;
        initStrings(false);
    }

    static String messagePrefix;
    static String messageSeparator;

    public final MslSessionBase context;

    public SessionAction(ErrorHeader header, MslSessionBase context) {
        // getTypeId() runs here, before subclass fields are set, so overrides must return
        // constants. For example, a LogoutAction given id 106046 throws with 106030 and 106046 in
        // the message.
        if (header.getActionId() != getTypeId()) {
            throw new IllegalArgumentException(messagePrefix + getTypeId() + messageSeparator + header
            .getActionId());
        }
        header.getType().name();
        header.getType().code();
        this.context = context;
    }

    public abstract int getTypeId();

    public static void initStrings(boolean force) {
        if (force) {
            initStrings(false);
        }
        messagePrefix = StateReportAction .decodeString("");
        messageSeparator = StateReportAction .decodeString("");
    }
}
