/*
 * Builds the page view for one item, given its real position in the data.
 */
package com.nortenix.framelibrary.widget.banner;

import android.content.Context;
import android.view.View;

public abstract class BannerViewFactory<T> {

    public abstract View createView(Context context, int position, T data);
}
