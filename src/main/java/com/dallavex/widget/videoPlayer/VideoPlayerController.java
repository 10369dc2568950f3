/*
 * Static registry of video players keyed by id, shared by all callers; removePlayer releases a
 * player before dropping it.
 */
package com.dallavex.widget.videoPlayer;

import java.util.HashMap;

public class VideoPlayerController {
    private static HashMap<Integer, VideoPlayer> players = new HashMap<>();

    /**
     * Keeps the player under its id until removePlayer releases it.
     */
    public static void addPlayer(int id, VideoPlayer player) {
        // Adding under an id already in use replaces the entry without releasing the old player.
        players.put(id, player);
    }

    public static void removePlayer(int id) {
        // An unknown id finds nothing, so the call does nothing.
        VideoPlayer player = players.get(id);
        if (player != null) {

            player.release();
            players.remove(id);

        }
    }


}
