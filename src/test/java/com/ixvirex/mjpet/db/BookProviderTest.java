/*
 * Checks the bookshelf store through BookUtils, and the content provider's MIME types, under
 * Robolectric. Shelf rows are expected newest write first, and updating a row's chapter moves that
 * row to the front. getType must tell table paths from single-row paths.
 */
package com.ixvirex.mjpet.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.ixvirex.mjpet.model.bean.RecoBooksBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookProviderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a shelf bean with a fixed name pattern and category; chapter values such as -10 must
     * be stored and read back unchanged.
     */
    private static RecoBooksBean.DataBean book(int id, int chapter) {
        RecoBooksBean.DataBean b = new RecoBooksBean.DataBean();
        b.setId(id);
        b.setName("书" + id);
        b.setCategory_name("玄幻");
        b.setChapter(chapter);
        return b;
    }

    @Test
    public void shelfRowsInsertQueryUpdateDelete() throws Exception {
        BookUtils.insertBookSelf(ctx, book(1, -10));
        // The 5 ms pauses separate the writes in time. The query is expected to list book 2,
        // written last, before book 1.
        Thread.sleep(5);
        BookUtils.insertBookSelf(ctx, book(2, -1));
        List<RecoBooksBean.DataBean> rows = BookUtils.queryRecoAllData(ctx);
        assertEquals(2, rows.size());
        assertEquals(2, rows.get(0).getId());
        assertEquals("书1", rows.get(1).getName());
        assertEquals("玄幻", rows.get(1).getCategory_name());
        assertEquals(-10, rows.get(1).getChapter());

        Thread.sleep(5);
        // Setting book 1's chapter to 3 is expected to bring that book ahead of book 2.
        BookUtils.updateBookSelfChapter(ctx, "3", "1");
        rows = BookUtils.queryRecoAllData(ctx);
        assertEquals(1, rows.get(0).getId());
        assertEquals(3, rows.get(0).getChapter());

        BookUtils.deleteBookSelf(ctx, "2");
        rows = BookUtils.queryRecoAllData(ctx);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getId());
    }

    @Test
    public void getTypeForTablesRowsAndUnknown() {
        ContentResolver cr = ctx.getContentResolver();
        String base = "content://" + DefUtils.AUTHORITY + "/";
        // A path ending in a row id maps to the item type and a bare table path maps to the
        // directory type; the unmatched table name "books" is checked last.
        assertEquals("vnd.android.cursor.dir/vnd.bookself", cr.getType(Uri.parse(base + "bookself")));
        assertEquals("vnd.android.cursor.item/vnd.bookself", cr.getType(Uri.parse(base + "bookself/4")));
        assertEquals("vnd.android.cursor.dir/vnd.bookhistory", cr.getType(DefUtils.CONTENT_HISTORY_URI));
        assertEquals("vnd.android.cursor.item/vnd.bookhistory", cr.getType(Uri.parse(base + "bookhistory/4")));
        assertEquals("", cr.getType(Uri.parse(base + "books")));
    }
}
