/*
 * Tests the bookstore inside MainActivity against the stub server: the offline panel and its
 * retry, a channel without sections, and each tab's content and click targets. start takes the
 * BooksLayout as the first child of main_bookstore. get parses the same JSON the screen reads, so
 * rows can be compared with server data.
 */
package com.ixvirex.mjpet.ui.activity;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.model.bean.BannerBean;
import com.ixvirex.mjpet.model.bean.IconBean;
import com.ixvirex.mjpet.model.bean.IndexBean;
import com.ixvirex.mjpet.model.bean.SmallBuoy;
import com.ixvirex.mjpet.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BooksLayoutTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private BooksLayout start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (BooksLayout) ((ViewGroup) activity.findViewById(R.id.main_bookstore)).getChildAt(0);
    }

    private <T> T get(String path, Class<T> type) throws Exception {
        return new Gson().fromJson(Utils.performGetRequest(Utils.BASEURL + Utils.CUSTOMURL + path), type);
    }

    private View row(int position) {
        // Throws a NullPointerException when the position has no holder, which is why the tab test
        // lays the list out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent opens(View view, Class<?> target) {
        view.performClick();
        // getNextStartedActivity also removes the intent, so consecutive calls check consecutive
        // clicks.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void offlinePanelLoadsTheTabsOnATapOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        BooksLayout store = start();
        ViewGroup panel = (ViewGroup) store.getChildAt(0);
        // The panel's second child holds the retry text.
        assertEquals("网络不给力，点击重试", ((TextView) panel.getChildAt(1)).getText().toString());
        panel.performClick(); // still offline
        // A tap while still offline builds no tabs, so tabLayout stays null.
        assertNull(store.tabLayout);
        Robolectric.buildActivity(MainActivity.class).setup(); // a second bookstore, in another activity
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, this activity's panel must hide and load its tabs even though a second
        // bookstore exists.
        panel.performClick();
        assertFalse(panel.isShown());
        // The condition assigns the field itself, so the wait ends once the first tab's list has
        // an adapter.
        TestServer.await(() -> (list = (RecyclerView) activity.findViewById(R.id.firstRecyclerView)) != null && list.getAdapter() != null);
    }

    @Test
    public void aChannelWithoutSectionsShowsBannerAndIconsAndStopsTheSpinner() throws Exception {
        FirstFragment tab = (FirstFragment) start().fragments.get(0);
        list = (RecyclerView) tab.getView().findViewById(R.id.firstRecyclerView);
        TestServer.await(() -> list.getAdapter() != null);
        // Kept to prove that the refresh installs a new adapter rather than reusing this one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.getView().findViewById(R.id.firstSwipeLayout);
        // Forced on so that the wait can see the refresh turn it off.
        swipe.setRefreshing(true);
        tab.channel = "0"; // no book has it, so its index has no sections
        tab.refreshData();
        // With no sections, the new adapter holds just the banner and icon rows, and the spinner
        // must have stopped.
        TestServer.await(() -> !swipe.isRefreshing() && list.getAdapter() != before && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void eachTabShowsItsChannelAndItsRowsOpenTheirTargets() throws Exception {
        BooksLayout store = start();
        // Tab i shows channel channels[i], so tab 0 is channel 3, which matches the /index/3 and
        // /icon/3 requests below.
        String[] channels = {"3", "1", "2", "4"};
        // Going from the last tab to the first leaves tab 0 shown last, with its list still laid
        // out for the checks after the loop. Tabs above 0 must have no adapter until they are
        // selected.
        for (int i = channels.length - 1; i >= 0; i--) {
            View tab = store.fragments.get(i).getView();
            list = (RecyclerView) tab.findViewById(R.id.firstRecyclerView);
            if (i > 0) assertNull(list.getAdapter()); // a tab loads once it is shown
            store.tabLayout.getTabAt(i).select();
            TestServer.await(() -> list.getAdapter() != null && tab.findViewById(R.id.drag_view).isShown());
            // An exact 480 by 4000 px size lays out enough rows for the header and book rows read
            // below.
            list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(4000, EXACTLY));
            list.layout(0, 0, 480, 4000);
            IndexBean.DataBean section = get("/index/" + channels[i], IndexBean.class).getData().get(0);
            // Row 2 is the first section's header, with its title and right-hand text joined; that
            // section's books follow from row 3.
            assertEquals(section.getName() + section.getRight(), text(row(2), R.id.home_title_name) + text(row(2), R.id.home_title_right));
            for (int j = 0; j < section.getList().size(); j++) {
                assertEquals(section.getList().get(j).getName(), text(row(3 + j), R.id.book_item_name));
            }
        }

        // The featured tab (shown last): banner, book, icons and buoy open what their data names.
        ViewGroup banner = (ViewGroup) row(0).findViewById(R.id.home_banner);
        // The banner's first page opens the book named by the first banner entry's book_id.
        assertEquals("" + get("/banner/1", BannerBean.class).getData().get(0).getBook_id(), opens(banner.getChildAt(0), BookInfoActivity.class).getStringExtra("bookId"));
        int bookId = get("/index/3", IndexBean.class).getData().get(0).getList().get(0).getId();
        assertEquals("" + bookId, opens(row(3), BookInfoActivity.class).getStringExtra("bookId"));
        List<IconBean.DataBean> icons = get("/icon/3", IconBean.class).getData();
        ViewGroup iconRow = (ViewGroup) row(1);
        assertEquals(icons.size(), iconRow.getChildCount());
        for (int j = 0; j < icons.size(); j++) {
            int type = icons.get(j).getType();
            // Icon type 0 opens the category screen; any other type opens the book list, carrying
            // that type and userSex 1.
            Intent intent = opens(iconRow.getChildAt(j), type == 0 ? CategoryActivity.class : BookListActivity.class);
            if (type != 0) assertEquals(type + "/1", intent.getIntExtra("type", 0) + "/" + intent.getStringExtra("userSex"));
        }
        ViewGroup buoy = (ViewGroup) store.fragments.get(0).getView().findViewById(R.id.drag_view);
        // The buoy's first child opens the book whose id is the buoy data's url field, and its
        // second child hides the buoy.
        assertEquals(get("/buoy/3/1", SmallBuoy.class).getData().getUrl(), opens(buoy.getChildAt(0), BookInfoActivity.class).getStringExtra("bookId"));
        buoy.getChildAt(1).performClick();
        assertFalse(buoy.isShown());
    }
}
