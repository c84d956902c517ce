/*
 * Connects the games SDK to an SDL-based native game. On creation it registers for player-access
 * events and window insets. On a player switch it fetches the current profile, the achievements
 * and the save blobs, and passes each one to native methods. Requests issued from playerSwitched
 * are counted in sentCount, and their callbacks are counted through tallyReceive, so
 * AppActivity_startGame runs once every reply has arrived, including each per-blob read. The
 * static methods forward save, conflict and achievement actions to the SDK, and onUnhandledMessage
 * maps three SDL command codes to access requests or to showing or hiding the access button.
 */
package com.netflix.NGP.BraidAnniversaryEdition;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.netflix.games.Callback;
import com.netflix.games.NetflixGames;
import com.netflix.games.NetflixResult;
import com.netflix.games.player.access.AccessApi;
import com.netflix.games.player.access.EventHandler;
import com.netflix.games.player.access.PlayerAccessEvent;
import com.netflix.games.player.access.PlayerAccessInfo;
import com.netflix.games.player.profiles.CurrentProfile;
import com.netflix.games.player.profiles.ProfilesApi;
import com.netflix.games.progression.achievements.Achievement;
import com.netflix.games.progression.achievements.AchievementsApi;
import com.netflix.games.storage.blobs.BlobContainer;
import com.netflix.games.storage.blobs.BlobStoreApi;
import com.netflix.games.storage.blobs.Conflict;
import com.netflix.games.storage.blobs.ConflictResolution;
import com.netflix.games.storage.blobs.ReadPlayerBlobResult;
import com.netflix.games.storage.blobs.WritePlayerBlobResult;

import java.util.List;

import kotlin.Unit;

import org.libsdl.app.SDLActivity;

import unnamed.StringTable;

/**
 * Extending SDLActivity lets the SDL lifecycle drive the native game, while this class adds SDK
 * wiring, argument parsing and message handling.
 */
public class AppActivity extends SDLActivity {
    private static final String TAG = "AppActivity";

    /**
     * Counts the asynchronous requests issued from playerSwitched. Neither counter is ever reset,
     * so totals carry over across player switches, and startGame runs again whenever the two meet.
     */
    int sentCount = 0;
    /**
     * Counts finished callbacks and is advanced only by tallyReceive.
     */
    int receivedCount = 0;

    /**
     * The body is empty, so the calls to this from the callbacks have no effect.
     */
    private static void assertMainThread() {
    }

    /**
     * Asks the SDK for player access and then reruns playerSwitched. It is used after access is
     * lost and for the request-access message.
     */
    private void requestPlayerAccess() {
        NetflixGames.getInstance().getAccessApi().requestPlayerAccess(new Callback<PlayerAccessInfo>() {
            @Override
            public void onResult(NetflixResult<PlayerAccessInfo> nr) {
                Log.d(TAG, StringTable.get(16986));
                // The result is not inspected, so profile and save loading run even when access
                // was not granted.
                playerSwitched();
            }
        });
    }

