/*
 * Shows a list of BookItems in a RecyclerView, each row with a title, a number and a favorite
 * toggle, and opens Tafseer_Activity for the tapped row. The adapter keeps two lists. exampleList
 * is the caller's list; rows are bound from it and the filter rewrites it in place.
 * exampleListFull is a copy taken at construction, and the filter always searches it. Favorite
 * state is read from DatabaseHelper by title on each bind and written back by title when the
 * button toggles. A search shows up in the rows only after publishResults refills exampleList and
 * calls notifyDataSetChanged.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.activies.Tafseer_Activity;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class Sura_Adapter extends RecyclerView.Adapter<Sura_Adapter.ExampleViewHolder> implements Filterable {
    private static String draw_pos;
    private Context mContext;
    private List<BookItems> exampleList;
    private List<BookItems> exampleListFull;
    private DatabaseHelper dbHelper;
    /**
     * The row click handler writes the tapped row's adapter position here; all rows of this
     * adapter share it.
     */
    int pos = 1;
    int[] rowLayouts = {R.layout.custom_rec5, R.layout.custom_rec4, R.layout.custom_rec10,
            R.layout.custom_rec12, R.layout.custom_rec13};
    /**
     * One layout is drawn at random when the adapter is created, so every row of a given adapter
     * uses the same layout, while a new adapter may pick a different one of the five.
     */
    int random_xml = rowLayouts[new Random().nextInt(rowLayouts.length)];

    public Sura_Adapter() {
    }

    /**
     * The incoming list is copied into exampleListFull so that filtering can restore entries a
     * previous search removed from exampleList; the caller's list object itself is kept, and the
     * filter later clears and refills it.
     */
    public Sura_Adapter(Context context, List<BookItems> exampleList) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        dbHelper = new DatabaseHelper(context);

    }

    public Sura_Adapter(Context context, List<BookItems> exampleList, String draw_pos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        dbHelper = new DatabaseHelper(context);
        Sura_Adapter.draw_pos = draw_pos;

    }


    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(random_xml,
                parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        // Reads from exampleList, so the position refers to the currently filtered rows, not to
        // the full copy.
        final BookItems currentItem = exampleList.get(position);

        // A null title makes this throw; the exception is swallowed and a recycled row keeps the
        // text of the item it showed before.
        try {
            holder.tv_sub_adapter_tiltle.setText(currentItem.getStitle().toString().trim());
            holder.tv_sub_adapter_number.setText(currentItem.getSid()+"");
        } catch (Exception e) {

        }

        try {
            // Looks up the stored row for this title to learn whether it is marked favorite
            // (getSfav of 1) or not.
            BookItems q = dbHelper.getBookItemsfav3(currentItem.getStitle());
            // A reused row still holds its last item's listener, so it is dropped first.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            if (q.getSfav() == 1) {
                // The initial state is set before this item's listener is attached, so it is
                // applied without going through the database update below.
                holder.fav_sub_adapter.setFavorite(true);

                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    String itm = currentItem.getStitle().toString();
                                    if (favorite) {
                                        // Writes 1 when checked and 0 when cleared, keyed on the
                                        // title.
                                        dbHelper.updatefav2(itm, 1);
                                    } else {
                                        dbHelper.updatefav2(itm, 0);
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
                                    String itm = currentItem.getStitle().toString();

                                    if (favorite) {
                                        dbHelper.updatefav2(itm, 1);
                                    } else {
                                        dbHelper.updatefav2(itm, 0);
                                    }

                                } catch (Exception e) {
                                    // Unlike the favorite-on branch, a failed update here is
                                    // reported to the user with the exception message.
                                    Toast.makeText(mContext, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                );
            }
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a search only matching rows are laid out.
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

            // A null or empty query returns the whole copy, undoing any earlier search.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // Matching is a case-insensitive substring test on the title with the query
                // trimmed; for example "  Al " becomes "al" and matches any title containing "al"
                // anywhere.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (BookItems item : exampleListFull) {
                    if (item.getStitle().toLowerCase().contains(filterPattern)) {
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
                // exampleList is cleared and refilled rather than replaced, so the list object the
                // caller passed in now holds only the results.
                exampleList.clear();
                exampleList.addAll((List) results.values);
                notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    };

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_sub_adapter_outside;
        RelativeLayout rel_inside_main_adapter;
        TextView tv_sub_adapter_tiltle, tv_sub_adapter_number;
        MaterialFavoriteButton fav_sub_adapter;


        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);
            fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);
            lin_sub_adapter_outside = itemView.findViewById(R.id.lin_sub_adapter_outside);
            rel_inside_main_adapter = itemView.findViewById(R.id.rel_inside_main_adapter);

            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getAdapterPosition gives NO_POSITION while the row is being removed
                            // or before layout, and then nothing is opened.
                            pos = getAdapterPosition();


                            if (pos != RecyclerView.NO_POSITION) {
                                final BookItems clickedItem = exampleList.get(pos);
                                // Passes id, title, sayah and stype to Tafseer_Activity;
                                // FLAG_ACTIVITY_NEW_TASK lets the start work even if the view's
                                // context is not an Activity.
                                Intent in = new Intent(v.getContext(), Tafseer_Activity.class);
                                in.putExtra("id", clickedItem.getSid());
                                in.putExtra("mtitle", clickedItem.getStitle());
                                in.putExtra("sayah", clickedItem.getSayah());
                                in.putExtra("stype", clickedItem.getStype());
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(in);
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
