/*
 * Exercises the search screen reached from home's fifth card. A blank query is refused, and a word
 * fills the result list with each hit's matches highlighted. An unknown word empties the list, and
 * the last query is shown again on the next visit. find types into the field and presses the
 * button, so each step goes through the screen's own input checks. The second test checks that
 * recycled result rows keep each hit's stored heart, with both the screen's adapter and a new one.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.IntUnaryOperator;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.adapters.BabSearch_Adapter;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class SearchTest extends AppTest {
    static ALL_Search search() {
        MainActivity home = home();
        tap(home.findViewById(R.id.car5_main));
        return follow(home, ALL_Search.class);
    }

    static void find(ALL_Search search, String word) {
        ((EditText) search.findViewById(R.id.ed_search_all)).setText(word);
        tap(search.findViewById(R.id.btn_search_all));
    }

    @Test
    public void findsTheWordInTheCommentaryHighlightsItAndRemembersIt() {
        ALL_Search search = search();
        RecyclerView list = search.findViewById(R.id.recycler_searcher);
        // Two spaces count as no query: a toast appears and the list gets no adapter at all.
        find(search, "  ");
        assertEquals(" من فضلك ادخل كلمة البحث ", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());

        find(search, "الله");
        // The toast carries the hit count, 9, the same as the adapter's row count.
        assertEquals(" تم العثور على 9 نتيجة بحث ", ShadowToast.getTextOfLatestToast());
        assertEquals(9, list.getAdapter().getItemCount());
        Spanned shown = (Spanned) ((TextView) row(list, 0).findViewById(R.id.tv_sub_adapter_tiltle)).getText();
        // Row 0's title holds two highlight spans, and each one covers exactly the searched word.
        BackgroundColorSpan[] marks = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
        assertEquals(2, marks.length);
        for (BackgroundColorSpan mark : marks) {
            assertEquals("الله", shown.subSequence(shown.getSpanStart(mark), shown.getSpanEnd(mark)).toString());
        }
        tap(row(list, 0));
        Intent open = started(search);
        assertEquals(Details.class.getName(), open.getComponent().getClassName());
        // bid 1 is the first hit's ayah, and back 2 records search as the opener, where home uses
        // 1.
        assertEquals(1, open.getIntExtra("bid", 0));
        assertEquals(2, open.getIntExtra("back", 0));

        find(search, "غير موجود");
        assertEquals("لم يتم العثور على نتائج لكلمة بحثك", ShadowToast.getTextOfLatestToast());
        // A search with no hits keeps the adapter but leaves it with zero rows.
        assertEquals(0, list.getAdapter().getItemCount());

        // Opening search again shows the last query in the field.
        assertEquals("غير موجود", ((EditText) search().findViewById(R.id.ed_search_all)).getText().toString());
        search.onBackPressed();
        // Back from search opens the sura list and finishes the search screen.
        assertEquals(Sura_Activity.class.getName(), started(search).getComponent().getClassName());
        assertTrue(search.isFinishing());
    }

    @Test
    public void reusedResultRowsKeepEachHeart() {
        ALL_Search search = search();
        RecyclerView list = search.findViewById(R.id.recycler_searcher);
        find(search, "الله");
        DatabaseHelper db = new DatabaseHelper(search);
        // hits comes from the same query the screen runs, so row n of the list is hits.get(n).
        // Only the second hit is marked, so rows 0 and 1 differ.
        List<BookItems> hits = db.fetchdatabyfilterlist("الله");
        db.updatefav4(hits.get(1).getId(), 1);
        IntUnaryOperator stored = row -> db.getfavbyid(hits.get(row).getId()).getFav();
        reusedRowKeepsEachHeart(list.getAdapter(), list, 0, 1, stored);
        reusedRowKeepsEachHeart(new BabSearch_Adapter(search, hits, "الله"), list, 0, 1, stored);
    }
}