    /**
     * Reloads all player-specific state and hands it to native code. It issues two asynchronous
     * requests, plus one per save blob.
     */
    private void playerSwitched() {
        assertMainThread();

        Log.d(StringTable.get(16973), StringTable.get(16972));
        BlobStoreApi blobStoreApi = NetflixGames.getInstance().getBlobStoreApi();
        ProfilesApi profilesApi = NetflixGames.getInstance().getProfilesApi();
        AchievementsApi achievementApi = NetflixGames.getInstance().getAchievementApi();

        // This is called before any profile, achievement or blob data is passed to native code.
        AppActivity_waitForInitialization();
        // The profile is read synchronously here, unlike the callback-based calls below. A null
        // profile skips the language update.
        NetflixResult<CurrentProfile> result = profilesApi.getCurrentProfile();
        CurrentProfile currentProfile = result.getData();
        if(currentProfile != null) {
            Log.d(StringTable.get(16973), StringTable.get(16974) + currentProfile.getPlayerId() + StringTable.get(11888) + currentProfile.getHandle() + StringTable.get(11888) + currentProfile.getPreferredLanguage());
            AppActivity_setPreferredLanguage(currentProfile.getPreferredLanguage());
        }

        // The counter is raised before the request is issued, so a quick callback cannot find the
        // counts equal while this request is still missing from the total.
        sentCount++;
        achievementApi.getAchievements(new Callback<List<Achievement>>() {
            @Override
            public void onResult(NetflixResult<List<Achievement>> achievements) {
                assertMainThread();

                Log.d(StringTable.get(16973), StringTable.get(16979));

                List<Achievement> achievementList = achievements.getData();
                if(achievementList != null) {
                    // Each achievement is forwarded with its locked flag. A null list forwards
                    // nothing but still counts as one reply.
                    for(Achievement achievement : achievementList) {
                        String status = achievement.isLocked ? StringTable.get(16980) : StringTable.get(16981);
                        Log.d(StringTable.get(16973), StringTable.get(16982) + achievement.name + StringTable.get(11888) + status);

                        AppActivity_achievement(achievement.name, achievement.isLocked);
                    }
                }

                tallyReceive();
            }
        });

        sentCount++;
        blobStoreApi.getPlayerBlobs(new Callback<List<String>>() {
            @Override
            public void onResult(NetflixResult<List<String>> playerBlobsResult) {
                assertMainThread();

                Log.d(StringTable.get(16973), StringTable.get(16991));

                List<String> playerBlobs = playerBlobsResult.getData();
                if(playerBlobs != null && !playerBlobs.isEmpty()) {
                    for(int i = 0; i < playerBlobs.size(); ++i) {
                        // Each read is counted before it is issued, and this callback tallies
                        // itself only after the loop, so the counts cannot match while reads are
                        // still being queued. For example, achievements plus the blob list make 2;
                        // a list of three blobs raises that to 5 before the list tallies, and
                        // startGame runs at the fifth reply.
                        sentCount++;
                        // A final copy of the loop index lets the callback capture it. It is the
                        // slot number handed to native code.
                        final int finalSlotIndex = i;
                        blobStoreApi.readPlayerBlob(playerBlobs.get(i), new Callback<ReadPlayerBlobResult>() {
                            @Override
                            public void onResult(NetflixResult<ReadPlayerBlobResult> blobResult) {
                                assertMainThread();

                                Log.d(StringTable.get(16973), StringTable.get(16989));

                                ReadPlayerBlobResult readPlayerBlobResult = blobResult.getData();
                                if(readPlayerBlobResult != null) {
                                    Log.d(StringTable.get(16973), "readPlayerBlobResult != null");

                                    Conflict c = readPlayerBlobResult.getConflict();
                                    // On a conflict, both the local and remote blobs go to native
                                    // code with the slot index, instead of a normal load.
                                    if (c != null) {
                                        Log.d(StringTable.get(16973), "readPlayerBlob .. onResult .. resolveConflict");

                                        AppActivity_resolveConflict(finalSlotIndex, c.local.getBlob(), c.remote.getBlob());
                                    } else {
                                        Log.d(StringTable.get(16973), StringTable.get(16990));

                                        final byte[] blob = readPlayerBlobResult.getBlobContainer().getBlob();
                                        AppActivity_loadPlayerBlob(finalSlotIndex, blob);
                                    }
                                }
                                // The read is tallied whether or not data came back, so a failed
                                // read still lets the game start.
                                tallyReceive();
                            }
                        });
                    }
                } else {
                    Log.d(StringTable.get(16973), "getPlayerBlobs .. playerBlobCount (playerBlobs is empty)");
                }
                tallyReceive();
            }
        });
    }

    /**
     * Runs once per finished callback. Only an exact match between the counts starts the game, so
     * a reply that arrives after a match pushes receivedCount past sentCount until more requests
     * are issued.
     */
    void tallyReceive() {
        receivedCount++;
        if(receivedCount == sentCount) {
            AppActivity_startGame();
        }
    }

    /**
     * Maps keepLocal true to KEEP_LOCAL and false to KEEP_REMOTE. The callback only logs, so the
     * outcome is not reported to native code.
     */
    public static void resolveConflict(String conflictName, boolean keepLocal) {
        Log.d(StringTable.get(16973), StringTable.get(16975));

        ConflictResolution cr = keepLocal ? ConflictResolution.KEEP_LOCAL : ConflictResolution.KEEP_REMOTE;
        NetflixGames.getInstance().getBlobStoreApi().resolveConflict(conflictName, cr, new Callback<Unit>() {
            @Override
            public void onResult(NetflixResult<Unit> blobResult) {
                assertMainThread();

                Log.d(TAG, StringTable.get(16971));
            }
        });
    }

