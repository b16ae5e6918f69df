/*
 * Tests the sura list screen opened from home's first card. It loads the four suras of the bundled
 * data and returns to the scroll position saved when it stopped. It also filters by title from the
 * menu's search box, stores a heart tap as a sura favourite, and opens a sura's ayahs with its
 * details. The static helpers suras, list, text and firstShown are also used by the favourites,
 * menu and other tests, so changes to them reach those tests too.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.adapters.Sura_Adapter;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class SuraListTest extends AppTest {
    /** The sura list, opened from the home screen's first card. */
    static Sura_Activity suras() {
        MainActivity home = home();
        tap(home.findViewById(R.id.car1_main));
        return follow(home, Sura_Activity.class);
    }

    static RecyclerView list(Sura_Activity suras) {
        return suras.findViewById(R.id.recycler_sura);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int firstShown(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void listsEverySuraAndReopensAtTheSavedRow() {
        // A second instance is built from the intent home gave, so the position this instance
        // saves is read by the list opened after it.
        ActivityController<Sura_Activity> first = Robolectric.buildActivity(Sura_Activity.class, suras().getIntent()).setup();
        // idle lets the list load before its rows are counted.
        idle();
        RecyclerView list = list(first.get());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("سورة الفاتحة", text(row(list, 0), R.id.tv_sub_adapter_tiltle));

        // The 240dp high screen set by the qualifiers cannot show all four rows. Scrolling to the
        // last row therefore moves the first fully visible row above 0.
        list.scrollToPosition(3);
        assertEquals("114", text(row(list, 3), R.id.tv_sub_adapter_number));
        int shown = firstShown(list);
        assertTrue(shown > 0);
        // Pausing and stopping saves the first visible row, and the next list opened from home
        // must start at that same row.
        first.pause().stop();
        assertEquals(shown, firstShown(list(suras())));
    }

    @Test
    public void theSearchBoxFiltersByTitle() throws Exception {
        Sura_Activity suras = suras();
        SearchView search = (SearchView) menu(suras).findItem(R.id.action_search22).getActionView();
        // The item count is polled because filtering finishes later than setQuery returns;
        // clearing the query brings back all four rows.
        search.setQuery("الناس", false);
        waitFor(() -> list(suras).getAdapter().getItemCount() == 1);
        assertEquals("سورة الناس", text(row(list(suras), 0), R.id.tv_sub_adapter_tiltle));
        search.setQuery("", false);
        waitFor(() -> list(suras).getAdapter().getItemCount() == 4);
    }

    @Test
    public void theHeartMarksAFavouriteThatShowsNextTime() {
        Sura_Activity suras = suras();
        // Row 2 is sura 113, and its flag becomes 1 at once. A new list shows the heart filled,
        // and a second tap clears both the heart and the flag.
        tap(row(list(suras), 2).findViewById(R.id.fav_sub_adapter));
        DatabaseHelper db = new DatabaseHelper(suras);
        assertEquals(1, db.getBookItemsfav3("سورة الفلق").getSfav());

        MaterialFavoriteButton heart = row(list(suras()), 2).findViewById(R.id.fav_sub_adapter);
        assertTrue(heart.isFavorite());
        tap(heart);
        assertFalse(heart.isFavorite());
        assertEquals(0, db.getBookItemsfav3("سورة الفلق").getSfav());

        // With sura 114 marked and 113 cleared, a fresh adapter over all suras is checked at rows
        // 0 and 3. This confirms recycled rows keep their own heart.
        db.updatefav2("سورة الناس", 1);
        List<BookItems> all = db.getListBookItemssura();
        reusedRowKeepsEachHeart(new Sura_Adapter(suras, all, " "), list(suras), 0, 3,
                row -> db.getBookItemsfav3(all.get(row).getStitle()).getSfav());
    }

    @Test
    public void tappingASuraOpensItsAyahs() {
        Sura_Activity suras = suras();
        // Row 1 is sura 112, and the intent carries its number, title, ayah count 4 and type.
        tap(row(list(suras), 1));
        Intent open = started(suras);
        assertEquals(Tafseer_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(112, open.getIntExtra("id", 0));
        assertEquals("سورة الإخلاص", open.getStringExtra("mtitle"));
        assertEquals(4, open.getIntExtra("sayah", 0));
        assertEquals("مكية", open.getStringExtra("stype"));
    }
}
