package com.netflix.NGP.BraidAnniversaryEdition;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game's native engine (the host's part of {@link AppActivity}): records each call the
 * Java side makes into it, in order, so a run shows what reached the game.
 * Register it with {@code @Config(shadows = ShadowAppActivity.class)} on an instrumented game package.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    /** What reached the engine, one line per call. */
    public static final List<String> engineCalls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected static void AppActivity_achievement(String name, boolean isLocked) {
        engineCalls.add("achievement " + name + (isLocked ? " locked" : " unlocked"));
    }

    @Implementation
    protected static void AppActivity_waitForInitialization() {
        engineCalls.add("waitForInitialization");
    }

    @Implementation
    protected static void AppActivity_loadPlayerBlob(int slot, byte[] blob) {
        engineCalls.add("loadPlayerBlob " + slot + " " + Arrays.toString(blob));
    }

    @Implementation
    protected static void AppActivity_startGame() {
        engineCalls.add("startGame");
    }

    @Implementation
    protected static void AppActivity_onApplyWindowInsets(int left, int top, int right, int bottom) {
        engineCalls.add("insets " + left + " " + top + " " + right + " " + bottom);
    }

    @Implementation
    protected static void AppActivity_resolveConflict(int slot, byte[] local, byte[] remote) {
        engineCalls.add("resolveConflict " + slot + " " + Arrays.toString(local) + " " + Arrays.toString(remote));
    }

    @Implementation
    protected static void AppActivity_setPreferredLanguage(String language) {
        engineCalls.add("setPreferredLanguage " + language);
    }
}
