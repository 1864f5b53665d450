/*
 * Drives the category and book-list screens under Robolectric against the stub server. Each check
 * compares what a list shows with the same data fetched directly through Utils.performGetRequest
 * and DataUtils. setUp calls TestServer.start, which also resets Utils.BASEURL after a test has
 * pointed it elsewhere. step waits on the main looper, shown reads the book ids off a
 * BookItemAdapter, and list finds a pager tab's list by its fragment tag.
 */
package com.ixvirex.mjpet.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.model.bean.AllBookBean.AllBookDataBean.AllBookListBean;
import com.ixvirex.mjpet.model.bean.CategoryBean;
import com.ixvirex.mjpet.ui.activity.*;
import com.ixvirex.mjpet.ui.adapter.BookItemAdapter;
import com.ixvirex.mjpet.utils.AsyncHandler;
import com.ixvirex.mjpet.utils.DataUtils;
import com.ixvirex.mjpet.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Like TestServer.await, but lets frames (layout, smooth scrolling) run too. */
    static void step(Callable<Boolean> cond) throws Exception {
        TestServer.await(() -> {
            // idleFor advances the paused clock by 50 ms each round, so frame callbacks and
            // smooth-scroll steps due in that time also run; plain idle only runs tasks that are
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.call();
        });
    }

    static String get(String path) throws Exception {
        // Makes a real, blocking HTTP round trip on the test thread to the same server the screens
        // use.
        return Utils.performGetRequest(Utils.BASEURL + Utils.CUSTOMURL + path);
    }

    static List<String> ids(String path) throws Exception {
        List<String> ids = new ArrayList<>();
        // Keeps the server's order, which the assertions compare with the order on screen.
        for (AllBookListBean b : DataUtils.parseAllBookBeanInfo(get(path)).getData().getList()) ids.add(b.getId());
        return ids;
    }

    /** Book ids shown, in order; -1 for an ad. */
    static List<String> shown(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        BookItemAdapter a = rv == null ? null : (BookItemAdapter) rv.getAdapter();
        // Stops one short of getItemCount, so the final position is not counted as a book. A null
        // list or adapter gives an empty list, and a waiting condition then simply fails that
        // round.
        for (int i = 0; a != null && i < a.getItemCount() - 1; i++) {
            Object o = a.getItem(i);
            ids.add(o instanceof AllBookListBean ? ((AllBookListBean) o).getId() : "-1");
        }
        return ids;
    }

    static RecyclerView list(FragmentActivity a, int tab, int id) {
        // Looks up the page fragment by its pager tag; returns null until that fragment and its
        // view exist.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.class_viewpager + ":" + tab);
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(id);
    }

    static Intent opened(FragmentActivity a) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen that was opened.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void categoriesShowEachGroup() throws Exception {
        final CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        List<CategoryBean.DataBean> groups = DataUtils.parseCategoryInfo(get(Utils.CATEGORY)).getData();
        for (int i = 0; i < 3; i++) {
            ((ViewPager) a.findViewById(R.id.class_viewpager)).setCurrentItem(i, false);
            final int tab = i;
            final List<CategoryBean.DataBean.ListBean> cats = groups.get(i).getList();
            step(() -> {
                RecyclerView rv = list(a, tab, R.id.girl_recyclerview);
                View cell = rv == null || rv.getAdapter() == null ? null : rv.getLayoutManager().findViewByPosition(0);
                // Waits until the tab lists as many categories as the server's group i and its
                // first cell shows the first category's name.
                return cell != null && rv.getAdapter().getItemCount() == cats.size()
                        && ((TextView) cell.findViewById(R.id.category_name)).getText().toString().equals(cats.get(0).getName());
            });
        }
        // A response without the girls' group shows that tab's no-data view.
        CategoryFragment girls = (CategoryFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.class_viewpager + ":1");
        // The reply goes straight to the fragment's handler as the obj of a what-0 Message, with
        // no network involved.
        girls.handleMessage(Message.obtain(null, 0, DataUtils.parseCategoryInfo("{\"status\":200,\"data\":[{\"name\":\"男生\",\"list\":[]}]}")));
        assertEquals(View.VISIBLE, girls.getView().findViewById(R.id.no_data_textview).getVisibility());
    }

    /** Screens closed before their requests end: late answers and failures change nothing. */
    @Test
    public void closedScreensIgnoreLateAnswers() throws Exception {
        // The gate task keeps AsyncHandler busy while a category screen is created and destroyed,
        // so anything the screen posts there has to wait until after the destroy.
        CountDownLatch gate = new CountDownLatch(1);
        AsyncHandler.post(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        Robolectric.buildActivity(CategoryActivity.class).setup().pause().stop().destroy();
        gate.countDown();
        // Once the gate opens, the test waits for a task posted later and then idles the main
        // looper, so the held work and any replies run against the destroyed screen; the test
        // passes if nothing throws.
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncHandler.post(fetched::countDown);
        fetched.await();
        shadowOf(Looper.getMainLooper()).idle();

        PausedExecutorService requests = new PausedExecutorService();
        // AsyncTasks queue on the paused executor until runAll, so both screens are destroyed
        // before their requests even start.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        Intent list = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class).putExtra("type", 1).putExtra("userSex", "1");
        // BASEURL is set before the screens are built, so the first round's requests get real
        // answers and the second round's fail to connect.
        for (String url : new String[] {Utils.BASEURL, TestServer.NO_SERVER}) { // answered, then failed
            Utils.BASEURL = url;
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(BookListActivity.class, list).setup().pause().stop().destroy();
            requests.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rankingPagesAdsRefreshAndDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class)
                .putExtra("type", 1).putExtra("userSex", "1");
        BookListActivity a = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
        // The second page below differs from this request only in its last path segment, 10
        // instead of 0.
        final List<String> page1 = ids("/rank/1/10/0");
        step(() -> shown(list(a, 0, R.id.book_list_recyclerview)).equals(page1)
                && list(a, 0, R.id.book_list_recyclerview).findViewHolderForAdapterPosition(0) != null);
        final RecyclerView rv = list(a, 0, R.id.book_list_recyclerview);
        // Records whether the footer text was ever visible after a scroll state change.
        final boolean[] loading = {false};
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView r, int state) {
                // Called before the list's own listener: look once it has run, before the page arrives.
                new Handler(Looper.getMainLooper()).post(() -> loading[0] |= footer(r).isShown());
            }
        });
        Utils.BASEURL = TestServer.NO_SERVER; // the first load-more fails, and the next asks for its page again
        // Scrolling far past the end makes the list ask for more; with no server answering, the
        // test waits for the error toast.
        rv.smoothScrollBy(0, 100000);
        step(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
        // Only reassigns Utils.BASEURL here, because the server process is already running.
        TestServer.start();
        rv.smoothScrollBy(0, 100000);
        final List<String> page2 = ids("/rank/1/10/10");
        step(() -> {
            List<String> s = shown(rv);
            // Each remove drops one "-1" and returns false when none is left. That demands at
            // least two ads, and the equals then allows exactly two, for example 22 entries for 20
            // books.
            return s.remove("-1") && s.remove("-1") && s.equals(concat(page1, page2));
        });
        // The footer was seen at some point during the loads and is hidden now that the page has
        // arrived.
        assertTrue(loading[0]);
        assertFalse(footer(rv).isShown());

        // An ad's dislike removes it.
        for (int ad; (ad = shown(rv).indexOf("-1")) >= 0; ) {
            ((TTNativeExpressAd) ((BookItemAdapter) rv.getAdapter()).getItem(ad)).getExpressAdView().performClick();
            // Each click on the ad view opens a dialog, and picking its first list item is
            // expected to remove that ad; if it does not, the loop never ends.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        }
        assertEquals(concat(page1, page2), shown(rv));

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.findViewById(R.id.swipeLayout), "mListener")).onRefresh();
        // After the refresh only the first page is expected, with no ads.
        step(() -> shown(rv).equals(page1));
        // The list may still be scrolled into page two, so it goes back to the top before the
        // first row is clicked.
        rv.scrollToPosition(0);
        step(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(page1.get(0), opened(a).getExtras().getString("bookId"));
    }

    static View footer(RecyclerView rv) {
        // Reads the footer through the adapter's mFooterHolder field.
        return ((BookItemAdapter) rv.getAdapter()).mFooterHolder.itemView.findViewById(R.id.footer_text);
    }

    static List<String> concat(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    @Test
    public void userSexSelectsItsTab() throws Exception {
        // Each case holds the type, the userSex, the tab index expected to be selected, and the
        // server path whose books that tab must show.
        String[][] cases = {{"2", "2", "1", "/complete/2/10/0"}, {"3", "4", "2", "/serial/4/10/0"}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class)
                    .putExtra("type", Integer.parseInt(c[0])).putExtra("userSex", c[1]);
            BookListActivity a = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
            int tab = Integer.parseInt(c[2]);
            assertEquals(tab, ((TabLayout) a.findViewById(R.id.class_tablayout)).getSelectedTabPosition());
            final List<String> books = ids(c[3]);
            step(() -> shown(list(a, tab, R.id.book_list_recyclerview)).equals(books));
        }
    }
}
