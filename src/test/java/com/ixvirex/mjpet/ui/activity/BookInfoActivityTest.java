/*
 * Drives the book detail screen under Robolectric against the stub server. The tests cover its
 * text fields and related books, removing the ad, adding to the shelf, a popularity under ten
 * thousand, retrying the related books after failed requests, and the offline panel. build only
 * creates the screen. open also waits for the book name and the related-book adapter, because both
 * arrive asynchronously.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.db.BookUtils;
import com.ixvirex.mjpet.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    static BookInfoActivity build(String bookId) {
        // bookId is passed as a String extra, matching what the list screens put in the intents
        // they start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("bookId", bookId);
        return Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
    }

    /** Opens the book's detail screen and waits for its details and related books. */
    static BookInfoActivity open(String bookId) throws Exception {
        final BookInfoActivity a = build(bookId);
        final ListView reco = a.findViewById(R.id.reco_book_list);
        // A non-empty name shows that the book's details arrived, and a set adapter shows that the
        // related books did.
        TestServer.await(() -> text(a, R.id.book_name).length() > 0 && reco.getAdapter() != null);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBookDropsDislikedAdAndAddsToShelf() throws Exception {
        BookInfoActivity a = open("1");
        assertEquals("萧尘", text(a, R.id.book_author));
        assertEquals("完结", text(a, R.id.book_state));
        assertEquals("共2章", text(a, R.id.book_catalog_size));
        // The count is split between the number text and a separate unit view; book 4 below has
        // the unit view gone.
        assertEquals("2.95", text(a, R.id.popularity));
        assertEquals("万", text(a, R.id.popularity_unit));
        // Child 4 of the keyword row is checked, so the row must have at least five children.
        assertEquals("剑道", ((TextView) ((LinearLayout) a.findViewById(R.id.keyword_layout)).getChildAt(4)).getText());
        assertEquals(3, ((ListView) a.findViewById(R.id.reco_book_list)).getAdapter().getCount());

        FrameLayout ad = a.findViewById(R.id.ad_container);
        assertEquals(1, ad.getChildCount());
        // Clicking the ad view is expected to take it out of the container.
        ad.getChildAt(0).performClick();
        assertEquals(0, ad.getChildCount());

        assertEquals("加入书架", text(a, R.id.add_bookself));
        a.findViewById(R.id.add_bookself).performClick();
        // queryRecoData reports whether book 1 is now stored on the shelf.
        assertTrue(BookUtils.queryRecoData(a, "1"));

        // Opened again, the book is already shelved and a tap stores nothing more.
        BookInfoActivity again = open("1");
        assertEquals("已在书架", text(again, R.id.add_bookself));
        again.findViewById(R.id.add_bookself).performClick();
        // A shelf size of one after the second tap shows that no second row was written for the
        // same id.
        assertEquals(1, BookUtils.queryRecoAllData(again).size());
    }

    @Test
    public void popularityBelowTenThousandShowsRawCountWithoutUnit() throws Exception {
        BookInfoActivity a = open("4");
        // 9999 is shown as it is, with no scaling.
        assertEquals("9999", text(a, R.id.popularity));
        assertEquals(View.GONE, a.findViewById(R.id.popularity_unit).getVisibility());
    }

    @Test
    public void moreShowsRelatedBooksAfterTheirFirstRequestFailed() throws Exception {
        Utils.BASEURL = TestServer.NO_SERVER; // nothing answers the first requests
        BookInfoActivity a = build("1");
        // From here on requests reach the server again, so the tap on more has to load the related
        // books by itself.
        TestServer.start();
        a.findViewById(R.id.reco_more).performClick();
        ListView reco = a.findViewById(R.id.reco_book_list);
        TestServer.await(() -> reco.getAdapter() != null && reco.getAdapter().getCount() == 3);
    }

    @Test
    public void offlineShowsRefreshPanelThatRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes Utils.isNetworkConnected return false, so the screen shows
        // its refresh panel instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        final BookInfoActivity a = build("1");
        View panel = a.findViewById(R.id.refresh_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Back online, the tap hides the panel at once and the book then loads.
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        TestServer.await(() -> "星河剑帝".equals(text(a, R.id.book_name)));
    }
}
