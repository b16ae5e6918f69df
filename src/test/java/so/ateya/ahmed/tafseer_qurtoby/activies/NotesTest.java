/*
 * Covers the notes screen: it lists every ayah that has a note, and a swipe to either side clears
 * a note and removes its row. Each row's note button opens a dialog to edit, delete or cancel.
 * notes writes notes straight into the database and then opens the screen from home's fourth card,
 * so the list loads from that state. swipe builds the gesture from raw touch events, so it passes
 * through the list's own touch handling.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class NotesTest extends AppTest {
    /** The notes screen, after noting the ayahs with these ids. */
    static Note_Activity notes(int... noted) {
        MainActivity home = home();
        DatabaseHelper db = new DatabaseHelper(home);
        for (int id : noted) {
            // Each note is keyed by the ayah's title, and its text ends with the id, so a test can
            // tell which ayah each row came from.
            db.updatenote(db.getBookItemsById(id).getTitle(), "خاطرة " + id);
        }
        tap(home.findViewById(R.id.car4_main));
        return follow(home, Note_Activity.class);
    }

    static RecyclerView list(Note_Activity notes) {
        return notes.findViewById(R.id.recycler_ayah_fav);
    }

    /** A finger drawn across the row, from one side of the list to the other. */
    static void swipe(RecyclerView list, int position, boolean left) {
        View row = row(list, position);
        // The gesture runs along the row's vertical centre.
        float y = row.getTop() + row.getHeight() / 2f;
        // Left swipes run from 90% to 10% of the width and right swipes the reverse. For a list
        // 320 pixels wide that is 288 to 32, a 256 pixel move, well past the quarter width of 80
        // that dismisses a row.
        float from = list.getWidth() * (left ? 0.9f : 0.1f);
        float to = list.getWidth() * (left ? 0.1f : 0.9f);
        // Every event shares one down time, so together they form a single gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        // Four moves of a quarter each, 10 ms apart, let the touch listener see a sideways move
        // beyond the touch slop before the up event arrives.
        for (int step = 1; step <= 4; step++) {
            float x = from + (to - from) * step / 4;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, to, y, 0));
        // idle lets the removal and the list's update finish before the caller counts rows.
        idle();
    }

    @Test
    public void listsNotedAyahsAndASwipeEitherWayClearsOne() {
        // Notes on ayahs 2 and 12 give two rows; ayah 2 comes first, as the check on the row left
        // after the first swipe shows.
        Note_Activity notes = notes(2, 12);
        DatabaseHelper db = new DatabaseHelper(notes);
        RecyclerView list = list(notes);
        assertEquals(2, list.getAdapter().getItemCount());
        // Only ayah 12 is a favourite, so the reuse check compares rows 0 and 1 with different
        // hearts.
        db.updatefav4(12, 1);
        reusedRowKeepsEachHeart(list.getAdapter(), list, 0, 1, row -> db.getfavbyid(db.getAll_Notes().get(row).getId()).getFav());

        // A left swipe clears row 0, ayah 2, and leaves ayah 12; a right swipe then clears that
        // last row.
        swipe(list, 0, true);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(12, db.getAll_Notes().get(0).getId());
        swipe(list, 0, false);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, db.getAll_Notes().size());
        // With no notes left, the list shows the nonote background and the swipes have started no
        // screen. A fresh notes screen with nothing noted shows the same background.
        assertEquals(R.drawable.nonote, shadowOf(list.getBackground()).getCreatedFromResId());
        assertNull(started(notes));

        RecyclerView none = list(notes());
        assertEquals(R.drawable.nonote, shadowOf(none.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theNoteButtonEditsDeletesOrCancels() {
        Note_Activity notes = notes(17);
        DatabaseHelper db = new DatabaseHelper(notes);
        String title = db.getBookItemsById(17).getTitle();
        View row = row(list(notes), 0);

        tap(row.findViewById(R.id.note_book_adapter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button save = dialog.findViewById(R.id.btn_savenote);
        EditText field = dialog.findViewById(R.id.mynote);
        // The dialog opens in edit mode with the existing note loaded.
        assertEquals("تعديل", save.getText().toString());
        assertEquals("خاطرة 17", field.getText().toString());
        // A note of only a space is refused with a toast, and the dialog stays open.
        field.setText(" ");
        tap(save);
        assertEquals("لم تقم بتدوين خاطرتك حول هذة الآية الكريمة", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        field.setText("خاطرة جديدة");
        tap(save);
        assertFalse(dialog.isShowing());
        // The stored note is the entered text with a trailing space, as this assertion shows.
        assertEquals("خاطرة جديدة ", db.getnotebytitle(title).getNote());

        tap(row.findViewById(R.id.note_book_adapter));
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.mynote)).setText("");
        tap(again.findViewById(R.id.btn_delete_note));
        assertEquals("لا توجد ملاحظة لاجراء عملية الحذف", ShadowToast.getTextOfLatestToast());
        assertEquals("خاطرة جديدة ", db.getnotebytitle(title).getNote());
        tap(again.findViewById(R.id.btn_cancelnote));
        assertFalse(again.isShowing());

        tap(row.findViewById(R.id.note_book_adapter));
        // Delete with the field still filled sets the note to null, the same state as an ayah
        // never noted.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_note));
        assertNull(db.getnotebytitle(title).getNote());

        // Tapping the row body, not its button, opens ayah 17 through the bid extra.
        tap(row);
        assertEquals(17, started(notes).getIntExtra("bid", 0));
    }
}
