/*
 * Checks that the static player registry releases only the player filed under the given id.
 */
package com.dallavex.widget.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControllerTest {

    @Test
    public void removePlayerReleasesARegisteredPlayerAndIgnoresUnknownIds() {
        VideoPlayer player = new VideoPlayer(new VideoLayer(RuntimeEnvironment.getApplication()));
        VideoPlayerController.addPlayer(7, player);
        // No player is filed under 8, so this call leaves player 7 idle.
        VideoPlayerController.removePlayer(8);
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player.mediaPlayer).getState());
        VideoPlayerController.removePlayer(7);
        // END is the state a released media player enters, so removing id 7 released its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }
}
