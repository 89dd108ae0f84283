/*
 * Checks MainViewModel.checkAppUpdate against the backend's first appVersions row, whose version
 * the helper overwrites before each call. A new view model is observed for message events carrying
 * an AppUpdateInfo and for status events, and the helper waits for HIDE_LOADING_DIALOG before
 * reading what was offered.
 */
package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;

import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.vm.MainViewModel;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.entity.AppUpdateInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The main screen offers an update when the server's version (1.0.0 installed) is newer or unnamed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** The version offered, or "none". */
    private static String check(String serverVersion) {
        // The row is changed in place, so each call sees only the version it set.
        JsonObject release = Backend.server().store().table("appVersions").get(0);
        release.addProperty("version", serverVersion);
        MainViewModel viewModel = new MainViewModel(RuntimeEnvironment.getApplication());
        List<String> offered = new ArrayList<>();
        List<String> status = new ArrayList<>();
        viewModel.getMessageEvent().observeForever(event -> offered.add(((AppUpdateInfo) event.getData()).version));
        viewModel.getStatusEvent().observeForever(event -> status.add(event.getStatus()));
        viewModel.checkAppUpdate();
        // The hide-loading status marks the end of the check, and reading offered before it could
        // miss an offer.
        Backend.waitUntil(() -> status.contains("HIDE_LOADING_DIALOG"));
        return offered.isEmpty() ? "none" : offered.get(0);
    }

    @Test
    public void offeredOnlyForANewerOrUnnamedVersion() {
        assertEquals("1.1.0", check("1.1.0"));
        // Equal (1.0.0) and older (0.9.5) versions both give none.
        assertEquals("none", check("1.0.0"));
        assertEquals("none", check("0.9.5"));
        // An empty server version is offered, and comes back as the empty string rather than none.
        assertEquals("", check(""));
    }
}
