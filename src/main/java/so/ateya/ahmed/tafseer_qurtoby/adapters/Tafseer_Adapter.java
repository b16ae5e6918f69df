/*
 * Shows a list of BookItems in a RecyclerView. Each row has its title, its getAyah number, a sura
 * title looked up by the entry's category, and share, copy and favorite controls; a tap opens
 * Details. Each bind also creates an interstitial ad, starts it loading and stores it in a shared
 * field. A tap shows that ad if it has loaded and opens Details only once the ad closes; otherwise
 * Details opens at once. As in the sura list, the filter searches the construction-time copy
 * exampleListFull and rewrites exampleList, and favorites are read and written by id.
 */
package so.ateya.ahmed.tafseer_qurtoby.adapters;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.activies.Details;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class Tafseer_Adapter extends RecyclerView.Adapter<Tafseer_Adapter.ExampleViewHolder> implements Filterable {
    /**
     * The two static fields below are shared across all instances. The latest constructor's
     * values win.
     */
    private static String draw_pos = " ";
    private static int surapos;
    private Context mContext;
    private List<BookItems> exampleList;
    private List<BookItems> exampleListFull;
    /**
     * Overwritten on every bind, first with the bound entry and then with the sura row found for
     * its category; it carries no per-row state between binds.
     */
    BookItems currentItem2;
    private DatabaseHelper dbHelper;
    MDToast mdToast;
    /**
     * Holds the sura title of the most recent bind, with its prefix word removed.
     */
    String sura_str = " ";
    int pos = 1;
    /**
     * Rebuilt from the clicked row's title and details by each share or copy click before it is
     * used.
     */
    String shareBody = "الحمد لله ";

    //cards
    String[] array = {"#ffffff", "#93d9ca", "#DCDDCD", "#d1bea0", "#250033"};
    /**
     * Picked once when the adapter is created, so all rows of one adapter share a card colour;
     * only the last entry, the dark one, switches the text to white.
     */
    String randomStr = array[new Random().nextInt(array.length)];
    /**
     * Replaced with a freshly loading ad on each bind, so the row click shows whichever ad the
     * most recent bind created.
     */
    InterstitialAd mInterstitialAd;


    public Tafseer_Adapter() {
    }

    public Tafseer_Adapter(Context context, List<BookItems> exampleList) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        dbHelper = new DatabaseHelper(context);

    }

    public Tafseer_Adapter(Context context, List<BookItems> exampleList, int pos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        surapos = pos;
        dbHelper = new DatabaseHelper(context);

    }

    public Tafseer_Adapter(Context context, List<BookItems> exampleList, String draw_pos, int pos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        Tafseer_Adapter.draw_pos = draw_pos;
        surapos = pos;
        dbHelper = new DatabaseHelper(context);

    }


    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike the sura list, every row uses the single custom_rec1 layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_rec1,
                parent, false);

        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        // The row's click listeners capture currentItem, while currentItem2 is a shared field
        // reused for the sura lookup below.
        final BookItems currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);

        try {
            holder.tv_sub_adapter_tiltle.setText(currentItem.getTitle().toString());
            // The number shown is getAyah, not the row position.
            holder.tv_sub_adapter_number.setText(currentItem.getAyah() + "");
            holder.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));

            try {
                // getCate holds the category as text; a value that is not an integer, or a lookup
                // that yields no sura row, lands in the catch below. For example, a category of
                // "2" fetches the row for category 2, and its title, with the fixed prefix word
                // and following space removed, becomes the label.
                int get_cate = Integer.parseInt(currentItem2.getCate());
                currentItem2 = dbHelper.getListBookItemssurabyCate(get_cate);
                sura_str = currentItem2.getStitle().replaceAll("سورة ", "");
                holder.likeCount.setText(sura_str);
                // The dark colour gets white text and the others black, so the text stays readable
                // against the card.
                if (randomStr == "#250033") {
                    holder.tv_sub_adapter_tiltle.setTextColor(Color.WHITE);
                    holder.likeCount.setTextColor(Color.WHITE);
                } else {
                    holder.tv_sub_adapter_tiltle.setTextColor(Color.BLACK);
                    holder.likeCount.setTextColor(Color.BLACK);

                }
            } catch (Exception e) {
                // On any failure in the sura lookup the card falls back to white with black text,
                // overriding the random colour set above.
                holder.lin_all_items.setBackgroundColor(Color.WHITE);
                holder.tv_sub_adapter_tiltle.setTextColor(Color.BLACK);
                holder.likeCount.setTextColor(Color.BLACK);
            }
            //Intial ads
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {

        }
        try {
            //start share
            holder.share_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built at click time from the captured row, so each button shares its own
                    // entry's title and details separated by a newline.
                    shareBody = currentItem.getTitle().toString() + "\n" + currentItem.getDetails().toString();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "مشاركة الاية مع تفسيرها");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The chooser lets the user pick the app that receives the plain-text share.
                    v.getContext().startActivity(Intent.createChooser(
                            sharingIntent, " مشاركة الاية المباركة مع تفسيرها "));
                }
            });

        } catch (Exception e) {

        }
        //start copy
        try {
            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareBody = currentItem.getTitle().toString() + "\n" + currentItem.getDetails().toString();

                    ClipboardManager clipboard = (ClipboardManager)
                            mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", shareBody);
                    // The copied text is the same title-plus-details pair used for sharing.
                    clipboard.setPrimaryClip(clip);

                    // The toast appears only when the clipboard reports a plain-text or HTML clip;
                    // the clip stored just above is plain text.
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ||
                            clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {

                        mdToast = MDToast.makeText(mContext, " تم نسخ  الاية مع تفسيرها ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                    }

                }
            });
        } catch (Exception e) {

        }

        try {
            // Favorite state is looked up by the entry's id; getFav of 1 turns the button on.
            BookItems q = dbHelper.getfavbyid(currentItem.getId());
            // A reused row still holds its last item's listener, so it is dropped first.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            if (q.getFav() == 1) {
                // The state is applied before the new listener is attached, so setting it does not
                // pass through the database update below.
                holder.fav_sub_adapter.setFavorite(true);

                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    int itm_id = currentItem.getId();
                                    if (favorite) {

                                        // Stores 1 or 0 for this id as the button is checked or
                                        // cleared.
                                        dbHelper.updatefav4(itm_id, 1);
                                    } else {
                                        dbHelper.updatefav4(itm_id, 0);
                                    }

                                } catch (Exception e) {

                                }
                            }
                        }
                );
            } else {
                holder.fav_sub_adapter.setFavorite(false);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    int itm_id = currentItem.getId();

                                    if (favorite) {

                                        dbHelper.updatefav4(itm_id, 1);
                                    } else {
                                        dbHelper.updatefav4(itm_id, 0);
                                    }

                                } catch (Exception e) {
                                    // Only this branch reports a failed update to the user, using
                                    // the exception's message.
                                    Toast.makeText(mContext, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                );
            }
        } catch (Exception e) {

        }

    }


    private Bitmap getBitmapFromAssets(String filename) {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        return bitmap;
    }


    @Override
    public int getItemCount() {
        // Counts the filtered list, so only matching entries are laid out after a search.
        return exampleList.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BookItems> filteredList = new ArrayList<>();

            // An empty or null query brings back the full copy.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (BookItems item : exampleListFull) {
                    // Searches getPtitle, not the displayed title, using a trimmed, lowercased
                    // query; an entry matches when getPtitle contains it anywhere, ignoring case.
                    if (item.getPtitle().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // Clearing and refilling keeps the same list object, so the list handed to the
                // constructor also ends up holding only the results.
                exampleList.clear();
                exampleList.addAll((List) results.values);
                notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Looks up the row's views once when the holder is created and attaches the tap handler, which
     * finds the current row at click time rather than binding a fixed item.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_all_items;
        TextView tv_sub_adapter_tiltle, tv_sub_adapter_number, likeCount;
        MaterialFavoriteButton fav_sub_adapter;
        ImageView share_ayah, copy_ayah;

        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);
            likeCount = itemView.findViewById(R.id.likeCount);
            fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);
            share_ayah = itemView.findViewById(R.id.share_ayah);
            copy_ayah = itemView.findViewById(R.id.copy_ayah);
            lin_all_items = itemView.findViewById(R.id.lin_all_items);
            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Stored in the shared pos field at tap time; the ad-closed callback
                            // reads that field later, when the ad is dismissed.
                            pos = getAdapterPosition();
                            //Go to details activity
                            if (mInterstitialAd.isLoaded()) {

                                // When an ad is ready it is shown first and navigation waits for
                                // its close callback; when none has loaded yet, Details opens
                                // straight away.
                                mInterstitialAd.show();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // NO_POSITION means the row was being removed or not yet
                                        // laid out, so nothing opens.
                                        if (pos != RecyclerView.NO_POSITION) {
                                            final BookItems clickedItem = exampleList.get(pos);
                                            Intent intent = new Intent(v.getContext(), Details.class);
                                            // Details receives the id, title, category and a back
                                            // value of 1; FLAG_ACTIVITY_NEW_TASK allows starting
                                            // it from a context that is not an Activity.
                                            intent.putExtra("bid", clickedItem.getId());
                                            intent.putExtra("btitle", clickedItem.getTitle());
                                            intent.putExtra("bcate", clickedItem.getCate());
                                            intent.putExtra("back", 1);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            v.getContext().startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                if (pos != RecyclerView.NO_POSITION) {
                                    final BookItems clickedItem = exampleList.get(pos);
                                    // Same extras as the ad path, so Details receives the same
                                    // data on both routes.
                                    Intent intent = new Intent(v.getContext(), Details.class);
                                    intent.putExtra("bid", clickedItem.getId());
                                    intent.putExtra("btitle", clickedItem.getTitle());
                                    intent.putExtra("bcate", clickedItem.getCate());
                                    intent.putExtra("back", 1);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    v.getContext().startActivity(intent);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {

            }

        }
    }
}
