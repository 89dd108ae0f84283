/*
 * Gives Gloading one MultiStatusView per wrapped view, holding a loading child, an empty child and
 * an error child made by overridable factory methods. getView reuses convertView when it already
 * is a MultiStatusView and otherwise builds one. It then maps the status code to the child shown
 * and to the view's visibility. Subclasses such as the coupon adapter replace createEmptyView or
 * createLoadingView; by default both return null, and the error view is an inflated layout whose
 * retry text runs Gloading's retry task.
 */
package com.nortenix.framelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.billy.android.loading.Gloading;
import com.nortenix.framelibrary.widget.MultiStatusView;
import com.alrizo.nortenix.framelibrary.R;

public class StatusViewAdapter implements Gloading.Adapter {

    /**
     * This flag belongs to the adapter, not to each view: a status outside 1 to 4 leaves it as the
     * last call set it, and that value then decides this view's visibility.
     */
    private boolean visible;

    private MultiStatusView obtainStatusView(Gloading.Holder options, View convertView) {
        MultiStatusView statusView = null;
        if (convertView != null && convertView instanceof MultiStatusView) {
            statusView = (MultiStatusView) convertView;
        }
        // Children are created only for a new view; a reused convertView keeps the children and
        // retry task from when it was first built.
        if (statusView == null) {
            statusView = new MultiStatusView(options.getContext());
            statusView.setLoadingView(createLoadingView(options.getContext()));
            statusView.setEmptyView(createEmptyView(options.getContext(), options.getRetryTask()));
            statusView.setErrorView(createErrorView(options.getContext(), options.getRetryTask()));
        }
        return statusView;
    }

    @Override
    public View getView(Gloading.Holder options, View convertView, int status) {
        MultiStatusView statusView = obtainStatusView(options, convertView);
        // Status 1 shows child 1, status 3 shows child 3, status 4 shows child 2, and status 2
        // only hides the whole view with GONE.
        switch (status) {
            case 1: {
                statusView.showStatus(1);
                visible = true;
            }
            break;
            case 2: {
                visible = false;
            }
            break;
            case 3: {
                statusView.showStatus(3);
                visible = true;
            }
            break;
            case 4: {
                statusView.showStatus(2);
                visible = true;
            }
            break;
        }
        if (!visible) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
        return statusView;
    }

    /**
     * 创建空视图，默认返回null
     * @param context {@link Context}
     * @return null
     */
    public View createEmptyView(Context context, Runnable clickAction) {
        return null;
    }

    /**
     * 创建加载视图，默认返回null
     * @param context {@link Context}
     * @return null
     */
    public View createLoadingView(Context context) {
        return null;
    }

    /**
     * 创建错误视图，默认使用{@link StatusViewAdapter#inflateView(Context, int)} 加载布局
     * @param context {@link Context}
     * @return {@link View}
     */
    public View createErrorView(Context context, Runnable retryAction) {
        View errorView = inflateView(context, R.layout.status_view_error);
        errorView.findViewById(R.id.status_error_retry_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the task passed in, which getView takes from options.getRetryTask().
                retryAction.run();
            }
        });
        return errorView;
    }

    /**
     * 通过 {@link LayoutInflater#from(Context)}将加载布局
     * @param context  {@link Context}
     * @param layoutId 布局ID
     * @return {@link View}
     */
    public View inflateView(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the layout_ attributes on the layout's root are not turned into
        // layout params.
        View view = inflater.inflate(layoutId, null);
        return view;
    }
}
