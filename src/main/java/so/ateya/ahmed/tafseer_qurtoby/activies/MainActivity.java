/*
 * Shows a home screen of six cards that open other screens, a store page, or the last-read item,
 * with an interstitial ad shown first when one is ready. onCreate asks for network permissions and
 * binds views through init, which also creates the DatabaseHelper and loads the banner. It then
 * picks random backgrounds, starts loading three interstitials, and copies the bundled sqlite file
 * from assets on first launch. onClick routes each card by view id, starting ad-gated targets from
 * the ad's onAdClosed callback or at once when no ad is loaded. Nearly every step sits in a
 * try/catch that swallows exceptions, so a failing step leaves the later ones running.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.valdesekamdem.library.mdtoast.MDToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    String str1 = "", str2 = "";
    DatabaseHelper mDBHelper;
    RelativeLayout scrol_main;
    /**
     * The three interstitials are each created and loaded once in onCreate. Cards 1, 5 and 6 share
     * the first one, card 3 uses the second and card 4 the third.
     */
    private InterstitialAd mInterstitialAd, mInterstitialAd2, mInterstitialAd3;
    int s1 = 1;
    Button btn_save_all2, btn_back_all2, btn_rate_all2;
    CircleImageView img1, img2, img3, img4, img5, img6;
    CardView car1_main, car2_main, car3_main, car4_main, car5_main, car6_main;
    Intent intent;
    CardView mucardads;
    /**
     * This is a field rather than a local because the sixth card's onAdClosed callback reads it
     * later, after the ad is dismissed.
     */
    BookItems product;
    Animation animation;
    /**
     * Holds the saved page title text while the sixth card resolves it. Being static, it is shared
     * by every instance of this activity in the process.
     */
    static String value = "";
    ScrollView linearLayout;
    AdView mAdView1;
    MDToast mdToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // INTERNET, ACCESS_NETWORK_STATE and ACCESS_WIFI_STATE are normal-protection permissions,
        // which Android grants at install. hasPermissions therefore normally returns true, and no
        // request dialog interrupts onCreate.
        try {
            getpermission();
        } catch (Exception ignored) {
        }
        // init must run before the next blocks, which dereference scrol_main, the cards and
        // mDBHelper. If a lookup fails, those fields stay null, and the later blocks'
        // NullPointerExceptions are swallowed by their catches.
        try {
            init();
        } catch (Exception ignored) {
        }
        try {
            int[] drawableArray2 = {R.drawable.b3, R.drawable.b12};
            // Uniform pick between two drawables; for example, nextInt(2) returning 1 selects b12.
            int drawableId2 = drawableArray2[new Random().nextInt(drawableArray2.length)];
            scrol_main.setBackgroundResource(drawableId2);
        } catch (Exception ignored) {
        }
        try {
            // b9 appears twice, so it is chosen with probability 2/3 and b11 with 1/3. The single
            // pick is applied to all six cards so they always match.
            int[] drawableArray = {R.drawable.b9, R.drawable.b11, R.drawable.b9};
            int drawableId = drawableArray[new Random().nextInt(drawableArray.length)];
            car1_main.setBackgroundResource(drawableId);
            car2_main.setBackgroundResource(drawableId);
            car3_main.setBackgroundResource(drawableId);
            car4_main.setBackgroundResource(drawableId);
            car5_main.setBackgroundResource(drawableId);
            car6_main.setBackgroundResource(drawableId);
        } catch (Exception ignored) {
        }
        try {
            // The app id is initialised before any interstitial request is built. Loading is
            // asynchronous, so a tap right after launch may find isLoaded() false and open its
            // target without an ad.
            MobileAds.initialize(this, getResources().getString(R.string.myappid));
            myInterstitialAd_beReady();
            myInterstitialAd_beReady2();
            myInterstitialAd_beReady3();
        } catch (Exception ignored) {
        }
        try {
            // getDatabasePath only builds the path; it creates nothing, so exists() reports
            // whether an earlier launch already copied the file.
            File database = getApplicationContext().getDatabasePath("sample.sqlite");
            if (!database.exists()) {
                // Opening and closing the helper first makes the databases directory exist, which
                // copyDatabase writes into.
                mDBHelper.getReadableDatabase();
                mDBHelper.close();
                // The toast shows only on the launch that performs the copy, since later launches
                // find the file. On failure copyDatabase has already deleted the partial file, so
                // the next launch retries.
                if (copyDatabase(getApplicationContext())) {
                    mdToast = MDToast.makeText(getApplicationContext(), "السلام عليكم ورحمة الله وبركاته ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                    mdToast.show();
                } else {
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Builds a fresh ad object and starts an asynchronous load. The three beReady methods differ
     * only in the field they fill and the ad unit id resource. Nothing in this class loads an ad
     * again after it has been shown.
     */
    private void myInterstitialAd_beReady() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interist_id1));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }

    }

    private void myInterstitialAd_beReady2() {
        try {
            mInterstitialAd2 = new InterstitialAd(this);
            mInterstitialAd2.setAdUnitId(getResources().getString(R.string.interist_id2));
            mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }

    }

    private void myInterstitialAd_beReady3() {
        try {
            mInterstitialAd3 = new InterstitialAd(this);
            mInterstitialAd3.setAdUnitId(getResources().getString(R.string.interist_id3));
            mInterstitialAd3.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }

    }


    /**
     * Runs the same first-launch copy as onCreate, but first opens and closes the helper
     * unconditionally. Any exception's message is shown as a toast.
     */
    private void createDataBase() throws IOException {
        mDBHelper.getReadableDatabase();
        mDBHelper.close();
        try {
            File database = getApplicationContext().getDatabasePath("sample.sqlite");

            if (!database.exists()) {
                mDBHelper.getReadableDatabase();
                mDBHelper.close();
                if (copyDatabase(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "السلام عليكم ورحمة الله وبركاته", Toast.LENGTH_SHORT).show();
                } else {
                    return;
                }

            }
        } catch (Exception mSQLException) {
            Toast.makeText(getApplicationContext(), mSQLException.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the bundled sample.sqlite asset byte for byte. Returns false on any exception,
     * including a missing asset or a missing target directory, and then removes the file, so that
     * the next launch copies again.
     */
    private boolean copyDatabase(Context context) {
        // Written where getDatabasePath("sample.sqlite") points, the file that the exists()
        // check and DatabaseHelper use.
        String outFileName = context.getDatabasePath("sample.sqlite").getPath();
        // try-with-resources closes both streams before the catch block runs, so the delete there
        // acts on a closed file.
        try (InputStream inputStream = context.getAssets().open("sample.sqlite");
             OutputStream outputStream = new FileOutputStream(outFileName)) {
            byte[] buff = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream, which ends the loop. For example, a 2500-byte
            // asset is written in chunks of 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            new File(outFileName).delete();
            return false;
        }
    }

    /**
     * Creates the DatabaseHelper that onCreate's copy step and the sixth card depend on. It
     * registers this activity as the single click listener for all six cards, then starts the
     * banner.
     */
    private void init() {
        try {
            linearLayout = findViewById(R.id.lin_main_color);
            scrol_main = findViewById(R.id.scrol_main);
            mDBHelper = new DatabaseHelper(MainActivity.this);
            img1 = findViewById(R.id.img1);
            img2 = findViewById(R.id.img2);
            img3 = findViewById(R.id.img3);
            img4 = findViewById(R.id.img4);
            img5 = findViewById(R.id.img5);
            img6 = findViewById(R.id.img6);
            car1_main = findViewById(R.id.car1_main);
            car2_main = findViewById(R.id.car2_main);
            car3_main = findViewById(R.id.car3_main);
            car4_main = findViewById(R.id.car4_main);
            car5_main = findViewById(R.id.car5_main);
            car6_main = findViewById(R.id.car6_main);
            car1_main.setOnClickListener(this);
            car2_main.setOnClickListener(this);
            car3_main.setOnClickListener(this);
            car4_main.setOnClickListener(this);
            car5_main.setOnClickListener(this);
            car6_main.setOnClickListener(this);
            myAds();
        } catch (Exception e) {
        }
    }

    /**
     * Loads the banner. Its container card becomes visible only when an ad arrives and is set
     * INVISIBLE on failure, which keeps its layout space unlike GONE.
     */
    private void myAds() {
        try {
            mAdView1 = findViewById(R.id.adView1);
            mucardads = findViewById(R.id.mucardads);
            // A second initialize call, this one given the banner string resource, runs before the
            // banner request.
            MobileAds.initialize(MainActivity.this, getResources().getString(R.string.mybanner));
            mAdView1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView1.setVisibility(View.VISIBLE);
                    mucardads.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError i) {
                    // Only the container card is hidden on failure; the AdView's own visibility is
                    // left unchanged.
                    mucardads.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }
            });


            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when an active network exists and reports connected. getActiveNetworkInfo
     * is queried once for each check.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * super is not called, so Back never finishes the activity directly. Leaving goes through the
     * dialog's buttons instead.
     */
    @Override
    public void onBackPressed() {
        try {
            exitall();
        } catch (Exception e) {
        }
    }

    private void exitall() {
        try {
            // A new dialog is built and inflated on every Back press.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View exitall = getLayoutInflater().inflate(R.layout.exitall, null);
            builder.setView(exitall);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            // Skipping show() while finishing avoids attaching a window to an activity that is
            // going away. The listeners below are still wired in that case.
            if (!isFinishing()) {
                alertDialog.show();
            }
            alertDialog.setCanceledOnTouchOutside(true);
            // The buttons are wired after show(). This works because clicks are delivered on the
            // main thread only after this method returns.
            btn_save_all2 = exitall.findViewById(R.id.btn_save_all2);
            btn_back_all2 = exitall.findViewById(R.id.btn_back_all2);
            btn_rate_all2 = exitall.findViewById(R.id.btn_rate_all2);
            btn_save_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mdToast = MDToast.makeText(getApplicationContext(), "السلام عليكم ورحمة الله وبركاته ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                    mdToast.show();
                    alertDialog.dismiss();
                    // finishAffinity closes this activity and those below it in the task.
                    // System.exit then ends the process, so the toast above may not stay on
                    // screen.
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
                    // The store is opened first, then the dialog is dismissed, leaving the home
                    // screen beneath the store page.
                    rateMe();
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are distinct, so at most one of the separate if blocks below matches a tap.
        try {
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_rotate);
            if (v.getId() == R.id.car1_main) {
                try {
                    // Setting the listener after show() still works because onAdClosed fires only
                    // when the user closes the ad. Cards 1, 5 and 6 replace the shared ad's
                    // listener, so the most recent tap decides which screen opens.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getApplicationContext(), Sura_Activity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), Sura_Activity.class));
                    }
                } catch (Exception e) {
                }
            }
            // This card shows no ad and only opens the developer's store listing.
            if (v.getId() == R.id.car2_main) {
                try {
                    moreapp();
                } catch (Exception e) {
                }
            }
            if (v.getId() == R.id.car3_main) {
                try {
                    // Same ad-then-open pattern as card 1, using the second interstitial.
                    if (mInterstitialAd2.isLoaded()) {
                        mInterstitialAd2.show();
                        mInterstitialAd2.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getApplicationContext(), Frag_Fav.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), Frag_Fav.class));
                    }
                } catch (Exception e) {
                }
            }
            if (v.getId() == R.id.car4_main) {
                try {
                    // Same ad-then-open pattern, using the third interstitial.
                    if (mInterstitialAd3.isLoaded()) {
                        mInterstitialAd3.show();
                        mInterstitialAd3.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getApplicationContext(), Note_Activity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), Note_Activity.class));
                    }
                } catch (Exception e) {
                }
            }
            if (v.getId() == R.id.car5_main) {
                try {
                    // Reuses the first interstitial. Once card 1 has shown it, this card opens its
                    // target at once until the ad is loaded again.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getApplicationContext(), ALL_Search.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), ALL_Search.class));
                    }
                } catch (Exception e) {
                }
            }
            // This branch has no inner try, so any exception, including a failed parse, falls to
            // the outer catch and the tap does nothing.
            if (v.getId() == R.id.car6_main) {

                // A null page title means no reading position is saved, so item id 1 is opened
                // instead.
                if (mDBHelper.getpage().getPagetitle() == null) {
                    // product is set before show(), because the callback reads it after the ad
                    // closes.
                    product = mDBHelper.getBookItemsById(1);
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                mdToast = MDToast.makeText(getApplicationContext(), "الصفحة الاولى", MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
                                mdToast.show();
                                intent = new Intent(getApplicationContext(), Details.class);
                                // All four paths put the same extras: bid, btitle, bcate, and back
                                // set to 1.
                                intent.putExtra("bid", product.getId());
                                intent.putExtra("btitle", product.getTitle());
                                intent.putExtra("bcate", product.getCate());
                                intent.putExtra("back", 1);
                                startActivity(intent);
                            }
                        });
                    } else {
                        mdToast = MDToast.makeText(getApplicationContext(), "الصفحة الاولى", MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
                        mdToast.show();
                        intent = new Intent(getApplicationContext(), Details.class);
                        intent.putExtra("bid", product.getId());
                        intent.putExtra("btitle", product.getTitle());
                        intent.putExtra("bcate", product.getCate());
                        intent.putExtra("back", 1);
                        startActivity(intent);
                    }
                } else {
                    // getpage() is queried a second time here for the saved record.
                    product = mDBHelper.getpage();
                    value = product.getPagetitle();
                    // The saved title holds the item id as text; for example, "57" becomes
                    // getBookItemsById(57). Non-numeric text throws NumberFormatException, which
                    // the outer catch swallows.
                    int value2 = Integer.parseInt(value);
                    product = mDBHelper.getBookItemsById(value2);
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // The toast names the item being resumed, read from the record
                                // loaded by id above.
                                mdToast = MDToast.makeText(getApplicationContext(), "  جاري استئناف القراءة لاخر اية وهي :: " + product.getTitle().toString(), MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
                                mdToast.show();
                                intent = new Intent(getApplicationContext(), Details.class);
                                intent.putExtra("bid", product.getId());
                                intent.putExtra("btitle", product.getTitle());
                                intent.putExtra("bcate", product.getCate());
                                intent.putExtra("back", 1);
                                startActivity(intent);
                            }
                        });
                    } else {
                        mdToast = MDToast.makeText(getApplicationContext(), "  جاري استئناف القراءة لاخر اية وهي :: " + product.getTitle().toString(), MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
                        mdToast.show();
                        intent = new Intent(getApplicationContext(), Details.class);
                        intent.putExtra("bid", product.getId());
                        intent.putExtra("btitle", product.getTitle());
                        intent.putExtra("bcate", product.getCate());
                        intent.putExtra("back", 1);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    private void share_app() {
        try {
            // Sends the app's store link as text through a chooser, with the app name as subject.
            Intent share = new Intent(Intent.ACTION_SEND);
            String appPackageName = getApplicationContext().getPackageName();
            String link = "";
            try {
                link = "https://play.google.com/store/apps/details?id=" + appPackageName;
            } catch (ActivityNotFoundException exception) {
                link = "https://play.google.com/store/apps/details?id=" + appPackageName;
            }
            share.setType("text/link");
            String shareBody = "أود مشاركة هذا التطبيق المميز معك \n" + link;
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_app)));
        } catch (Exception e) {
        }
    }

    private void rateMe() {
        try {
            // The market: scheme opens the store app. If no activity handles it,
            // ActivityNotFoundException switches to the web page.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception e) {
        }
    }

    private void moreapp() {
        try {
            // Opens the developer's listing through any app that handles the https link.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * EasyPermissions calls this method again once request code 123 is fully granted. By then
     * hasPermissions is true, so the rerun requests nothing.
     */
    @AfterPermissionGranted(123)
    private void getpermission() {
        try {
            String[] perms = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};
            if (!EasyPermissions.hasPermissions(this, perms)) {
                EasyPermissions.requestPermissions(this, "We need permissions because this and that", 123, perms);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers
        // onPermissionsGranted/onPermissionsDenied and the @AfterPermissionGranted rerun.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When any permission was denied with "don't ask again", this opens a dialog that leads to
        // the app's system settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Only calls through to super; this activity starts nothing that expects a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The lifecycle overrides below only call super and hold no state of their own.
     */
    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onPause() {
        super.onPause();



    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
