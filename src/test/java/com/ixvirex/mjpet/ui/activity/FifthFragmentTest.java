/*
 * Robolectric tests of the bookshelf pane inside MainActivity. The first test opens the shelf tab
 * and checks the floating buoy. It then checks that the three books imported from the test server
 * are stored and listed before the recommendations. Last, it walks edit mode: selecting, removing,
 * cancelling, and the warning when nothing is selected. The second test holds all AsyncTask work
 * and points requests at an address with no server. It then checks that the shelf still settles
 * with a placeholder and keeps the import pending. The list field is set by the first test before
 * the row and name helpers read it.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.db.BookUtils;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;
import com.ixvirex.mjpet.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FifthFragmentTest {
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private View row(int position) {
        // Idling the main looper applies pending adapter changes and layout first;
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, which would
        // throw here.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.book_name)).getText().toString();
    }

    @Test
    public void importsShelfThenRemovesSelectedBooks() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_tab_bookshelf).performClick();
        list = (RecyclerView) activity.findViewById(R.id.fifthRecyclerView);
        TestServer.await(() -> list.getAdapter() != null);

        // The buoy lies at the shelf pane's bottom right, and a tap on its image opens its book.
        View pane = activity.findViewById(R.id.main_bookshelf);
        // Looked up inside the shelf pane so a drag_view elsewhere in the activity is not picked
        // instead.
        final View buoy = pane.findViewById(R.id.drag_view);
        TestServer.await(() -> buoy.isShown());
        // Left edge past the middle and right edge within the pane puts the buoy in the right
        // half; the next line does the same for the bottom half.
        assertTrue(buoy.getX() > pane.getWidth() / 2 && buoy.getX() + buoy.getWidth() <= pane.getWidth());
        assertTrue(buoy.getY() > pane.getHeight() / 2 && buoy.getY() + buoy.getHeight() <= pane.getHeight());
        ((ViewGroup) buoy).getChildAt(0).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("bookId"));

        // The server's three shelf books are stored and shown, then the title and six random books.
        List<RecoBooksBean.DataBean> stored = BookUtils.queryRecoAllData(activity);
        assertEquals(3, stored.size());
        // A successful import is expected to clear the shelf-init flag.
        assertFalse(Utils.getBookState(activity, Utils.BOOKSELF_INIT_KEY));
        // 10 items = 3 shelf books + 1 recommendation title + 6 random books.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(stored.get(0).getName(), name(0));
        // Position 3 follows the three books, and the title row is expected to be a bare TextView.
        assertEquals("为你推荐", ((TextView) row(3)).getText().toString());
        // Recommendation rows, from position 4 on, use view type 101.
        assertEquals(101, list.getAdapter().getItemViewType(4));

        TextView edit = (TextView) activity.findViewById(R.id.edit_history);
        View remove = activity.findViewById(R.id.book_remove);
        // Remove stays hidden until edit mode is entered, and the edit button then reads "取消"
        // (cancel).
        assertEquals(View.GONE, remove.getVisibility());
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        remove.performClick();
        // With nothing selected, remove only shows a toast and opens no dialog.
        assertEquals("请选择要删除的书籍", ShadowToast.getTextOfLatestToast());

        // In edit mode a row click toggles its check box instead of opening the book.
        row(0).performClick();
        row(1).performClick();
        assertTrue(((CheckBox) row(1).findViewById(R.id.book_check)).isChecked());
        remove.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        List<RecoBooksBean.DataBean> left = BookUtils.queryRecoAllData(activity);
        // Rows 0 and 1 are deleted from storage, so only the third stored book is left and the
        // list drops from 10 to 8 items.
        assertEquals(1, left.size());
        assertEquals(stored.get(2).getId(), left.get(0).getId());
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(stored.get(2).getName(), name(0));
        // A confirmed removal leaves edit mode, hiding remove again.
        assertEquals(View.GONE, remove.getVisibility());

        // The removed books are no longer selected: removing again only warns.
        edit.performClick();
        remove.performClick();
        // The second toast, with the earlier dialog still the latest one, shows that the deleted
        // books were not kept as selected.
        assertEquals(2, ShadowToast.shownToastCount());
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Nor is a book whose removal was cancelled, once edit mode is entered again.
        row(0).performClick();
        remove.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        // After the cancel, this edit tap and another remove give a third toast, not a dialog, so
        // the cancelled selection was dropped.
        edit.performClick();
        remove.performClick();
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void failedRequestsStillShowTheShelf() throws Exception {
        PausedExecutorService requests = new PausedExecutorService();
        // Queued AsyncTask work runs only at runAll, so the edit click below happens before any
        // request has finished.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        Utils.BASEURL = TestServer.NO_SERVER; // nothing answers
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.edit_history).performClick(); // before the shelf has loaded
        // The queued requests fail against the missing server, and idling the looper then delivers
        // their results on the main thread.
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh spinner is stopped even when every request fails.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.fifthSwipeLayout)).isRefreshing());
        // The empty placeholder and the recommendation title; the import is tried again later.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.fifthRecyclerView)).getAdapter().getItemCount());
        // The init flag stays set, so a later load imports the shelf again.
        assertTrue(Utils.getBookState(activity, Utils.BOOKSELF_INIT_KEY));
    }
}
