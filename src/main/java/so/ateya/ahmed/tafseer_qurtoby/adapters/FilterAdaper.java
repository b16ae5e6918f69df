/*
 * Shows a list of BookItems rows, each with its ayah number and trimmed title, and narrows that
 * list by a text query matched against each item's ptitle. The adapter keeps the caller's list as
 * exampleList, which filtering clears and refills in place. It also keeps a private copy,
 * exampleListFull, taken at construction, which every query searches. Each bind creates a new
 * interstitial ad in the shared mInterstitialAd field and starts loading it. A row tap reads that
 * field, shows the ad if it has loaded, and opens Details either when the ad closes or at once.
 */
package so.ateya.ahmed.tafseer_qurtoby.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.activies.Details;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class FilterAdaper extends RecyclerView.Adapter<FilterAdaper.ExampleViewHolder> implements Filterable {
    /**
     * This is the same list object the caller passed in, so filtering changes the caller's list
     * too; binding and getItemCount read it.
     */
    private List<BookItems> exampleList;
    /**
     * Snapshot copied at construction, so later changes to the caller's list are not searched, and
     * an empty query restores exactly this snapshot.
     */
    private List<BookItems> exampleListFull;
    private Context mContext;
    /**
     * These are static, so each constructor that sets draw_pos or surapos overwrites the value for
     * every instance of this class.
     */
    private static String draw_pos;
    private static int surapos;
    private DatabaseHelper dbHelper;
    /**
     * Adapter position of the last tapped row, written by the click handler and read again when
     * the ad closes.
     */
    int pos = 1;
    /**
     * Replaced on every bind, so it holds the ad created for the row bound most recently.
     */
    InterstitialAd mInterstitialAd;

    public FilterAdaper() {
    }

    public FilterAdaper(Context fcontext, List<BookItems> exampleList) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = fcontext;
        dbHelper = new DatabaseHelper(fcontext);
    }

    public FilterAdaper(Context fcontext, List<BookItems> exampleList, int surapos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = fcontext;
        this.surapos = surapos;
        dbHelper = new DatabaseHelper(fcontext);
    }

        public FilterAdaper(Context fcontext, List<BookItems> exampleList, String draw_pos, int surapos) {
            this.exampleList = exampleList;
            exampleListFull = new ArrayList<>(exampleList);
            this.mContext = fcontext;
                this.draw_pos = draw_pos;
            this.surapos = surapos;
            dbHelper = new DatabaseHelper(mContext);
    }



    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_details, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolder holder, int position) {
        final BookItems currentItem = exampleList.get(position);


        try {
            // The ayah number sits between the two escaped characters, followed by the title with
            // surrounding whitespace trimmed. Any exception here, such as a null title, skips both
            // the text update and the ad load.
            holder.tv_sub_adapter_tiltle.setText(" \ufd3f " + currentItem.getAyah() + " \ufd3e " + currentItem.getTitle().toString().trim());
            // A fresh ad is built and requested on each bind, so binding ten rows starts ten loads
            // and only the last one stays referenced.
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }

    }




    @Override
    public int getItemCount() {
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

            // A null or zero-length query returns the whole snapshot. A query of only spaces
            // passes this check but trims to an empty pattern, which every title contains, so it
            // also returns everything.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // Lower-casing both sides makes the match case-insensitive. For example, the query
                // " Baq " becomes "baq" and matches a ptitle "Al-Baqarah", which is lowered to
                // "al-baqarah".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (BookItems item : exampleListFull) {
                    if (item.getPtitle().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }

            }
            FilterResults result = new FilterResults();
            result.values = filteredList;

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // Runs on the UI thread: the visible list is emptied and refilled from the result,
                // then the whole list is redrawn.
                exampleList.clear();
                exampleList.addAll((List) results.values);
                notifyDataSetChanged();
            } catch (Exception e) {
            }

        }
    };

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_adapter_tiltle;
        TextView tv_sub_adapter_number;
        TextView likeCount;
        LinearLayout lin_sub_adapter_outside;
        RelativeLayout rel_inside_main_adapter;

        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Taken at tap time; NO_POSITION is checked below before the list is
                            // indexed.
                            pos = getAdapterPosition();
                            // If the latest ad has loaded, Details opens only after that ad is
                            // closed; otherwise it opens straight away with the same extras.
                            if (mInterstitialAd.isLoaded()) {

                                mInterstitialAd.show();
                                // Open the details only after the ad has been closed
                                mInterstitialAd.setAdListener(new AdListener(){
                                    @Override
                                    public void onAdClosed() {


                                        if (pos != RecyclerView.NO_POSITION) {
                                            // pos is read from the field when the ad closes, so it
                                            // holds the most recent tap on any row at that moment.
                                            BookItems clickedItem = exampleList.get(pos);
                                            Intent intent = new Intent(v.getContext(), Details.class);
                                            intent.putExtra("bid", clickedItem.getId());
                                            intent.putExtra("btitle", clickedItem.getTitle());
                                            intent.putExtra("bcate", clickedItem.getCate());
                                            intent.putExtra("back", 1);
                                            v.getContext().startActivity(intent
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


                                        }
                                    }
                                });


                            } else {
                                if (pos != RecyclerView.NO_POSITION) {
                                    BookItems clickedItem = exampleList.get(pos);
                                    Intent intent = new Intent(v.getContext(), Details.class);
                                    intent.putExtra("bid", clickedItem.getId());
                                    intent.putExtra("btitle", clickedItem.getTitle());
                                    intent.putExtra("bcate", clickedItem.getCate());
                                    intent.putExtra("back", 1);
                                    v.getContext().startActivity(intent
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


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
