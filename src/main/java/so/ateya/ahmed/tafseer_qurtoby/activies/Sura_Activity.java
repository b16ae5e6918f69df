/*
 * Shows a list of sura items read from the database in a RecyclerView, after a background task
 * reports success. Success runs initViews and then loads the interstitial ad, so the list and the
 * ad field stay empty until then. The scroll position is stored in onPause and restored in
 * initViews under one preference key. Typing in the search box rebuilds the list and filters it.
 * Most menu items first show the loaded interstitial and open their screen when it closes. Others
 * share the app, rate it, open the publisher page or ask to exit.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;
import java.util.Random;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.adapters.MyAsyncTask;
import so.ateya.ahmed.tafseer_qurtoby.adapters.Sura_Adapter;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

/**
 * Nearly every method wraps its work in a catch-all, so a failure skips the rest of that step
 * instead of closing the screen.
 */
public class Sura_Activity  extends AppCompatActivity {
    /**
     * Data source for mProductList. It is read in initViews and again on every search-box change.
     */
    DatabaseHelper mDBHelper;
    /**
     * Created and loaded by myInterstitialAd_beReady. It is shared by the favourites, search and
     * notes menu items.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Shared by the three ad-gated menu items; each navigation overwrites it with the screen it is
     * about to start.
     */
    Intent intent;
    RecyclerView recycler_alltabs;
    /**
     * Replaced by a fresh database read in initViews and on every query change, so it never holds
     * the filtered result.
     */
    List<BookItems> mProductList;
    Sura_Adapter sub_adapter;
    /**
     * Bound anew each time exitall builds its dialog; they refer to that dialog's views only.
     */
    Button btn_back_all2, btn_save_all2, btn_rate_all2;
    MDToast mdToast;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sura);
        // If getSupportActionBar returns null, the exception thrown at the icon call lands here,
        // so only the icon setup is skipped; the task has already been started.
        try {
            mDBHelper = new DatabaseHelper(this);
            recycler_alltabs = findViewById(R.id.recycler_sura);

            try {
                // The list is not filled here. It waits for onSuccess, which builds the views
                // before loading the ad. onError is empty, so a failed task leaves the list blank
                // and mInterstitialAd null.
                MyAsyncTask asyncTask = new MyAsyncTask(this);
                asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                    @Override
                    public void onSuccess(final String response) {
                        initViews();
                        myInterstitialAd_beReady();

                    }

                    @Override
                    public void onError(final String error) {
                    }
                });
                asyncTask.execute();
            } catch (final Exception ignored) {
            }

            final ActionBar actionBar = getSupportActionBar();
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (final Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // MainActivity is started before this activity finishes, so going back always lands on
            // MainActivity and does not depend on the back stack. The flags bring back the
            // MainActivity that is already in the task, in place of stacking another one.
            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            super.onBackPressed();
        } catch (final Exception ignored) {
        }
    }

    /**
     * Each call reads the whole list, attaches a new adapter, then jumps to the saved position. On
     * the first run no key exists, so the default 0 keeps the list at the top.
     */
    private void initViews() {
        try {
            mProductList = mDBHelper.getListBookItemssura();
            sub_adapter = new Sura_Adapter(getApplicationContext(), mProductList);

            recycler_alltabs.setHasFixedSize(true);
            // A GridLayoutManager with one span lays the items out as a single column. It is also
            // a LinearLayoutManager, which is why the cast in onPause succeeds.
            recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
            recycler_alltabs.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();

            final int listPosition = getPreferences(MODE_PRIVATE).getInt("listPosition99", 0);
            // This must follow setAdapter, since scrolling needs the adapter's item count to place
            // the position.
            recycler_alltabs.getLayoutManager().scrollToPosition(listPosition);

            //اختيار صورة عشوائية للخلفية
            final int[] backgroundRes = { R.drawable.b3, R.drawable.b8, R.drawable.b3,};

            // nextInt(3) returns 0, 1 or 2. Indexes 0 and 2 both hold b3, so b3 is chosen two
            // times in three and b8 one time in three.
            final int backgroundRandom = backgroundRes[new Random().nextInt(backgroundRes.length)];
            recycler_alltabs.setBackgroundResource(backgroundRandom);

        } catch (final Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        // Before initViews has run, the layout manager is null, so the cast yields null. The
        // following call then throws and nothing is saved. When no item is fully visible, the
        // position is RecyclerView.NO_POSITION (-1), and that value is stored.
        super.onPause();
        try {
            //لحفظ أخر موضع في القائمة
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_alltabs.getLayoutManager();
            final int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            // getPreferences writes to a file private to this activity, so the key cannot clash
            // with other screens; apply writes without blocking.
            getPreferences(MODE_PRIVATE).edit().putInt("listPosition99", position).apply();
        } catch (final Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.book_menu, menu);

        //زر اظهار البحث
        final MenuItem searchItem = menu.findItem(R.id.action_search22);
        // The action view comes from the book_menu layout, and the cast assumes it declares the
        // AppCompat SearchView.
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String queryText) {
                try {
                    mProductList = mDBHelper.getListBookItemssura();
                    sub_adapter = new Sura_Adapter(getApplicationContext(), mProductList);

                    recycler_alltabs.setHasFixedSize(true);
                    recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                    recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                    recycler_alltabs.setAdapter(sub_adapter);
                    sub_adapter.notifyDataSetChanged();

                    sub_adapter.getFilter().filter(queryText);//البحث تحت عنصر فقط
                    recycler_alltabs.setBackgroundResource(R.drawable.bg_first);// التعديل ديناميكيا في الكود

                } catch (final Exception ignored) {
                }
                // Returning false leaves the SearchView to its default handling of the change.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(final String queryText) {

                // Submitting does nothing extra; the list already reflects the text, and the
                // keyboard action is DONE.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each handled item returns true even when its action throws, so the event is never passed
        // on to the superclass.
        final int id = item.getItemId();
        if (id == R.id.menu_share) {
            try {
                share_app();
            } catch (final Exception ignored) {
            }
            return true;
        }
        if (id == R.id.menu_rate) {
            try {
                rateMe();
            } catch (final Exception ignored) {
            }
            return true;
        }
        if (id == R.id.menu_fav) {
            try {
                // mInterstitialAd is null until the async task succeeds; until then the screen
                // opens at once, as it does when no ad is loaded.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // The listener is attached right after show. When the ad closes, the
                    // favourites screen opens. Each ad-gated item replaces the listener, so the
                    // most recent item decides which screen opens.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            intent = new Intent(getApplicationContext(), Frag_Fav.class);
                            startActivity(intent);
                        }

                    });
                } else {
                    intent = new Intent(getApplicationContext(), Frag_Fav.class);
                    startActivity(intent);
                }
            } catch (final Exception ignored) {
            }
            return true;
        }
        if (id == R.id.menu_search) {
            try {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            intent = new Intent(getApplicationContext(), ALL_Search.class);
                            startActivity(intent);
                        }

                    });
                } else {
                    intent = new Intent(getApplicationContext(), ALL_Search.class);
                    startActivity(intent);
                }
            } catch (final Exception ignored) {
            }
            return true;
        }

        if (id == R.id.menu_remark) {
            try {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            intent = new Intent(getApplicationContext(), Note_Activity.class);
                            startActivity(intent);
                        }

                    });
                } else {
                    intent = new Intent(getApplicationContext(), Note_Activity.class);
                    startActivity(intent);
                }
            } catch (final Exception ignored) {
            }
            return true;
        }

        if (id == R.id.menu_exit) {
            exitall();
            return true;
        }
        if (id == R.id.menu_apps) {
            try {
                moreapp();
            } catch (final Exception ignored) {
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The market: scheme opens a store app directly. If no app handles it,
     * ActivityNotFoundException triggers the web URL instead. An error from that fallback is not
     * caught inside this try, so it reaches the caller.
     */
    private void rateMe() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (final ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (final Exception ignored) {
        }
    }

    /**
     * Opens the publisher's store page in whatever app handles the https link.
     */
    private void moreapp() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher"));
            startActivity(intent);
        } catch (final Exception ignored) {
        }
    }

    /**
     * Builds a text/plain send intent whose text is a greeting plus the app's store URL. The app
     * name goes in as the subject. A chooser lets the user pick the target app.
     */
    public void share_app() {

        try {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            final String appPackageName = getApplicationContext().getPackageName();
            String appPackageUrl = null;
            try {
                appPackageUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;
            } catch (final android.content.ActivityNotFoundException anfe) {
                appPackageUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;
            }
            sendIntent.setType("text/plain");
            final String shareBody = "أود مشاركة هذا التطبيق المميز معك \n" + appPackageUrl;
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_app)));

        } catch (final Exception ignored) {
        }
    }

    /**
     * The dialog layout supplies three buttons: exit, cancel and rate. A touch outside the dialog
     * also closes it.
     */
    private void exitall() {

        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View dialogView = getLayoutInflater().inflate(R.layout.exitall, null);

            builder.setView(dialogView);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();

            // A dialog is shown only while the activity is not finishing. The buttons are still
            // wired afterwards either way.
            if (!isFinishing()) {
                alertDialog.show();
            }
            alertDialog.setCanceledOnTouchOutside(true);

            btn_save_all2 = dialogView.findViewById(R.id.btn_save_all2);
            btn_back_all2 = dialogView.findViewById(R.id.btn_back_all2);
            btn_rate_all2 = dialogView.findViewById(R.id.btn_rate_all2);

            btn_save_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    mdToast = MDToast.makeText(getApplicationContext(), " السلام عليكم ورحمة الله وبركاته ", MDToast.LENGTH_SHORT,
                            MDToast.TYPE_INFO);
                    mdToast.show();
                    alertDialog.dismiss();//لاغلاق نافذة الرسالة
                    // finishAffinity closes this activity and those below it in the task.
                    // System.exit(0) then ends the process, so nothing after it runs.
                    finishAffinity();
                    System.exit(0);
                }
            });

            btn_back_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    alertDialog.dismiss();
                }
            });

            btn_rate_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // rateMe starts the store screen first; the dialog is dismissed afterwards, so
                    // it is gone when the user comes back.
                    rateMe();
                    alertDialog.dismiss();
                }
            });

        } catch (final Exception ignored) {
        }
    }

    /**
     * Called only from the task's onSuccess. The SDK is initialised with the app id before the ad
     * is built. loadAd returns at once, so isLoaded stays false until loading finishes. Until
     * then, menu items open their screens directly.
     */
    private void myInterstitialAd_beReady() {
        try {
            MobileAds.initialize(this, getResources().getString(R.string.myappid));
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interist_id2));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (final Exception ignored) {
        }
    }

}
