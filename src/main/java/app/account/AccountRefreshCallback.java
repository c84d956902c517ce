package app.account;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.RefreshAccountWorkflow.RefreshAccountCallback;
import com.netflix.mediaclient.service.user.UserAgentImpl;

import account.AccountData;

class AccountRefreshCallback implements RefreshAccountCallback {

	final LoginWorkflowBase owner;

    public AccountRefreshCallback(LoginWorkflowBase owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountDataRefreshDone(AccountData mslUser, Status status) {
        Log.write(logTag, logMessage);
        ((UserAgentImpl) owner.host).notifyRefreshed();
    }

	static String logTag;
	static String logMessage;

    // Decodes the obfuscated string constants.
    public static void initStrings(boolean deep) {
        if (deep) initStrings(false);
        logMessage = KeyedStringDecoder.decode("");
        logTag = KeyedStringDecoder.decode("")       ;
    }

    static {
        KeyedStringDecoder.key = 4743;
        initStrings(false);
    }

}
