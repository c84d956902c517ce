package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.mediaclient.ui.impl.SdkUiApi;

import game.session.GameSessionTracker;

/**
 * The game application the SDK runs in: its context and the in-game session it is in.
 */
public final class GameAppContext implements PlatformClientContext {

    private static volatile GameAppContext instance;

    private final Context context;

    private volatile String inGameSessionId;

    private volatile GameSessionTracker eventBus;

    private SdkUiApi uiFlows;

    private GameAppContext(Context context) {
        this.context = context;
    }

    /** The game application's context, made once from the given context's application. */
    public static GameAppContext from(Context context) {
        GameAppContext current = instance;
        if (current == null) {
            synchronized (GameAppContext.class) {
                current = instance;
                if (current == null) {
                    Context appContext = context.getApplicationContext();
                    current = new GameAppContext(appContext != null ? appContext : context);
                    instance = current;
                }
            }
        }
        return current;
    }

    /** String holder of this package: hands back the string it is given. */
    public static String decodeString(String s) {
        return s;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public synchronized SdkUiApi uiFlows() {
        if (uiFlows == null) {
            uiFlows = new SdkUiApi(context);
        }
        return uiFlows;
    }

    /** The game's session tracker: it holds the game's access event handlers. */
    public void register(GameSessionTracker tracker) {
        this.eventBus = tracker;
    }

    public GameSessionTracker getEventBus() {
        return eventBus;
    }

    public String getInGameSessionId() {
        return inGameSessionId;
    }

    public void setInGameSessionId(String inGameSessionId) {
        this.inGameSessionId = inGameSessionId;
    }
}
