/*
 * Checks the options menu that the sura and ayah list screens share. Share opens a chooser whose
 * text ends with the store page, rate opens the market link, and the other items open favourites,
 * search, notes, the developer page and the exit dialog. select runs one item and returns what it
 * started. everyItemDoesItsJob runs all of them on one screen, so each test only supplies the
 * screen.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.adapters.MyAsyncTask;

/** J11 and J16: the sura and ayah lists' menu. */
public class MenuTest extends AppTest {
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=so.ateya.ahmed.tafseer_qurtoby";

    static Intent select(Activity screen, int item) {
        Menu menu = menu(screen);
        // onOptionsItemSelected must return true, meaning the screen handled the item rather than
        // passing it on.
        assertTrue(screen.onOptionsItemSelected(menu.findItem(item)));
        return started(screen);
    }

    static void everyItemDoesItsJob(Activity screen) {
        Intent chooser = select(screen, R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
        assertEquals("market://details?id=so.ateya.ahmed.tafseer_qurtoby", select(screen, R.id.menu_rate).getDataString());
        assertEquals(Frag_Fav.class.getName(), select(screen, R.id.menu_fav).getComponent().getClassName());
        assertEquals(ALL_Search.class.getName(), select(screen, R.id.menu_search).getComponent().getClassName());
        assertEquals(Note_Activity.class.getName(), select(screen, R.id.menu_remark).getComponent().getClassName());
        assertTrue(select(screen, R.id.menu_apps).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // Exit starts nothing, so it is checked through the dialog it shows.
        select(screen, R.id.menu_exit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void suraListMenuAndBackToHome() {
        Sura_Activity suras = SuraListTest.suras();
        everyItemDoesItsJob(suras);
        // Back from the sura list goes to home and finishes the list.
        suras.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(suras).getComponent().getClassName());
        assertTrue(suras.isFinishing());
    }

    @Test
    public void ayahListMenu() {
        everyItemDoesItsJob(AyahListTest.ayahs(0));
    }

    @Test
    public void theMenuWorksBeforeTheListIsLoaded() {
        // The executor now drops every AsyncTask, so the sura list never loads and the menu is
        // tested on a screen with no data.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        everyItemDoesItsJob(Robolectric.buildActivity(Sura_Activity.class).setup().get());
    }

    @Test
    public void aTaskWithNoCallbackEndsQuietly() {
        // A MyAsyncTask built with only a context must end without throwing once the looper idles.
        new MyAsyncTask(home()).execute();
        idle();
    }
}
