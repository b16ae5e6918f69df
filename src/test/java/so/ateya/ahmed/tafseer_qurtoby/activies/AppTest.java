package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntUnaryOperator;

import so.ateya.ahmed.tafseer_qurtoby.R;

/**
 * Drives the app as a user does: the home screen first (which copies the bundled database), then
 * the screens that each tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** As on a device, where the app's normal permissions are granted when it is installed. */
    static final String[] PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};

    @Before
    public void installAndRunBackgroundTasksInline() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for work that runs on another thread, such as a list filter, and its result. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static void tap(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** The intent that the activity started last. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen that the activity opened last, checking which one it is. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The row at that position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The options menu as the activity builds it. */
    protected static Menu menu(Activity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Binds one row to a plain item, to a favourite one, then to the plain one again, as a list
     * reuses its rows while it scrolls: the heart follows each item and no stored flag changes.
     */
    protected static <VH extends RecyclerView.ViewHolder> void reusedRowKeepsEachHeart(
            RecyclerView.Adapter<VH> adapter, RecyclerView list, int plain, int favourite, IntUnaryOperator storedFlag) {
        VH holder = adapter.createViewHolder(list, 0);
        MaterialFavoriteButton heart = holder.itemView.findViewById(R.id.fav_sub_adapter);
        adapter.bindViewHolder(holder, plain);
        adapter.bindViewHolder(holder, favourite);
        assertTrue(heart.isFavorite());
        adapter.bindViewHolder(holder, plain);
        assertFalse(heart.isFavorite());
        assertEquals(0, storedFlag.applyAsInt(plain));
        assertEquals(1, storedFlag.applyAsInt(favourite));
    }
}
