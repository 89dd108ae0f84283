// Stand-in for Gloading (com.billy.android:gloading, not served by any registry): wraps an
// activity's content or a view and shows the status view the app's Adapter gives for loading,
// success, failure and empty data on top of it, with a retry task the status views can run.
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Gloading {
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_LOAD_SUCCESS = 2;
    private static final int STATUS_LOAD_FAILED = 3;
    private static final int STATUS_EMPTY_DATA = 4;

    /** Gives the view for a status; convertView is the view it gave for that status before, or null. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private final Adapter adapter;

    private Gloading(Adapter adapter) {
        this.adapter = adapter;
    }

    public static Gloading from(Adapter adapter) {
        return new Gloading(adapter);
    }

    /** Status views go over the activity's content view, inside android.R.id.content. */
    public Holder wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return new Holder(adapter, activity, content);
    }

    /** Puts the view into a new FrameLayout (in the view's place, if it has a parent). */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapper, index, lp);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(adapter, view.getContext(), wrapper);
    }

    public static class Holder {
        private final Adapter adapter;
        private final Context context;
        private final ViewGroup wrapper;
        private final SparseArray<View> statusViews = new SparseArray<>();
        private Runnable retryTask;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        /** Puts the adapter's view for the status on top in the wrapper and hides the other status views. */
        private void showLoadingStatus(int status) {
            View convertView = statusViews.get(status);
            View view = adapter.getView(this, convertView, status);
            if (view == null) {
                return;
            }
            if (view.getParent() != wrapper) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                wrapper.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                view.bringToFront();
            }
            statusViews.put(status, view);
            for (int i = 0; i < statusViews.size(); i++) {
                View other = statusViews.valueAt(i);
                if (other != view) {
                    other.setVisibility(View.GONE);
                }
            }
        }

        public ViewGroup getWrapper() {
            return wrapper;
        }

        public Context getContext() {
            return context;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }
    }
}
