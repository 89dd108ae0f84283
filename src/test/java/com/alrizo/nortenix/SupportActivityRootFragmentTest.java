/*
 * Checks in Robolectric, with a plain Application, that BaseSupportActivity.loadRootFragment puts
 * a fragment's view into the given container, makes the fragment visible and runs onLazyInitView
 * once. HostActivity builds its own FrameLayout content and loads PageFragment from onCreate, and
 * after setup the test finds the fragment by its class.
 */
package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.base.ui.BaseSupportActivity;
import com.nortenix.baselibrary.base.ui.BaseSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's BaseSupportActivity loads a root fragment, which becomes visible to the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SupportActivityRootFragmentTest {
    /**
     * The container is created in code rather than from a layout, so it gets this fixed id, which
     * both loadRootFragment and findViewById use.
     */
    private static final int CONTAINER_ID = 0x7f0f0001;

    public static class PageFragment extends BaseSupportFragment {
        /**
         * Counts onLazyInitView calls; the test expects exactly one after setup.
         */
        int lazyInits;

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public void onLazyInitView(@Nullable Bundle savedInstanceState) {
            lazyInits++;
        }
    }

    public static class HostActivity extends BaseSupportActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // Set before super.onCreate, so the AppCompat theme is already in place when the base
            // class sets up the window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(CONTAINER_ID);
            setContentView(content);
            loadRootFragment(CONTAINER_ID, new PageFragment());
        }
    }

    @Test
    public void rootFragmentIsLoadedAndVisible() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        PageFragment page = activity.findFragment(PageFragment.class);
        // The fragment's view must be a direct child of the container, which shows it went into
        // CONTAINER_ID.
        assertSame(activity.findViewById(CONTAINER_ID), page.getView().getParent());
        assertTrue(page.isSupportVisible());
        assertEquals(1, page.lazyInits);
    }
}
