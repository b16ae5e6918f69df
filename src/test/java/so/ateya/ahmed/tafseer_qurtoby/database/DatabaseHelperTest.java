/*
 * Checks the database queries against the copy made when home first runs. The areas covered are
 * sura lookup by list, number and category, sura and ayah favourite flags with the lists filtered
 * by them, text search, notes kept by ayah title, and the saved reading page.
 */
package so.ateya.ahmed.tafseer_qurtoby.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import so.ateya.ahmed.tafseer_qurtoby.activies.AppTest;

/** The query rules that the screens rest on, over the copy that the first run makes. */
public class DatabaseHelperTest extends AppTest {
    @Test
    public void flagsNotesSearchAndReadingPosition() {
        // home() is called only to create the database copy and supply a context.
        DatabaseHelper db = new DatabaseHelper(home());

        assertEquals(4, db.getListBookItemssura().size());
        assertEquals("سورة الإخلاص", db.getListBookItemssurabyCate(112).getStitle());
        assertEquals(4, db.getBookItemsByCate("112").size());

        db.updatefav2("سورة الفلق", 1);
        assertEquals(1, db.getBookItemsfav3("سورة الفلق").getSfav());
        assertEquals(0, db.getBookItemsfav3("سورة الناس").getSfav());
        // getRandomBookItems2(1) returns only sura 113 and getRandomBookItems2(0) the three
        // others, so the argument selects suras by flag value.
        assertEquals(113, db.getRandomBookItems2(1).get(0).getSid());
        assertEquals(3, db.getRandomBookItems2(0).size());

        db.updatefav4(9, 1);
        assertEquals(1, db.getfavbyid(9).getFav());
        // getRandomBookItems3 filters ayahs the same way, and only ayah 9 is marked.
        assertEquals(9, db.getRandomBookItems3(1).get(0).getId());
        assertEquals(1, db.getRandomBookItems3(1).size());

        assertEquals(2, db.fetchdatabyfilterlist("الوسواس").size());
        assertEquals(0, db.fetchdatabyfilterlist("غير موجود").size());

        String title = db.getBookItemsById(17).getTitle();
        db.updatenote(title, "خاطرة");
        assertEquals("خاطرة", db.getnotebytitle(title).getNote());
        assertEquals(17, db.getAll_Notes().get(0).getId());
        // makeBab_notenull sets the note back to null, which also drops the ayah from
        // getAll_Notes.
        db.makeBab_notenull(title);
        assertNull(db.getnotebytitle(title).getNote());
        assertEquals(0, db.getAll_Notes().size());

        // No page is saved at first, so the title stays null until updatepage stores one.
        assertNull(db.getpage().getPagetitle());
        db.updatepage("12");
        assertEquals("12", db.getpage().getPagetitle());
    }
}