    /**
     * Writes data as the blob named slotName. slotIndex is used only to identify the slot to
     * native code if the write reports a conflict.
     */
    public static void saveSlot(String slotName, byte[] data, int slotIndex) {
        Log.d(StringTable.get(16973), StringTable.get(16976));

        NetflixGames.getInstance().getBlobStoreApi().writePlayerBlob(
                slotName, new BlobContainer(data), new Callback<WritePlayerBlobResult>() {
                    @Override
                    public void onResult(NetflixResult<WritePlayerBlobResult> result) {
                        assertMainThread();

                        Log.d(StringTable.get(16973), StringTable.get(16984));

                        // Inside this callback, data is the write result and shadows the
                        // byte-array parameter.
                        WritePlayerBlobResult data = result.getData();
                        // A null result or one without a conflict reports nothing back.
                        if (data != null && data.getConflict() != null) {
                            Conflict c = data.getConflict();
                            Log.d(StringTable.get(16973), StringTable.get(16985));

                            AppActivity_resolveConflict(slotIndex, c.local.getBlob(), c.remote.getBlob());
                        }
                    }
                });
    }

    /**
     * The unlock result is only logged.
     */
    public static void unlockAchievement(String name) {
        Log.d(StringTable.get(16973), StringTable.get(16977));

        NetflixGames.getInstance().getAchievementApi().unlockAchievement(name, new Callback<Achievement>() {
            @Override
            public void onResult(NetflixResult<Achievement> achievement) {
                assertMainThread();

                Log.d(TAG, StringTable.get(16983));
            }
        });
    }

