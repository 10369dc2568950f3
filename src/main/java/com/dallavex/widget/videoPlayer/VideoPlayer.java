package com.dallavex.widget.videoPlayer;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * A MediaPlayer that plays into a VideoLayer's surface once the layer has one.
 */
public class VideoPlayer implements TextureView.SurfaceTextureListener {
    final MediaPlayer mediaPlayer = new MediaPlayer();

    public VideoPlayer(VideoLayer layer) {
        layer.setSurfaceTextureListener(this);
    }

    /**
     * Frees the MediaPlayer; the player can't be used after it.
     */
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mediaPlayer.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mediaPlayer.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
