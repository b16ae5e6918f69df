/*
 * Resolves the package's launcher entry and runs that activity until it finishes. It then checks
 * that the activity started the home screen and left its progress bar full. Finally it prints the
 * label of each home card, read as the second child of each card's first child.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import so.ateya.ahmed.tafseer_qurtoby.R;

/**
 * J1, and the README's start: the launcher activity fills its bar, opens the home screen and
 * closes itself; the home screen's cards are printed.
 */
public class LaunchTest extends AppTest {
    @Test
    public void splashFillsItsBarOpensHomeAndFinishes() throws Exception {
        // Resolution goes through the package manager, so the check covers the manifest's launcher
        // category and not only the class.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        assertEquals(Splash.class.getName(), launcher.name);

        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // The started screen and the full bar are checked only once the splash is finishing.
        waitFor(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.splash_screen_progress_bar)).getProgress());

        MainActivity home = home();
        System.out.println("Home screen (" + home.getTitle() + "):");
        for (int card : new int[]{R.id.car1_main, R.id.car2_main, R.id.car3_main, R.id.car4_main, R.id.car5_main, R.id.car6_main}) {
            // Assumes each card holds one layout whose second child is a TextView. Any other
            // layout would throw a ClassCastException here.
            ViewGroup content = (ViewGroup) ((ViewGroup) home.findViewById(card)).getChildAt(0);
            System.out.println("  [ " + ((TextView) content.getChildAt(1)).getText() + " ]");
        }
    }
}
