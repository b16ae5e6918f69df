/*
 * Lists favorite suras in a RecyclerView. Each row shows the sura title and its sid, plus a
 * favorite button whose flag is read and written in DatabaseHelper by title. Tapping a row opens
 * Tafseer_Activity for that sura. getFilter narrows exampleList against the exampleListFull
 * snapshot by case-insensitive title match. One of five row layouts is picked at random when the
 * adapter is created, and every row of that adapter uses it.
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

public class Fav_Sura_Adapter extends RecyclerView.Adapter<Fav_Sura_Adapter.ExampleViewHolder> implements Filterable {
    /**
     * This is the caller's own list; filter results are written back into it in place.
     */
    private List<BookItems> exampleList;
    /**
     * Taken once at construction; every filter pass starts from this copy.
     */
    private List<BookItems> exampleListFull;
    private DatabaseHelper dbHelper;
    private Context mContext;


    @NonNull
    @Override
    public Fav_Sura_Adapter.ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // random_xml is fixed for this instance, so all holders of one adapter inflate the same
        // layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(random_xml, parent, false);


        return new ExampleViewHolder(v);
    }

    /**
     * This leaves the lists null, so getItemCount would throw if this instance were attached.
     */
    public Fav_Sura_Adapter() {
    }

    public Fav_Sura_Adapter(Context mContext, List<BookItems> exampleList) {
        this.exampleList = exampleList;
        this.exampleListFull = new ArrayList<>(exampleList);

        this.mContext = mContext;

        dbHelper = new DatabaseHelper(mContext);

    }

    /**
     * draw_pos is static, so this assignment applies to every Fav_Sura_Adapter instance.
     */
    public Fav_Sura_Adapter(Context mContext, List<BookItems> exampleList, String draw_pos) {
        this.exampleList = exampleList;
        this.exampleListFull = new ArrayList<>(exampleList);

        this.mContext = mContext;
        this.draw_pos=draw_pos;
        dbHelper = new DatabaseHelper(mContext);

    }


    @Override
    public void onBindViewHolder(@NonNull Fav_Sura_Adapter.ExampleViewHolder holder, int position) {
        final BookItems currentItem = exampleList.get(position);


        try {
            // The title is trimmed, and the number shown is getSid, not the list position.
            holder.tv_sub_adapter_tiltle.setText(currentItem.getStitle().toString().trim());
            holder.tv_sub_adapter_number.setText(""+currentItem.getSid());

        }catch (Exception e){

        }

        try {

            // Favorite state is read and written by sura title rather than id, so two suras with
            // the same title would share one flag. A reused row still holds its last item's
            // listener, so it is dropped first.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // The flag is looked up by title and only 1 counts as favorite. The button state is
            // set while no listener is attached.
            if (dbHelper.getBookItemsfav3(currentItem.getStitle()).getSfav() == 1) {
                holder.fav_sub_adapter.setFavorite(true);

                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {

                                    String stitle = currentItem.getStitle().toString();
                                    if (favorite == true) {
                                        // Writes 1 or 0 through updatefav2, keyed by title. Errors
                                        // are swallowed here but toasted with their message in the
                                        // else branch.
                                        dbHelper.updatefav2(stitle, 1);

                                    } else {
                                        dbHelper.updatefav2(stitle, 0);
                                    }
                                }catch (Exception e){}
                            }
                        }
                );
            } else  {
                holder.fav_sub_adapter.setFavorite(false);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    String stitle = currentItem.getStitle().toString();

                                    if (favorite == true) {

                                        dbHelper.updatefav2(stitle, 1);

                                    } else {
                                        dbHelper.updatefav2(stitle, 0);

                                    }
                                }catch (Exception e){
                                    Toast.makeText(mContext,e.getMessage().toString(),Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                );
            }
        }catch (Exception e){

        }



    }


    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, list rather than the snapshot.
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

            // A null or empty constraint restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // The pattern is lowercased and trimmed; titles are only lowercased. For example,
                // " Fat " finds any title containing "fat".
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
                // Refills the caller's list in place and redraws all rows. The raw cast expects
                // the List set in performFiltering.
                exampleList.clear();
                exampleList.addAll((List) results.values);
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    };


    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_adapter_tiltle, tv_sub_adapter_number;
        LinearLayout lin_sub_adapter_outside;
        RelativeLayout rel_inside_main_adapter;

        MaterialFavoriteButton fav_sub_adapter;


        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);

                fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);
            lin_sub_adapter_outside = itemView.findViewById(R.id.lin_sub_adapter_outside);
            rel_inside_main_adapter = itemView.findViewById(R.id.rel_inside_main_adapter);


            try{
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // pos is an adapter field shared by all holders and overwritten on each
                        // tap.
                        pos = getAdapterPosition();

                        // NO_POSITION means the holder is not currently bound to a list position,
                        // so the tap is ignored.
                        if (pos != RecyclerView.NO_POSITION) {
                            BookItems clickedItem = exampleList.get(pos);
                            Intent mIntent = new Intent(view.getContext(), Tafseer_Activity.class);
                            // Tafseer_Activity receives the sura's sid, title, getSayah and
                            // getStype values. FLAG_ACTIVITY_NEW_TASK allows starting it from a
                            // non-Activity context.
                            mIntent.putExtra("id", clickedItem.getSid());
                            mIntent.putExtra("mtitle", clickedItem.getStitle());
                            mIntent.putExtra("sayah", clickedItem.getSayah());
                            mIntent.putExtra("stype", clickedItem.getStype());
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(mIntent);


                        }
                        } catch (Exception e) {

                    }

                }
            });}catch (Exception e){}



            }

    }



    /**
     * This initial value is replaced on every tap before it is read.
     */
    int pos = 1;


    /**
     * Static, and written only by the three-argument constructor.
     */
    private static String draw_pos;




    // change colores!


    int [] rowLayouts = { R.layout.custom_rec5, R.layout.custom_rec4,R.layout.custom_rec10,
            R.layout.custom_rec12,R.layout.custom_rec13};

    /**
     * Picked once at field initialization, so a new adapter instance may draw a different layout.
     */
    int random_xml = rowLayouts[new Random().nextInt(rowLayouts.length)];





}
