/*
 * Checks the Details screen reached through the sura list and the ayah list. It covers the ayah
 * text and commentary, the reading position the home screen resumes, the list of the sura's ayahs
 * and the save, delete and cancel paths of the note dialog. Notes and positions are read back
 * through DatabaseHelper or through the home screen's cards.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static so.ateya.ahmed.tafseer_qurtoby.activies.SuraListTest.text;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class DetailsTest extends AppTest {
    /** Details of the ayah on the given row of the ayah list of the sura on the given row. */
    static Details details(int suraRow, int ayahRow) {
        Tafseer_Activity ayahs = AyahListTest.ayahs(suraRow);
        tap(row(AyahListTest.list(ayahs), ayahRow));
        return follow(ayahs, Details.class);
    }

    static String shown(Details details, int id) {
        // Reads from the window's decor view, so any view id on the screen can be looked up.
        return text(details.getWindow().getDecorView(), id);
    }

    @Test
    public void showsTheAyahWithItsCommentaryAndHomeResumesThere() {
        // Sura row 1, ayah row 2 is id 10, which the screen stores as the reading position when it
        // is created.
        Details details = details(1, 2);
        assertEquals("لَمْ يَلِدْ وَلَمْ يُولَدْ", shown(details, R.id.tv_details_title));
        assertEquals("نفي الولد والوالد عن الله تعالى.", shown(details, R.id.tv_details_text));
        details.onBackPressed();
        assertTrue(details.isFinishing());

        // A fresh home screen reads the stored position, so its resume card opens Details with bid
        // 10 after this screen has finished.
        MainActivity home = home();
        tap(home.findViewById(R.id.car6_main));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("جاري استئناف القراءة لاخر اية وهي :: لَمْ يَلِدْ وَلَمْ يُولَدْ"));
        Details resumed = follow(home, Details.class);
        assertEquals(10, resumed.getIntent().getIntExtra("bid", 0));
        assertEquals("نفي الولد والوالد عن الله تعالى.", shown(resumed, R.id.tv_details_text));
    }

    @Test
    public void listsTheSurasAyahsAndOpensTheTappedOne() {
        Details details = details(1, 0);
        RecyclerView list = details.findViewById(R.id.recycler_details);
        assertEquals(4, list.getAdapter().getItemCount());
        // Rows in this list put the ayah number between the ornate parentheses U+FD3F and U+FD3E
        // ahead of the text.
        assertEquals(" \ufd3f 2 \ufd3e اللَّهُ الصَّمَدُ", text(row(list, 1), R.id.tv_sub_adapter_tiltle));
        tap(row(list, 3));
        Details next = follow(details, Details.class);
        assertEquals("وَلَمْ يَكُن لَّهُ كُفُوًا أَحَدٌ", shown(next, R.id.tv_details_title));
        assertEquals("ليس لله نظير ولا مثيل في شيء.", shown(next, R.id.tv_details_text));
    }

    @Test
    public void writesANoteThatTheNotesScreenLists() {
        Details details = details(3, 0);
        String title = details.getIntent().getStringExtra("btitle");
        DatabaseHelper db = new DatabaseHelper(details);
        tap(details.findViewById(R.id.btn_details_note));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving an empty box only warns: the dialog stays up and no note is stored.
        tap(dialog.findViewById(R.id.btn_savenote));
        assertEquals("لم تقم بتدوين خاطرتك حول هذة الآية الكريمة", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(db.getnotebytitle(title).getNote());

        ((EditText) dialog.findViewById(R.id.mynote)).setText("خاطرة عن الاستعاذة");
        tap(dialog.findViewById(R.id.btn_savenote));
        assertFalse(dialog.isShowing());
        assertEquals("خاطرة عن الاستعاذة", db.getnotebytitle(title).getNote());
        MainActivity home = home();
        tap(home.findViewById(R.id.car4_main));
        RecyclerView notes = follow(home, Note_Activity.class).findViewById(R.id.recycler_ayah_fav);
        // One row is expected, because the note just saved is the only one stored at this point.
        assertEquals(1, notes.getAdapter().getItemCount());

        tap(details.findViewById(R.id.btn_details_note));
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopening the dialog loads the stored note into the box instead of the hint.
        assertEquals("خاطرة عن الاستعاذة", ((EditText) again.findViewById(R.id.mynote)).getText().toString());
        tap(again.findViewById(R.id.btn_delete_note));
        assertFalse(again.isShowing());
        assertNull(db.getnotebytitle(title).getNote());

        tap(details.findViewById(R.id.btn_details_note));
        // Cancel only closes the dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancelnote));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
