/*
 * Checks the home screen in four areas. The first run copies the bundled database and greets the
 * user, and each of the six cards starts its screen or store page. The back key raises an exit
 * dialog, and missing permissions lead to a request and, after a full denial, to the settings
 * dialog. Several tests call home() more than once to model a later launch over the same stored
 * data.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class HomeTest extends AppTest {
    @Test
    public void firstRunCopiesTheBundledDatabaseAndLaterRunsKeepTheUsersData() {
        MainActivity home = home();
        assertTrue(home.getDatabasePath("sample.sqlite").exists());
        assertEquals("السلام عليكم ورحمة الله وبركاته ", ShadowToast.getTextOfLatestToast());
        // A favourite is written after the first launch so the second launch can show the user's
        // data was not overwritten.
        new DatabaseHelper(home).updatefav2("سورة الناس", 1);

        // Toasts are reset so the count below reflects only the second launch, which must show no
        // greeting.
        ShadowToast.reset();
        home();
        assertEquals(0, ShadowToast.shownToastCount());
        // The flag set before the relaunch is still 1, so the second start kept the user's copy
        // rather than copying the bundled file again.
        assertEquals(1, new DatabaseHelper(home).getBookItemsfav3("سورة الناس").getSfav());
    }

    @Test
    public void cardsOpenTheirScreensAtOnceWithNoAd() {
        MainActivity home = home();
        // The ad card stays invisible, and each card tap below is checked straight away with
        // nothing shown in between.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.mucardads).getVisibility());
        tap(home.findViewById(R.id.car1_main));
        assertEquals(Sura_Activity.class.getName(), started(home).getComponent().getClassName());
        tap(home.findViewById(R.id.car2_main));
        // The second card starts a view intent on a developer page in the store.
        Intent store = started(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        tap(home.findViewById(R.id.car3_main));
        assertEquals(Frag_Fav.class.getName(), started(home).getComponent().getClassName());
        tap(home.findViewById(R.id.car4_main));
        assertEquals(Note_Activity.class.getName(), started(home).getComponent().getClassName());
        tap(home.findViewById(R.id.car5_main));
        assertEquals(ALL_Search.class.getName(), started(home).getComponent().getClassName());

        // Nothing saved yet: the first ayah.
        tap(home.findViewById(R.id.car6_main));
        assertEquals("الصفحة الاولى", ShadowToast.getTextOfLatestToast());
        // Details is actually started here because the second tap on the card relies on the
        // position it records.
        Details first = follow(home, Details.class);
        // bid 1 is the first ayah, and back 1 records home as the opener; search opens Details
        // with back 2.
        assertEquals(1, first.getIntent().getIntExtra("bid", 0));
        assertEquals(1, first.getIntent().getIntExtra("back", 0));

        // Details saved that ayah, so the card now resumes there.
        tap(home.findViewById(R.id.car6_main));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("جاري استئناف القراءة"));
        assertEquals(1, started(home).getIntExtra("bid", 0));
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsDismissAndRate() {
        MainActivity home = home();
        // Back does not finish the activity. It shows a dialog, and the dismiss button closes the
        // dialog without leaving the screen.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(home.isFinishing());
        tap(exit.findViewById(R.id.btn_back_all2));
        assertFalse(exit.isShowing());

        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // The rate button closes the dialog and starts a market link for this package.
        tap(again.findViewById(R.id.btn_rate_all2));
        assertFalse(again.isShowing());
        assertEquals("market://details?id=so.ateya.ahmed.tafseer_qurtoby", started(home).getDataString());
    }

    @Test
    public void missingPermissionsAreAskedForAndAPermanentDenialOffersTheSettings() {
        // Before any permission is denied, a launch starts nothing.
        assertNull(started(home()));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        MainActivity home = home();
        // After PERMISSIONS are denied, the next launch starts the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(home).getAction());
        // Request code 123 with three denials leads to the settings dialog holder activity. The
        // results array assumes PERMISSIONS has three entries, one result each.
        home.onRequestPermissionsResult(123, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), started(home).getComponent().getClassName());
    }
}
