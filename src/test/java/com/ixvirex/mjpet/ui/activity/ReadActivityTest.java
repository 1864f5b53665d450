/*
 * Robolectric tests of the chapter reader for book "2", which has three chapters. The first test
 * adds the book to the shelf and opens the reader from its info page. It moves forward and back,
 * checking the title, the first chapter's text and which buttons are enabled. It also checks the
 * chapter index saved on the shelf record. The second test builds the reader's intent directly and
 * checks that the special chapter position picks the opening chapter, with -1 opening the first.
 */
package com.ixvirex.mjpet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.TestServer;
import com.ixvirex.mjpet.db.BookUtils;
import com.ixvirex.mjpet.model.bean.CollBookBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    /**
     * Set by each test before go and recorded are called.
     */
    private ReadActivity a;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private void go(int buttonId, final String title) throws Exception {
        // Passing 0 clicks nothing and only waits for the chapter that is loading on open.
        if (buttonId != 0) a.findViewById(buttonId).performClick();
        TestServer.await(() -> title.equals(BookInfoActivityTest.text(a, R.id.read_title)));
    }

    private int recorded() {
        // Reads the first shelf record, which is the only book on the shelf in this test, so the
        // value is the saved chapter index.
        return BookUtils.queryRecoAllData(a).get(0).getChapter();
    }

    @Test
    public void readsChaptersBothWaysAndRecordsThem() throws Exception {
        BookInfoActivity info = BookInfoActivityTest.open("2");
        // Adding to the shelf first gives the reader a record to save its position into; without
        // it, recorded has no row to read.
        info.findViewById(R.id.add_bookself).performClick();
        info.findViewById(R.id.read_now).performClick();
        a = Robolectric.buildActivity(ReadActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        View prev = a.findViewById(R.id.read_prev);
        View next = a.findViewById(R.id.read_next);
        go(0, "第一章 觉醒");
        assertEquals("叶辰睁开眼，脑中多了一座古塔。", BookInfoActivityTest.text(a, R.id.read_content));
        assertEquals(0, recorded());
        // On the first chapter previous is disabled; after reaching the third and last chapter,
        // next is disabled and previous enabled.
        assertFalse(prev.isEnabled());
        go(R.id.read_next, "第二章 族比");
        assertEquals(1, recorded());
        go(R.id.read_next, "第三章 一拳");
        assertEquals(2, recorded());
        assertFalse(next.isEnabled());
        assertTrue(prev.isEnabled());
        go(R.id.read_prev, "第二章 族比");
        assertEquals(1, recorded());
    }

    @Test
    public void opensAtGivenChapterAndNegativeMeansFirst() throws Exception {
        CollBookBean book = new CollBookBean();
        book.setId(2);
        // A zero-based position, so 2 opens the third chapter.
        book.setSpecialChapterPos(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("extra_coll_book", book);
        a = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        go(0, "第三章 一拳");
        book.setSpecialChapterPos(-1);
        // The mutated bean is put again so the rebuilt intent carries -1, which is expected to
        // open the first chapter.
        a = Robolectric.buildActivity(ReadActivity.class, intent.putExtra("extra_coll_book", book)).setup().get();
        go(0, "第一章 觉醒");
    }
}
