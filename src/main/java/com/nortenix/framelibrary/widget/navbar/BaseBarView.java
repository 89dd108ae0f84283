/*
 * A base for bars that are inflated and placed into a parent view as soon as they are constructed.
 * A subclass passes its parameter object to this constructor, which inflates the layout that
 * object names. It then calls bindViews on the new root and attachView to insert it. The parameter
 * object stays available through getBuilder for the subclass's later use.
 */
package com.nortenix.framelibrary.widget.navbar;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标题栏基类
 */
public abstract class BaseBarView<T extends BaseBarView.BarParams> {
    /**
     * 控件布局
     */
    private View rootView;
    /**
     * 特化的Builder
     */
    private T builder;

    private SparseArray<View> viewSparseArray = new SparseArray<>();

    /**
     * bindViews and attachView run here, before the subclass constructor body and its field
     * initializers. Subclass fields assigned in bindViews must therefore have no initializers, or
     * those initializers would overwrite them afterwards.
     */
    protected BaseBarView(T builder) {
        this.builder = builder;
        initView();
    }

    private void initView() {
        // The parent is used only for layout parameters. With attachToRoot false, the view is not
        // added here; attachView adds it.
        rootView = LayoutInflater.from(builder.getContext()).inflate(builder.getLayoutRes(), builder.getParent(), false);
        bindViews(rootView);
        // Views are bound and filled before the root joins its parent, so it is inserted fully set
        // up.
        attachView(rootView);
    }

    public abstract void bindViews(View root);

    public abstract void attachView(View barView);

    public T getBuilder() {
        return builder;
    }

    /**
     * Holds what inflation needs: the context, the layout resource to inflate and the container
     * that will receive the bar.
     */
    public static abstract class BarParams<T extends BaseBarView> {
        private Context context;
        private int layoutRes;
        private ViewGroup parent;

        public BarParams(Context context, int layoutRes, ViewGroup parent) {
            this.context = context;
            this.layoutRes = layoutRes;
            this.parent = parent;
        }

        public Context getContext() {
            return context;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

        public ViewGroup getParent() {
            return parent;
        }

    }
}
