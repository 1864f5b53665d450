/*
 * Robolectric test that starts MainActivity through the package's launcher intent. It checks that
 * the application class is MyApplication and that the bookstore pane shows four tabs with the
 * first selected. The shelf fragment is expected to be attached before its tab is used. The bottom
 * buttons swap the store and shelf panes, and the about button starts AboutUsActivity instead of
 * switching panes.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvirex.mjpet.MyApplication;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsTheBookstoreTabsAndSwitchesToTheBookshelfAndAbout() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Resolved from the manifest's launcher entry; the check after building the activity
        // confirms it targets MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        ViewGroup store = (ViewGroup) activity.findViewById(R.id.main_bookstore);
        // The store pane's first child is expected to be a BooksLayout, whose tabLayout field is
        // read directly.
        TabLayout tabs = ((BooksLayout) store.getChildAt(0)).tabLayout;
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab uses a TextView as its custom view; the titles are joined with no
            // separator, giving four two-character titles in one string.
            titles += ((TextView) tabs.getTabAt(i).getCustomView()).getText();
        }
        assertEquals("精选男生女生出版", titles);
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());
        assertTrue(tabs.isShown());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_bookshelf) instanceof FifthFragment);

        activity.findViewById(R.id.main_tab_bookshelf).performClick();
        assertTrue(activity.findViewById(R.id.fifthRecyclerView).isShown());
        // Showing the shelf hides the store pane, so its tabs are no longer shown.
        assertFalse(tabs.isShown());
        activity.findViewById(R.id.main_tab_bookstore).performClick();
        assertTrue(tabs.isShown());
        activity.findViewById(R.id.main_tab_about).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
