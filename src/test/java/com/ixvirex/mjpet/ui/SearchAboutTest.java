/*
 * Tests the search screen against the stub server, and the about screen. A blank keyword only
 * warns, each keyword shows the expected book ids or the no-result text, and a result row opens
 * that book's detail.
 */
package com.ixvirex.mjpet.ui;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.ui.activity.AboutUsActivity;
import com.ixvirex.mjpet.ui.activity.SearchBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchAboutTest {
    @Test
    public void searchByAuthorAndTitleOpensDetail() throws Exception {
        TestServer.start();
        SearchBookActivity a = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        EditText box = a.findViewById(R.id.search_edit);
        View button = a.findViewById(R.id.search_btn);
        TextView none = a.findViewById(R.id.search_no_result);
        RecyclerView rv = a.findViewById(R.id.search_recyclerview);

        // Whitespace alone counts as an empty keyword and raises the one toast this test expects.
        box.setText("  ");
        button.performClick();
        assertEquals(a.getString(R.string.search_empty_keyword), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // Each case pairs a keyword with the comma-separated book ids it should list; an empty id
        // string stands for no rows, with the no-result text visible.
        String[][] cases = {{"萧尘", "1"}, {"剑", "1,9"}, {"无此书", ""}};
        for (String[] c : cases) {
            box.setText(c[0]);
            button.performClick();
            List<String> want = c[1].isEmpty() ? Arrays.asList() : Arrays.asList(c[1].split(","));
            ListsTest.step(() -> ListsTest.shown(rv).equals(want) && none.isShown() == want.isEmpty());
        }
        // The toast count is still one, so neither searches with hits nor searches without hits
        // add a toast.
        assertEquals(1, ShadowToast.shownToastCount());

        box.setText("剑");
        button.performClick();
        // Row 1 is the second hit of the two-book search, book 9, so its holder must be laid out
        // before the click.
        ListsTest.step(() -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("9", ListsTest.opened(a).getExtras().getString("bookId"));
    }

    @Test
    public void aboutShowsVersionAndBackCloses() throws Exception {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) a.findViewById(R.id.tv_version_name)).getText().toString());
        a.findViewById(R.id.book_back).performClick();
        assertTrue(a.isFinishing());
    }
}
