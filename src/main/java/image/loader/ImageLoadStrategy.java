/*
 * Contract for an image backend: load a source into a view with options, clear a view's request,
 * and pause or resume requests for a context.
 */
package image.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * @ClassName ImageLoadStrategy
 */
public interface ImageLoadStrategy {

    void load(Object url, View target, LoaderOptions options);

    void clear(ImageView loader);

    void pause(Context context);

    void resume(Context context);
}
