// Stand-in for BasePopup's BasePopupWindow, 2.x API (com.github.razerdp:BasePopup); not served by any registry.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-width popup under its anchor view, on a real PopupWindow over a dimmed background. The
 * subclass gives the content view and, if it likes, the show and dismiss animations and the view
 * they run on. A tap outside or the back key dismisses it.
 */
public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x8f000000));
        popupWindow.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected View onCreateAnimateView() {
        return contentView;
    }

    public View createPopupById(int layoutId) {
        // Inflated against a parent so the layout's own root size is kept.
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public void setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void showPopupWindow(View anchorView) {
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAsDropDown(anchorView);
        Animation animation = onCreateShowAnimation();
        View animateView = onCreateAnimateView();
        if (animation != null && animateView != null) {
            animateView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Runs the dismiss animation first, then closes the window when its time is up.
     */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        View animateView = onCreateAnimateView();
        if (animation == null || animateView == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        animateView.startAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                popupWindow.dismiss();
            }
        }, animation.getDuration());
    }
}
