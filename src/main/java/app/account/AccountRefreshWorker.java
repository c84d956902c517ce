package app.account;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.user.UserAgentImpl;

import agent.dispatch.AgentContext;

public final class AccountRefreshWorker extends LoginWorkflowBase {

	public AccountRefreshWorker(AgentContext context) {
		super(context);
		Log.write(logTag, initMessage);
	}

	@Override
	public final void refresh() {
		Log.write(logTag, refreshMessage);
		((UserAgentImpl) host).notifyRefreshed();
	}

	static String initMessage;
	static String refreshMessage;
	static String logTag;

	// Decodes the obfuscated string constants.
	public static void initStrings(boolean deep) {
		if (deep) initStrings(false);
		initMessage = KeyedStringDecoder.decode("");
		refreshMessage  = KeyedStringDecoder.decode("");
		logTag = KeyedStringDecoder.decode("")       ;
	}

	static {
		KeyedStringDecoder.key = 4743;
		initStrings(false);
	}

}
