/*
 * Stand-in for the native game: the native methods of MyAppActivity that the Java layer calls, run
 * under Robolectric as a shadow named in robolectric.properties. The game itself is not rebuilt: records per rank
 * are set by a test's or run's own call, and the stand-in keeps what the Java layer handed it.
 */
package com.lannetix.rykit.maggacha;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MyAppActivity.class)
public class ShadowMyAppActivity extends ShadowActivity {

    /** Best records per rank, as the game keeps them. */
    public final Map<Integer, Integer> records = new ConcurrentHashMap<>();
    /** Ranks marked synced, each with the name of the thread that marked it. */
    public final Map<Integer, String> synced = new ConcurrentHashMap<>();
    public volatile String externalCacheDir;

    @Implementation
    protected boolean setSyncedRecordForLeaderboard(int rankNumber) {
        synced.put(rankNumber, Thread.currentThread().getName());
        return true;
    }

    @Implementation
    protected int getRecordForLeaderboard(int rankNumber) {
        return records.getOrDefault(rankNumber, 0);
    }

    @Implementation
    protected void setExternalCacheDir(String externalPath) {
        externalCacheDir = externalPath;
    }
}
