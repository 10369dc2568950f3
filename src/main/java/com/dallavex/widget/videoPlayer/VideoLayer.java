/*
 * TextureView whose constructor clears the will-not-draw flag, so its drawing pass is not skipped.
 */
package com.dallavex.widget.videoPlayer;

import android.content.Context;
import android.view.TextureView;

public class VideoLayer extends TextureView {

    public VideoLayer(Context context) {
        super(context);
        setWillNotDraw(false);
    }


}
