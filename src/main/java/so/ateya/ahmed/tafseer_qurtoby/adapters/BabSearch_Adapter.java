/*
 * Shows search results from BookItems in a RecyclerView. Each row shows the item's ptitle text
 * starting near the first occurrence of the search text, with every occurrence highlighted. It
 * also shows the ayah number and the sura title, which DatabaseHelper looks up from the item's
 * category. Each row has share, copy and favourite controls, and the favourite button writes the
 * fav flag back through DatabaseHelper. A Filter narrows the shown list against a full copy taken
 * at construction, and tapping a row opens Details, waiting until an interstitial ad closes if one
 * has loaded.
 */
package so.ateya.ahmed.tafseer_qurtoby.adapters;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.activies.Details;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class BabSearch_Adapter extends RecyclerView.Adapter<BabSearch_Adapter.ExampleViewHolder> implements Filterable {

    /**
     * This is the list the adapter displays. publishResults clears and refills this same object,
     * so the list the caller passed in changes when the adapter is filtered.
     */
    private List<BookItems> exampleList;
    /**
     * A snapshot taken in each list-taking constructor. performFiltering reads only from it, so
     * items dropped by one filter reappear when a later constraint matches them or is empty.
     */
    private List<BookItems> exampleListFull;
    /**
     * draw_pos and surapos below are static, so every instance shares them, and the adapter
     * constructed last sets the positions that all instances use.
     */
    private Context mContext;
    private DatabaseHelper dbHelper;
    Bitmap shareBitmap;
    Bitmap copyBitmap;
    Bitmap thirdBitmap;
    String sura_str = " ";
    /**
     * Shared across rows. onBindViewHolder first sets it to the item being bound, then replaces it
     * with the sura item fetched by category, so it holds whatever the most recent bind left.
     */
    BookItems currentItem2;
    InterstitialAd mInterstitialAd;
    private static String draw_pos = " ";
    private static int surapos;
    MDToast mdToast;
    String removedicorate = " ";
    /**
     * Adapter position of the row last tapped. It is stored before the ad is shown so the
     * ad-closed callback can read it later.
     */
    int pos = 1;
    String shareBody = "الحمد لله ";
    String searchText = " ";
    String getresult= " ";
    /**
     * Leaves the lists, context and database helper unset; only the other constructors fill them.
     */
    public  BabSearch_Adapter(){}

    String[] array = {"#ffffff", "#93d9ca", "#DCDDCD", "#d1bea0"};
    /**
     * One colour is drawn when the adapter is built, so every row of one adapter shares the same
     * background, and a new adapter may get a different colour.
     */
    String randomStr = array[new Random().nextInt(array.length)];

    /**
     * Writes surapos to the static field shared by all instances, and leaves draw_pos as it was.
     * searchText keeps its initial single space, so binding trims the title to its first space and
     * highlights each space.
     */
    public BabSearch_Adapter(Context context, List<BookItems> exampleList, int surapos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        this.surapos = surapos;
        dbHelper = new DatabaseHelper(mContext);
    }

    public BabSearch_Adapter(Context context, List<BookItems> exampleList, String draw_pos, int surapos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        this.draw_pos = draw_pos;
        this.surapos = surapos;
        dbHelper = new DatabaseHelper(mContext);
    }
    /**
     * The search string given here drives both the trimming and the highlighting in
     * onBindViewHolder. The static positions are left untouched.
     */
    public BabSearch_Adapter(Context context, List<BookItems> exampleList, String search) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        dbHelper = new DatabaseHelper(mContext);
        searchText=search;
    }

    @NonNull
    @Override
    public BabSearch_Adapter.ExampleViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_rec3, parent, false);
        final ExampleViewHolder evh = new ExampleViewHolder(v);
        // The icons are decoded again for every holder created, so the bitmap fields end up
        // referring to those of the last holder. Any failure in this block is swallowed, and the
        // holder is still returned.
        try {
            shareBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_grey);
            evh.share_ayah.setImageBitmap(shareBitmap);

            copyBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            evh.copy_ayah.setImageBitmap(copyBitmap);
            try {
                // If parsing the chosen colour throws, the row falls back to a white background
                // with black title text.
                evh.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));
            } catch (Exception e) {
                evh.lin_all_items.setBackgroundColor(Color.WHITE);
                evh.tv_sub_adapter_tiltle.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {

        }
        return evh;
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        // currentItem is final so that the click and favourite listeners created below capture
        // this row's own item. currentItem2 is a shared field and gets overwritten.
        final BookItems currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);
        try {
            removedicorate= currentItem.getPtitle().toString();
            // For example, a match at index 100 passes the test below and the text is shown from
            // index 60, giving 40 characters of lead-in. A match at index 30 is shown from index
            // 30 itself. With no match, indexOf returns -1 and substring throws, so the title view
            // keeps whatever text it last had.
            int index = removedicorate.indexOf(searchText);
            int searchLength = searchText.length();
            // Show the text from a little before the first match when it lies far in
            if (index > 45) {
                index = index - 40;
                getresult = removedicorate.substring(index);
            } else {
                getresult = removedicorate.substring(index);
            }
            Spannable spannable = new SpannableString(getresult);
            {
                // Starting at -1 makes the first search begin at index 0. Each span covers
                // searchLength characters from its match. With getresult "abab" and search "ab",
                // the spans are [0,2) and [2,4).
                int matchIndex = -1;
                while ((matchIndex = getresult.indexOf(searchText, matchIndex + 1))
                        != -1) {
                    int e = searchLength + matchIndex;

                    spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#ffb300")), matchIndex, e,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The +1 in indexOf starts the next search one character past this match
                    // start, so an occurrence that begins one character after it is highlighted too.
                }
                // The title is set only after every match has been spanned, so the view receives
                // the finished highlighted text.
                holder.tv_sub_adapter_tiltle.setText(spannable);

            }
        }catch (Exception e){

        }
        try {

            holder.tv_sub_adapter_number.setText(currentItem.getAyah() + "");
            // The category is stored as a string and parsed here. A non-numeric value throws, and
            // the sura label then keeps its previous text.
            int cateid = Integer.parseInt(currentItem2.getCate());

            // Fetches the sura row for this category. Its stitle, with every occurrence of the
            // literal prefix string removed, becomes the text of likeCount.
            currentItem2 = dbHelper.getListBookItemssurabyCate(cateid);
            sura_str = currentItem2.getStitle().replaceAll("سورة ", "");
            holder.likeCount.setText(sura_str);

        } catch (Exception e) {

        }
        try {
            // A new interstitial is built and loaded on every bind and replaces the field. A row
            // tap therefore uses the ad from the most recently bound row, not from the tapped one.
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {

        }
        try {
            holder.share_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared text is built when the button is clicked, from this item's title
                    // and details, not from the highlighted excerpt.
                    shareBody = currentItem.getTitle().toString() + "\n" + currentItem.getDetails().toString();
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "مشاركة الاية مع تفسيرها");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    v.getContext().startActivity(Intent.createChooser(sharingIntent, " مشاركة الاية المباركة مع تفسيرها "));
                }
            });
        } catch (Exception e) {

        }
        try {
            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBody = currentItem.getTitle().toString() + "\n" + currentItem.getDetails().toString();
                    // Copies the same title-and-details text as share. The success toast appears
                    // only if the clipboard then reports a plain-text or HTML clip, which
                    // newPlainText produces.
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", shareBody);
                    clipboard.setPrimaryClip(clip);
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ||
                            clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                        mdToast = MDToast.makeText(mContext, " تم نسخ  الاية مع تفسيرها ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                    }
                }
            });
        } catch (Exception e) {
            // Runs only if attaching the listener throws, not when the copy itself fails inside
            // onClick.
            Toast.makeText(mContext, "حدث خطأ غير متوقع  يمكنك مشاركه النص بدلا عن ذلك", Toast.LENGTH_SHORT).show();
        }
        try {
            // A stored fav value of 1 marks the item as a favourite, and any other value clears
            // the button. A reused row still holds its last item's listener, so it is dropped
            // first.
            int fav = dbHelper.getfavbyid(currentItem.getId()).getFav();
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // Both branches attach the same logic: checking writes 1 and unchecking writes 0 for
            // this item's id through updatefav4. They differ only in the starting state and in the
            // error path, where the second branch shows the exception message.
            if (fav == 1) {

                holder.fav_sub_adapter.setFavorite(true);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    int did = currentItem.getId();
                                    if (favorite) {

                                        dbHelper.updatefav4(did, 1);
                                    } else {

                                        dbHelper.updatefav4(did, 0);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });

            } else {
                holder.fav_sub_adapter.setFavorite(false);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    int did = currentItem.getId();
                                    if (favorite) {

                                        dbHelper.updatefav4(did, 1);
                                    } else {
                                        dbHelper.updatefav4(did, 0);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(mContext, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                                }

                            }
                        });

            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // Counts the currently shown list, which after filtering may be shorter than the full
        // copy.
        return exampleList.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * Under the Filter contract, performFiltering runs on a worker thread and publishResults on
     * the UI thread. So only publishResults touches exampleList, while the matching reads
     * exampleListFull.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BookItems> filteredList = new ArrayList<>();
            // A null or empty constraint restores every item from the full copy.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // The pattern is lower-cased and trimmed, so "  Ab " matches any ptitle containing
                // "ab" in any case. The highlight in onBindViewHolder uses searchText as given,
                // not this pattern.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (BookItems item : exampleListFull) {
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
                // Refills the existing list object rather than swapping references, then rebinds
                // every row. Any exception here is swallowed, and the list may be left empty.
                exampleList.clear();
                exampleList.addAll((List)results.values);
                notifyDataSetChanged();
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Looks up each row's views once, so binding does not search the layout again.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_adapter_tiltle;
        TextView tv_sub_adapter_number;
        TextView likeCount;
        MaterialFavoriteButton fav_sub_adapter;
        ImageView share_ayah;
        ImageView copy_ayah;
        LinearLayout lin_all_items;


        ExampleViewHolder(final View itemView) {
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
                        try{
                            // getAdapterPosition can return NO_POSITION while the list is being
                            // changed, so both paths below check it before indexing exampleList.
                            pos = getAdapterPosition();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                // The listener is set right after show(), and Details opens only
                                // when the ad is closed, reading the position saved in pos. If the
                                // ad never closes, Details is never opened from this tap.
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        if (pos != RecyclerView.NO_POSITION) {
                                            BookItems clickedItem = exampleList.get(pos);
                                            // Details receives the item's id, title and category
                                            // under these keys, plus back set to 2. Both paths
                                            // send the same extras.
                                            Intent intent = new Intent(v.getContext(), Details.class);
                                            intent.putExtra("bid", clickedItem.getId());
                                            intent.putExtra("btitle", clickedItem.getTitle());
                                            intent.putExtra("bcate", clickedItem.getCate());
                                            intent.putExtra("back", 2);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            v.getContext().startActivity(intent);

                                        }

                                    }



                                });
                            }
                        else {
                            // With no loaded ad, Details opens at once with the same extras and
                            // flag as the ad-closed path.
                            if (pos!= RecyclerView.NO_POSITION) {
                                BookItems clickedItem = exampleList.get(pos);
                                Intent intent = new Intent(v.getContext(), Details.class);
                                intent.putExtra("bid", clickedItem.getId());
                                intent.putExtra("btitle", clickedItem.getTitle());
                                intent.putExtra("bcate", clickedItem.getCate());
                                intent.putExtra("back", 2);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(intent);
                            }
                        }}
                        catch (Exception e){

                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }
}
