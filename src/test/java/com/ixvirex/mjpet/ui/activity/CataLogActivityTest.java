/*
 * Robolectric test of the chapter catalog reached from the info page of book "2", which has three
 * chapters. It opens the catalog from that page and checks the chapter count shown in the title.
 * It then toggles the list between ascending and reversed order and checks that tapping a row
 * starts ReadActivity. The chapter position carried to ReadActivity is the chapter's index in
 * ascending order, whichever order is shown. The row and tap helpers read a rendered row and
 * perform a tap on it.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.model.bean.CollBookBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CataLogActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static String row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row; the cast expects each row view
        // to be a plain TextView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private static int tap(CataLogActivity a, ListView list, int position) {
        list.performItemClick(null, position, position);
        // getNextStartedActivity removes the intent it returns, so each tap is checked against
        // only the activity it started; if nothing started, the next line fails on a null intent.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        // The bean travels as a Serializable extra, and its special chapter position is the index
        // the reader is expected to open.
        return ((CollBookBean) intent.getSerializableExtra("extra_coll_book")).getSpecialChapterPos();
    }

    @Test
    public void listsChaptersReversesAndOpensReaderAtMappedChapter() throws Exception {
        BookInfoActivity info = BookInfoActivityTest.open("2");
        info.findViewById(R.id.book_catalog_lay).performClick();
        CataLogActivity a = Robolectric.buildActivity(CataLogActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        final ListView list = a.findViewById(R.id.book_catalog_list);
        TestServer.await(() -> list.getAdapter() != null);
        TextView order = a.findViewById(R.id.category_order);
        assertEquals(" 共3章", ((TextView) a.findViewById(R.id.book_title)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("第一章 觉醒", row(list, 0));
        // While the list is ascending the button reads "倒序" (reverse), so the label names the
        // order a click switches to.
        assertEquals("倒序", order.getText().toString());
        assertEquals(1, tap(a, list, 1));

        order.performClick();
        assertEquals("正序", order.getText().toString());
        assertEquals("第三章 一拳", row(list, 0));
        // Reversed, row 0 maps back to index 3 - 1 - 0 = 2 and row 1 to 3 - 1 - 1 = 1.
        assertEquals(2, tap(a, list, 0));
        assertEquals(1, tap(a, list, 1));

        order.performClick();
        assertEquals("倒序", order.getText().toString());
        assertEquals("第一章 觉醒", row(list, 0));
    }
}
