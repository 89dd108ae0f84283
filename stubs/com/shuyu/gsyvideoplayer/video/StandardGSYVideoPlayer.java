// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (io.github.carguo:gsyvideoplayer); not served by any registry.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A player view with the standard controls (back button, title, seek bar, bottom progress bar)
 * but no decoder, so nothing is played. The volume dialog's bar is kept for a dialog the stand-in
 * never opens.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final ImageView backButton;
    private final TextView titleTextView;
    private final SeekBar progressBar;
    private final ProgressBar bottomProgressBar;
    private Drawable dialogVolumeProgressBar;
    private String url;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        topBar.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        progressBar = new SeekBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));
    }

    /**
     * The cache flag is ignored here, whereas GSYVideoPlayer caches the stream while playing when
     * it is set. The result only tells whether an address was given.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return !TextUtils.isEmpty(url);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setDialogVolumeProgressBar(Drawable drawable) {
        dialogVolumeProgressBar = drawable;
    }

    public void setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
        if (drawable != null) {
            progressBar.setProgressDrawable(drawable);
        }
        if (thumb != null) {
            progressBar.setThumb(thumb);
        }
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        if (drawable != null) {
            bottomProgressBar.setProgressDrawable(drawable);
        }
    }

    public void startPlayLogic() {
        // The bottom bar runs as a loading bar while an address is set.
        bottomProgressBar.setIndeterminate(!TextUtils.isEmpty(url));
    }
}
