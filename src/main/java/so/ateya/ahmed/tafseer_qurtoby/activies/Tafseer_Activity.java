/*
 * Shows one category's book entries in a scrolling list, chosen by the id and titles in the
 * launching intent, and remembers where the reader stopped. onCreate reads the extras into static
 * fields, then starts MyAsyncTask, whose success callback fills the list from DatabaseHelper and
 * starts loading an interstitial ad. The scroll position is restored after the list is filled and
 * written back in onPause, under a key built from the id. The options menu filters the list as
 * text is typed and opens the favorites, search and notes screens, showing a loaded ad first when
 * one is ready, along with share, rate, more-apps and exit actions.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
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
import so.ateya.ahmed.tafseer_qurtoby.adapters.Tafseer_Adapter;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;
import so.ateya.ahmed.tafseer_qurtoby.database.FavoriteDbHelper2;

public class Tafseer_Activity extends AppCompatActivity {
    List<BookItems> mProductList;
    Tafseer_Adapter sub_adapter;
    DatabaseHelper mDBHelper;
    InterstitialAd mInterstitialAd;
    FavoriteDbHelper2 mydb;
    MDToast mdToast;
    /**
     * These fields are static, so they outlive a single instance. If a later launch has no extras
     * bundle, myIntent fails before assigning and the previous launch's id and titles stay in
     * place.
     */
    static String details = "";
    static String draw_pos = "";
    static String main_title = "";
    static String sura_type = "";
    static int myid;
    /**
     * Holds 7 until myIntent reads the "sayah" extra. The value only feeds the info toast.
     */
    static  int sura_ayah = 7;
    static int nextprev;
    RecyclerView recycler_alltabs;
    Intent intent;
    /**
     * These are reassigned from the exit dialog's inflated view each time exitall runs.
     */
    Button btn_back_all2, btn_rate_all2, btn_save_all2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tafseer);
        try {
            // myIntent must run before the task starts, because initViews needs mDBHelper and
            // myid from it. If the extras are missing, the catch leaves mDBHelper null and the
            // list step fails silently.
            myIntent();
        } catch (Exception e) {
        }
        try {
            recycler_alltabs = findViewById(R.id.recycler_tafseer);
        } catch (Exception e) {
        }
        try {
            MyAsyncTask asyncTask = new MyAsyncTask(this);
            asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String result) {
                    // This runs only when the task reports success. Until then the list stays
                    // empty and mInterstitialAd stays null, so the ad-gated menu items open their
                    // screens at once.
                    initViews();
                    myInterstitialAd_beReady();
                }

                @Override
                public void onError(String error) {

                }
            });
            asyncTask.execute();
        } catch (Exception e) {
        }

        try {
            ActionBar ab = getSupportActionBar();
            // main_title was set by myIntent above. If the theme has no action bar,
            // getSupportActionBar returns null and the resulting exception is swallowed, leaving
            // no title.
            ab.setTitle(" تفسير " +main_title+"  ");
            ab.setIcon(R.mipmap.ic_launcher);
            ab.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The default handling finishes the activity. Any exception it throws is swallowed
            // here.
            super.onBackPressed();
        } catch (Exception e) {

        }
    }

    private void myIntent() {
        try {
            Intent intent = getIntent();
            // getInt yields 0 when the "id" key is absent. A null extras bundle throws here and
            // skips everything below, including creating both database helpers.
            myid = intent.getExtras().getInt("id");
            main_title = intent.getExtras().getString("mtitle");
            sura_type = intent.getExtras().getString("stype");
            sura_ayah = intent.getExtras().getInt("sayah");
            nextprev = myid;
            mydb = new FavoriteDbHelper2(this);
            mDBHelper = new DatabaseHelper(this);
            // The toast combines the title, type and ayah count that were just read.
            mdToast = MDToast.makeText(getApplicationContext(), main_title+" سورة "+sura_type+"وعدد أياتها "+sura_ayah, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
            mdToast.show();
        } catch (Exception e) {

        }
    }

    private void initViews() {

        try {
            // The int id becomes a string by concatenation, so id 3 is passed as "3".
            mProductList = mDBHelper.getBookItemsByCate(myid + "");
            sub_adapter = new Tafseer_Adapter(getApplicationContext(), mProductList, myid);
            recycler_alltabs.setHasFixedSize(true);
            // A grid with a span of 1 lays out a single column. GridLayoutManager extends
            // LinearLayoutManager, which the cast in onPause relies on.
            recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
            recycler_alltabs.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();
            try {
                int[] drawablesArray = {R.drawable.b3,
                        R.drawable.b8,
                        R.drawable.b3};

                // nextInt(3) yields 0, 1 or 2. Indexes 0 and 2 both map to b3, so b3 is picked two
                // times in three and b8 one time in three.
                int background = drawablesArray[new Random().nextInt(drawablesArray.length)];
                recycler_alltabs.setBackgroundResource(background);
            } catch (Exception e) {

            }
            SharedPreferences mPreferences = getPreferences(MODE_PRIVATE);
            // The key holds the category id, so each category reopens at its own saved position.
            int index = mPreferences.getInt("listPosition99" + myid, 0);
            // This runs after the adapter is attached. With no saved value the default 0 keeps the
            // list at the top.
            recycler_alltabs.getLayoutManager().scrollToPosition(index);

        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Before initViews has run, getLayoutManager returns null and this line throws. The
            // catch then skips saving, so the previously stored position is kept.
            LinearLayoutManager llm = (LinearLayoutManager) recycler_alltabs.getLayoutManager();
            int index = llm.findFirstCompletelyVisibleItemPosition();

            SharedPreferences mPreferences = getPreferences(MODE_PRIVATE);
            // For id 12 the key is "listPosition9912", the same key initViews reads. apply writes
            // in the background without blocking the pause.
            mPreferences.edit()
                    .putInt("listPosition99" + myid, index)
                    .apply();

        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.book_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search22);
        SearchView searchView = (SearchView)
                searchItem.getActionView();
        // The keyboard's action key is set to Done.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling. Filtering
                // happens only in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Every keystroke reloads the full category and then filters it, so each filter
                    // starts from unfiltered data.
                    mProductList = mDBHelper.getBookItemsByCate(myid + "");
                    // A new adapter and layout manager are installed on each keystroke, so the
                    // list returns to the top and the saved position is not reapplied.
                    sub_adapter = new Tafseer_Adapter(getApplicationContext(), mProductList, myid);
                    recycler_alltabs.setHasFixedSize(true);
                    recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                    recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                    recycler_alltabs.setAdapter(sub_adapter);
                    sub_adapter.notifyDataSetChanged();
                    sub_adapter.getFilter().filter(newText);
                    // This replaces the random background chosen in initViews for as long as the
                    // activity lives.
                    recycler_alltabs.setBackgroundResource(R.drawable.bg_first);
                } catch (Exception e) {
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true to mark the tap as consumed. Any other id goes to the
        // superclass.
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            try {
                share_app();
            } catch (Exception e) {
            }
            return true;
        }
        if (id == R.id.menu_rate) {
            try {
                rateMe();
            } catch (Exception e) {
            }
            return true;
        }
        if (id == R.id.menu_fav) {
            try {
                // The same pattern serves favorites, search and notes. With a loaded ad, the ad is
                // shown and the target screen opens when it closes. Otherwise the screen opens at
                // once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // setAdListener replaces any earlier listener, so after several taps only the
                    // screen for the most recent tap opens when the ad closes.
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
            } catch (Exception e) {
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
            } catch (Exception e) {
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
            } catch (Exception e) {
            }
            return true;
        }
        if (id == R.id.menu_exit) {
            // No try block is needed here because exitall catches its own exceptions.
            exitall();
            return true;
        }
        if (id == R.id.menu_apps) {
            try {
                moreapp();
            } catch (Exception e) {
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void rateMe() {
        try {
            // The market scheme is handled by an installed store app. If none can take it,
            // ActivityNotFoundException triggers the web-page fallback below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception e) {
        }
    }

    private void moreapp() {
        try {
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW);
            // The page opens in whatever app handles this web address. If none does, the exception
            // is swallowed and nothing happens.
            myAppLinkToMarket.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            startActivity(myAppLinkToMarket);
        } catch (Exception e) {
        }
    }

    public void share_app() {
        try {
            String app_url;
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            String appPackageName = getApplicationContext().getPackageName();
            try {
                app_url = "https://play.google.com/store/apps/details?id=" + appPackageName;
            } catch (android.content.ActivityNotFoundException anfe) {
                app_url = "https://play.google.com/store/apps/details?id=" + appPackageName;
            }
            share.setType("text/plain");
            // The shared text is a short message, a newline, and the store address built from this
            // app's package name.
            String shareBody = "أود مشاركة هذا التطبيق المميز معك " + "\n" + app_url;
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            // createChooser asks the user to pick the receiving app each time, with a chooser
            // title taken from the share_app string.
            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_app)));
        } catch (Exception e) {
        }
    }

    private void exitall() {
        try {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogview = getLayoutInflater().inflate(R.layout.exitall, null);
            dialogBuilder.setView(dialogview);
            // With setCancelable(false) the back key does not dismiss the dialog, so the dialog's
            // own buttons are the intended way out.
            dialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = dialogBuilder.create();
            // The dialog is shown only while the activity is not finishing. The button listeners
            // below are wired either way.
            if (!isFinishing()) {
                alertDialog.show();
            }
            alertDialog.setCanceledOnTouchOutside(true);
            btn_save_all2 = dialogview.findViewById(R.id.btn_save_all2);
            btn_back_all2 = dialogview.findViewById(R.id.btn_back_all2);
            btn_rate_all2 = dialogview.findViewById(R.id.btn_rate_all2);
            btn_save_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mdToast = MDToast.makeText(getApplicationContext(), " السلام عليكم ورحمة الله وبركاته ", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                    mdToast.show();
                    alertDialog.dismiss();
                    // finishAffinity closes this activity and the activities below it in its task
                    // with the same affinity. System.exit(0) then ends the process.
                    finishAffinity();
                    System.exit(0);
                }
            });

            btn_back_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });
            btn_rate_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The store page is requested before the dialog is dismissed, so the dialog
                    // closes even if the store launch fails.
                    rateMe();
                    alertDialog.dismiss();

                }
            });

        } catch (Exception e) {
        }
    }

    private void myInterstitialAd_beReady() {
        try {
            // The Mobile Ads SDK is initialized with the app id resource just before the first ad
            // object is created.
            MobileAds.initialize(this, getResources().getString(R.string.myappid));
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interist_id3));
            AdRequest adRequest = new AdRequest.Builder()

                    .build();
            // loadAd returns at once and loads in the background. isLoaded turns true only later,
            // so menu taps before then open their screens without an ad.
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }
}
