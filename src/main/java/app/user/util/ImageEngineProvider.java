/*
 * Gives the picture picker one shared ImageEngine whose loadImage loads the URL into the view
 * through Glide.with on the given context.
 */
package app.user.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture picker's image loader, over Glide.
 */
public class ImageEngineProvider {

    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };

    public static ImageEngine get() {
        return ENGINE;
    }
}
