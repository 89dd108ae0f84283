/*
 * Base class for one tab of TabsNavigationBar: subclasses give a layout resource, look up their
 * views in initView and show selection in setItemSelected. getView and findViewById return nothing
 * usable until attachTo has inflated the layout; attachTo calls initView only after inflating.
 */
package com.nortenix.framelibrary.widget.navigation.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TabItem {

    private View view;
    private int weight;
    /**
     *  布局资源id
     */
    protected int layoutRes;
    /**
     * 上下文环境
     */
    protected Context context;

    public TabItem(int layoutRes) {
        // Every tab starts with weight 1, which TabsNavigationBar applies as the view's layout
        // weight.
        this.weight = 1;
        this.layoutRes = layoutRes;
    }

    /**
     * 初始化相关信息
     */
    public abstract void initView();

    /**
     * 设置选中状态
     */
    public abstract void setItemSelected(boolean selected);

    protected <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    public View getView() {
        return view;
    }

    public int getWeight() {
        return weight;
    }

    public void attachTo(Context context, ViewGroup parent) {
        this.context = context;
        // The parent only supplies layout params here; TabsNavigationBar adds the view itself.
        view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        initView();
    }
}
