/*
 * Checks the ayah list screen, and each test reaches it as a user does: it opens the sura list,
 * taps a sura row and builds the started Tafseer_Activity from that intent. The tests cover the
 * rows and the position the list reopens at, the search filter, share and copy, the favourite
 * heart and the extras sent to Details. Stored values are read back through DatabaseHelper.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static so.ateya.ahmed.tafseer_qurtoby.activies.SuraListTest.firstShown;
import static so.ateya.ahmed.tafseer_qurtoby.activies.SuraListTest.text;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class AyahListTest extends AppTest {
    /** The ayah list of the sura on the given row of the sura list. */
    static Tafseer_Activity ayahs(int suraRow) {
        Sura_Activity suras = SuraListTest.suras();
        tap(row(SuraListTest.list(suras), suraRow));
        return follow(suras, Tafseer_Activity.class);
    }

    static RecyclerView list(Tafseer_Activity ayahs) {
        return ayahs.findViewById(R.id.recycler_tafseer);
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void listsTheSurasAyahsAndReopensAtTheSavedRow() {
        Tafseer_Activity fatiha = ayahs(0);
        assertEquals("سورة الفاتحة سورة مكيةوعدد أياتها 7", ShadowToast.getTextOfLatestToast());
        assertEquals(" تفسير سورة الفاتحة  ", fatiha.getSupportActionBar().getTitle());
        RecyclerView list = list(fatiha);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ", text(row(list, 0), R.id.tv_sub_adapter_tiltle));
        assertEquals("1", text(row(list, 0), R.id.tv_sub_adapter_number));
        assertEquals("الفاتحة", text(row(list, 0), R.id.likeCount));

        // A second screen for the same sura is scrolled, then paused and stopped; a fresh list for
        // row 0 must open at the same first visible row, so stopping is expected to store that
        // position.
        ActivityController<Tafseer_Activity> again = Robolectric.buildActivity(Tafseer_Activity.class, fatiha.getIntent()).setup();
        list(again.get()).scrollToPosition(6);
        idle();
        int shown = firstShown(list(again.get()));
        assertTrue(shown > 0);
        again.pause().stop();
        assertEquals(shown, firstShown(list(ayahs(0))));
    }

    @Test
    public void theSearchBoxFiltersByThePlainText() throws Exception {
        Tafseer_Activity fatiha = ayahs(0);
        // menu() runs onCreateOptionsMenu on a new menu, so the SearchView is the one the activity
        // wires up.
        SearchView search = (SearchView) menu(fatiha).findItem(R.id.action_search22).getActionView();
        search.setQuery("الرحيم", false);
        // The filter runs off the main thread, so the test polls; the query without diacritics
        // matches two rows, and the second row is shown with its marks.
        waitFor(() -> list(fatiha).getAdapter().getItemCount() == 2);
        assertEquals("الرَّحْمَٰنِ الرَّحِيمِ", text(row(list(fatiha), 1), R.id.tv_sub_adapter_tiltle));
    }

    @Test
    public void shareAndCopySendTheAyahWithItsCommentary() {
        Tafseer_Activity ikhlas = ayahs(1);
        DatabaseHelper db = new DatabaseHelper(ikhlas);
        // Id 8 is the ayah on row 0 of sura row 1; share and copy both send its title, a newline
        // and its commentary.
        String expected = db.getBookItemsById(8).getTitle() + "\n" + db.getBookItemsById(8).getDetails();

        tap(row(list(ikhlas), 0).findViewById(R.id.share_ayah));
        Intent chooser = started(ikhlas);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));

        tap(row(list(ikhlas), 0).findViewById(R.id.copy_ayah));
        ClipboardManager clipboard = (ClipboardManager) ikhlas.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(" تم نسخ  الاية مع تفسيرها ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeartMarksAFavouriteAyahById() {
        Tafseer_Activity ikhlas = ayahs(1);
        tap(row(list(ikhlas), 2).findViewById(R.id.fav_sub_adapter));
        DatabaseHelper db = new DatabaseHelper(ikhlas);
        // Row 2 is id 10, and favourites come back ordered by id, so id 10 heading the list shows
        // that no lower id is marked.
        assertEquals(1, db.getfavbyid(10).getFav());
        assertEquals(10, db.getRandomBookItems3(1).get(0).getId());

        List<BookItems> ayahs = db.getBookItemsByCate("112");
        reusedRowKeepsEachHeart(list(ikhlas).getAdapter(), list(ikhlas), 0, 2,
                row -> db.getfavbyid(ayahs.get(row).getId()).getFav());
    }

    @Test
    public void tappingAnAyahOpensItsDetails() {
        Tafseer_Activity ikhlas = ayahs(1);
        tap(row(list(ikhlas), 3));
        Intent open = started(ikhlas);
        assertEquals(Details.class.getName(), open.getComponent().getClassName());
        // Row 3 of this sura is id 11, the last of its four ayahs.
        assertEquals(11, open.getIntExtra("bid", 0));
        assertEquals("وَلَمْ يَكُن لَّهُ كُفُوًا أَحَدٌ", open.getStringExtra("btitle"));
        assertEquals("112", open.getStringExtra("bcate"));
        assertEquals(1, open.getIntExtra("back", 0));
    }
}
