/*
 * Wraps one inflated item view and finds its child views by id on first use, keeping them in a
 * SparseArray so later binds skip findViewById. Every setter goes through getView and returns the
 * helper itself, so calls chain, as in setText(...).setVisibility(...). Image URLs are not loaded
 * here: setImage hands the ImageView and URL to the caller's ImageLoadCallback.
 */
package com.nortenix.baselibrary.adapter;

import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表条目的控件帮助类：按 id 缓存控件，提供常用的设置方法
 */
public class ViewHolderHelper {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolderHelper(View convertView) {
        mConvertView = convertView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The cast is unchecked. The type comes from the caller's target variable, so a wrong type
     * fails with ClassCastException where the result is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // SparseArray returns null both for an absent key and for a stored null. An id the layout
        // lacks is therefore searched again on every call, and the null is passed on to the
        // caller.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolderHelper setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public ViewHolderHelper setTypeface(int viewId, Typeface typeface) {
        TextView textView = getView(viewId);
        textView.setTypeface(typeface);
        return this;
    }

    public ViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolderHelper setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolderHelper setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolderHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolderHelper setBackgroundResource(int viewId, int backgroundRes) {
        return setBackgroundRes(viewId, backgroundRes);
    }

    /**
     * The call depends on the view type: an ImageView gets the drawable as its image, and any
     * other view gets it as its background.
     */
    public ViewHolderHelper setDrawable(int viewId, int drawableRes) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableRes);
        } else {
            view.setBackgroundResource(drawableRes);
        }
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int imageRes) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(imageRes);
        return this;
    }

    public ViewHolderHelper setImageRes(int viewId, int imageRes) {
        return setImageResource(viewId, imageRes);
    }

    /**
     * 图片由调用方的加载器加载
     */
    public ViewHolderHelper setImage(int viewId, String url, ImageLoadCallback callback) {
        ImageView imageView = getView(viewId);
        // With a null callback nothing is loaded, though the view is still looked up and cached.
        if (callback != null) {
            callback.loadImage(imageView, url);
        }
        return this;
    }

    public ViewHolderHelper setImageUrl(int viewId, String url, ImageLoadCallback callback) {
        return setImage(viewId, url, callback);
    }

    public interface ImageLoadCallback {
        void loadImage(ImageView imageView, String url);
    }
}
