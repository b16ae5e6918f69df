/*
 * Drives the favourites screen through the home screen's third card. It checks that screen against
 * hearts set earlier on the sura and ayah lists. Because favourites reaches the screen the way a
 * user would, each test starts from whatever flags earlier taps wrote to the database. The first
 * test marks one sura and one ayah, then checks both tabs, opening a sura's commentary, unmarking,
 * and that recycled rows show each row's own stored flag. The second test checks the empty tabs'
 * background.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.ateya.ahmed.tafseer_qurtoby.activies.SuraListTest.text;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.List;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.adapters.Fav_Sura_Adapter;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class FavouritesTest extends AppTest {
    /**
     * Opens home, taps the third card and returns the Frag_Fav it leads to. Any marks made before
     * this call are what the tabs load.
     */
    static Frag_Fav favourites() {
        MainActivity home = home();
        tap(home.findViewById(R.id.car3_main));
        return follow(home, Frag_Fav.class);
    }

    @Test
    public void twoTabsListTheMarkedSuraAndAyah() {
        // The heart is tapped on row 3 of the sura list (sura 114, as the sura list test shows)
        // and on row 4 of the first sura's ayah list. This happens before favourites opens, so
        // each tab should hold exactly one entry.
        tap(row(SuraListTest.list(SuraListTest.suras()), 3).findViewById(R.id.fav_sub_adapter));
        tap(row(AyahListTest.list(AyahListTest.ayahs(0)), 4).findViewById(R.id.fav_sub_adapter));

        Frag_Fav favourites = favourites();
        ViewPager tabs = favourites.findViewById(R.id.pager_fav);
        assertEquals("السور المفضلة", tabs.getAdapter().getPageTitle(0));
        assertEquals("الآيات المفضلة", tabs.getAdapter().getPageTitle(1));
        RecyclerView ayahTab = favourites.findViewById(R.id.recycler_ayah_favfff);
        // One ayah is marked, so there is one row, and its title is the text of the ayah tapped
        // above.
        assertEquals(1, ayahTab.getAdapter().getItemCount());
        assertEquals("إِيَّاكَ نَعْبُدُ وَإِيَّاكَ نَسْتَعِينُ", text(row(ayahTab, 0), R.id.tv_sub_adapter_tiltle));

        RecyclerView suraTab = favourites.findViewById(R.id.recycler_frag_chapter_fav);
        assertEquals(1, suraTab.getAdapter().getItemCount());
        assertEquals("سورة الناس", text(row(suraTab, 0), R.id.tv_sub_adapter_tiltle));
        // Tapping the row body, not its heart, opens the commentary screen with the sura's number,
        // 114, as the id extra.
        tap(row(suraTab, 0));
        Intent open = started(favourites);
        assertEquals(Tafseer_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(114, open.getIntExtra("id", 0));
        // Tapping the heart clears the stored flag, which is checked in the database rather than
        // in the view.
        tap(row(suraTab, 0).findViewById(R.id.fav_sub_adapter));
        DatabaseHelper db = new DatabaseHelper(favourites);
        assertEquals(0, db.getBookItemsfav3("سورة الناس").getSfav());

        // A second sura is marked directly in the database and a fresh adapter is built over every
        // sura. The reused-row check at positions 0 and 2 then compares each row's heart with the
        // flag the lambda reads for that row's title.
        db.updatefav2("سورة الفلق", 1);
        List<BookItems> all = db.getListBookItemssura();
        reusedRowKeepsEachHeart(new Fav_Sura_Adapter(favourites, all, " "), suraTab, 0, 2,
                row -> db.getBookItemsfav3(all.get(row).getStitle()).getSfav());
    }

    @Test
    public void emptyTabsShowTheNoFavouritesBackground() {
        Frag_Fav favourites = favourites();
        // With nothing marked, both tabs have no rows and use the nofav drawable as their
        // background.
        for (int list : new int[]{R.id.recycler_frag_chapter_fav, R.id.recycler_ayah_favfff}) {
            RecyclerView tab = favourites.findViewById(list);
            assertEquals(0, tab.getAdapter().getItemCount());
            assertEquals(R.drawable.nofav, shadowOf(tab.getBackground()).getCreatedFromResId());
        }
    }
}
