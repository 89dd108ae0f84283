/*
 * Reusable dialog configured through its nested Builder. The builder collects theme, layout,
 * gravity, size, animation, cancel behaviour and click listeners, and build() passes itself to the
 * constructor. The constructor sets the layout, keeps the builder and attaches every stored
 * listener to its view. Window gravity, size, animation and the cancel flags are applied in
 * onStart, each time the dialog starts. findView caches lookups by id, so repeated access avoids
 * searching the view tree.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.collection.ArrayMap;

import com.alrizo.nortenix.baselibrary.R;

import java.util.Map;

/**
 * @ClassName CommonDialog
 *
 * <pre>
 *  自定义弹窗
 *  1.支持设置任意view
 *  2.支持设置重心
 *  3.支持设置窗口动画
 *  4.支持设置点击空白是否消失
 *  5.支持设置是否可以取消
 * <p>
 * 内部实现：使用SparseArray对findView方法做了缓存（优化深层次的布局查找）
 * </pre>
 */
public class CommonDialog extends Dialog {

    private Builder builder;
    private SparseArray<View> viewCache = new SparseArray<>();

    protected CommonDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        // The content view must be set before bindClicks, otherwise the listener views cannot be
        // found.
        setContentView(builder.layoutRes);
        this.builder = builder;
        bindClicks();
    }

    private void bindClicks() {
        for (Map.Entry<Integer, View.OnClickListener> entry : builder.clickListeners.entrySet()) {
            // If a listener's id is not in the layout, findView returns null and this call throws
            // NullPointerException.
            findView(entry.getKey()).setOnClickListener(entry.getValue());
        }
    }

    /**
     * When an id is not found, null is cached, which reads back as a miss, so the tree is searched
     * again next time. The cast is unchecked, so requesting the wrong view type fails with
     * ClassCastException at the caller.
     */
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    @Override
    public void dismiss() {
        // Calling dismiss on a dialog that is not showing does nothing.
        if (isShowing())
            super.dismiss();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // These values are reapplied on every start, so they override setCancelable calls made
        // directly on the dialog in between.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        Window window = getWindow();

        window.setGravity(builder.gravity);
        window.setLayout(builder.width, builder.height);
        if (builder.animationRes != -1) {
            window.setWindowAnimations(builder.animationRes);
        }
        // A transparent window background means only the layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * The builder is kept by reference by each dialog it builds. Changing it after build() affects
     * that dialog at its next onStart.
     */
    public static class Builder {
        private Context context;
        private int themeResId = R.style.StyleBaseDialog;//主题Res ID
        private int layoutRes;
        private int gravity = Gravity.CENTER;//重心
        private int animationRes = -1;// 弹框动画样式
        /**
         * The defaults give a full-width window that is only as tall as its content.
         */
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //事件回调
        private ArrayMap<Integer, View.OnClickListener> clickListeners;

        private boolean cancelable = true;//可取消
        private boolean canceledOnTouchOutside = true;//点触范围外

        public Builder(Context context, int layoutRes) {
            clickListeners = new ArrayMap<>();
            this.context = context;
            this.layoutRes = layoutRes;
        }

        /**
         * 动画样式
         */
        public Builder setAlphaAnimation() {
            // animationRes stays -1 unless this is called, and onStart skips setWindowAnimations
            // when it is -1.
            animationRes = R.style.StyleAnimAlphaIntOut;
            return this;
        }

        public CommonDialog build() {
            CommonDialog commonDialog = new CommonDialog(this);
            return commonDialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }
    }
}
