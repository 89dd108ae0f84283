/*
 * Shows a centred, non-cancelable dialog whose image spins continuously while it is visible. The
 * layout is set in the constructor so that onCreate can find the image and prepare the rotation.
 * onStart starts the spin and onStop clears it, so each showing restarts it.
 */
package com.nortenix.framelibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 通用加载框
 */
public class LoadingDialog extends Dialog {

    private ImageView imageView;
    private RotateAnimation rotateAnimation;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.StyleNotDimBaseDialog);
        // Set before onCreate runs, so findViewById there can resolve the image.
        setContentView(R.layout.widget_dialog_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageView = findViewById(R.id.loading_circle_img);
        // 加载动画
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn about the image centre every 1000 ms, restarting forever at a constant linear
        // speed.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Applied on every start, so any cancel settings a caller made earlier are overridden.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // 居中显示
        window.setGravity(Gravity.CENTER);
        imageView.startAnimation(rotateAnimation);
    }

    @Override
    protected void onStop() {
        // Stops the spin before the dialog stops; the animation object is kept for the next
        // onStart.
        imageView.clearAnimation();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        super.onStop();
    }
}