    /**
     * Builds argv from a string extra and splits it with String.split, which treats the separator
     * as a regular expression. A missing intent or a missing extra gives an empty array.
     */
    @Override
    protected String[] getArguments() {
        String[] argv = {};
        Intent intent = getIntent();
        if (intent != null) {
            String argsAsString = intent.getStringExtra(StringTable.get(11401));
            if (argsAsString != null) {
                argv = argsAsString.split(StringTable.get(11888));
            }
        }
        return argv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AccessApi accessApi = NetflixGames.getInstance().getAccessApi();

        Log.d(StringTable.get(16973), StringTable.get(16978));
        // ACCESS_LOST triggers a new access request and PLAYER_SWITCHED reloads player data. Other
        // events only log.
        accessApi.registerEventHandler(new EventHandler() {
            @Override
            public void onPlayerAccessChanged(PlayerAccessEvent e) {
                switch (e.eventType()) {
                    case ACCESS_LOST:
                        Log.d(StringTable.get(16973), "ACCESS_LOST");
                        requestPlayerAccess();
                        break;
                    case ACCESS_GAINED:
                        Log.d(StringTable.get(16973), "ACCESS_GAINED");
                        break;
                    case PLAYER_SWITCHED:
                        Log.d(StringTable.get(16973), "PLAYER_SWITCHED");
                        playerSwitched();
                        break;
                }
            }

            @Override
            public void onNetflixUiShown() {
                Log.d(StringTable.get(16973), StringTable.get(16988));
            }

            @Override
            public void onNetflixUiHidden() {
                Log.d(StringTable.get(16973), StringTable.get(16987));
            }
        });

        View decorView = getWindow().getDecorView();

        // Computes the padding for each side, sends it to native code, and returns insets adjusted
        // to match.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, new OnApplyWindowInsetsListener() {
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
                Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // This stays Insets.NONE, so the cutout term adds zero to each max below.
                Insets cutoutInsets = Insets.NONE;
                int corner_left_top_radius = 0;
                int corner_right_top_radius = 0;
                int corner_right_bottom_radius = 0;
                int corner_left_bottom_radius = 0;
                // DisplayCutout requires API 28 (P). On older versions only the system bar insets
                // count.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets windowInsetsCompatWindowInsets = windowInsets.toWindowInsets();
                    if (windowInsetsCompatWindowInsets == null || windowInsetsCompatWindowInsets.getDisplayCutout() == null) {
                        // not available
                    } else {
                        DisplayCutout displayCutout = windowInsetsCompatWindowInsets.getDisplayCutout();
                        // These four values hold the cutout's safe insets for top, bottom, left
                        // and right respectively, and they pair with paddingTop, paddingBottom,
                        // paddingLeft and paddingRight below.
                        corner_left_top_radius = displayCutout.getSafeInsetTop();
                        corner_right_top_radius = displayCutout.getSafeInsetBottom();
                        corner_right_bottom_radius = displayCutout.getSafeInsetLeft();
                        corner_left_bottom_radius = displayCutout.getSafeInsetRight();
                    }

                    // The rounded-corner values read in this block do not feed into the padding.
                    if(Build.VERSION.SDK_INT >= 31) {
                        WindowInsets rootWindowInsets = v.getRootWindowInsets();

                        RoundedCorner topLeftRoundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                        RoundedCorner topRightRoundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                        RoundedCorner bottomLeftRoundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
                        RoundedCorner bottomRightRoundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);

                        if (topLeftRoundedCorner != null) {
                            Point ctr = topLeftRoundedCorner.getCenter();
                            int r = topLeftRoundedCorner.getRadius();
                        }
                    }

                } else {
                    // not supported
                }

                // Each side takes the largest of the system bar inset, the zero cutout term and
                // the cutout safe inset. For example, a status bar of 24 and a safe top of 80 give
                // a paddingTop of 80.
                int paddingTop = Math.max(systemBarInsets.top, Math.max(cutoutInsets.top, corner_left_top_radius));
                int paddingBottom = Math.max(systemBarInsets.bottom, Math.max(cutoutInsets.bottom, corner_right_top_radius));
                int paddingLeft = Math.max(systemBarInsets.left, Math.max(cutoutInsets.left, corner_right_bottom_radius));
                int paddingRight = Math.max(systemBarInsets.right, Math.max(cutoutInsets.right, corner_left_bottom_radius));
                // The arguments go to native code in the order left, top, right, bottom.
                AppActivity_onApplyWindowInsets(paddingLeft, paddingTop, paddingRight, paddingBottom);

                // Returns a copy whose system-bar insets are the computed paddings, with the other
                // inset types unchanged.
                WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(windowInsets);
                builder.setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(paddingLeft, paddingTop, paddingRight, paddingBottom));
                return builder.build();
            }
        });
    }

    /**
     * These command codes are matched in onUnhandledMessage.
     */
    static final int MESSAGE_REQUEST_PLAYER_ACCESS = 0x8001;
    static final int MESSAGE_SHOW_ACCESS_BUTTON = 0x8002;
    static final int MESSAGE_HIDE_ACCESS_BUTTON = 0x8003;

    @Override
    protected boolean onUnhandledMessage(int command, Object param) {
        assertMainThread();

        // param must be an Integer, or the cast throws before the command is checked.
        String text = "Message received: " + ((Integer)param).intValue();
        Log.d(StringTable.get(16973), text);

        switch (command) {
            case MESSAGE_REQUEST_PLAYER_ACCESS: {
                requestPlayerAccess();
                return true;
            }
            case MESSAGE_SHOW_ACCESS_BUTTON: {
                NetflixGames.getInstance().getAccessApi().showNetflixAccessButton(this);
                return true;
            }
            case MESSAGE_HIDE_ACCESS_BUTTON: {
                NetflixGames.getInstance().getAccessApi().hideNetflixAccessButton(this);
                return true;
            }
            default:
                break;
        }
        // Returning false leaves unknown commands unhandled by this override.
        return false;
    }

    /**
     * All of these native methods are static, so the static entry points and the anonymous
     * callbacks can call them alike.
     */
    public static native void AppActivity_achievement(String name, boolean is_locked);
    public static native void AppActivity_waitForInitialization();
    public static native void AppActivity_loadPlayerBlob(int slot, byte[] blob);
    public static native void AppActivity_startGame();
    public static native void AppActivity_onApplyWindowInsets(int left, int top, int right, int bottom);
    public static native void AppActivity_resolveConflict(int slot, byte[] local, byte[] remote);
    public static native void AppActivity_setPreferredLanguage(String language);
}
