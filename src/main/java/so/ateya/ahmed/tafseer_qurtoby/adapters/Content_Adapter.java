/*
 * Shows verses from a search or a list in a RecyclerView. Each row highlights every occurrence of
 * searchText inside an excerpt of the item's details, and also shows the verse number, the sura
 * name fetched from DatabaseHelper by category, and share, copy and favorite controls.
 * onBindViewHolder wires these controls for each row. The view holder's click handler opens
 * Details for the tapped item, first showing the interstitial most recently created during binding
 * if it has loaded. getFilter narrows exampleList against the exampleListFull snapshot by
 * getPtitle. Several fields (currentItem2, shareBody, pos, mInterstitialAd and the icon bitmaps)
 * are shared by all rows and overwritten on each bind or click.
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

public class Content_Adapter extends RecyclerView.Adapter<Content_Adapter.ExampleViewHolder> implements Filterable {
    /**
     * The list the rows are drawn from is the caller's own list object, so a filter pass clears
     * and refills that very list in place.
     */
    private List<BookItems> exampleList;
    /**
     * This copy is taken once at construction and every filter pass starts from it. Items added to
     * the caller's list afterwards are not seen by the filter and are dropped by the next filter
     * pass.
     */
    private List<BookItems> exampleListFull;
    private DatabaseHelper dbHelper;
    /**
     * The context that the bitmaps, clipboard, ads and toasts use.
     */
    private Context mContext;
    /**
     * A fresh ad replaces this on every bind, so a click shows whichever ad was created last, not
     * one tied to the clicked row.
     */
    InterstitialAd mInterstitialAd;
    @NonNull
    @Override
    public Content_Adapter.ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, but the icons below are decoded through the
        // mContext, which must already be set by a constructor.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_rec3, parent, false);


        ExampleViewHolder evh = new ExampleViewHolder(v);
        // Any exception here, such as a null mContext after the no-argument constructor, is
        // swallowed and the holder is returned without its icons or background.
        try {

            // Each new holder decodes both icons again and stores them in the shared shareBitmap
            // and copyBitmap fields, replacing the previous holder's references.
            shareBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_grey);
            evh.share_ayah.setImageBitmap(shareBitmap);
            copyBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            evh.copy_ayah.setImageBitmap(copyBitmap);
            try{
                // randomStr is picked once per adapter, so every row of one adapter gets the same
                // background. If parsing fails, the fallback below uses white with black title
                // text.
                evh.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));
            }catch (Exception x){

                try {

                    evh.lin_all_items.setBackgroundColor(Color.WHITE);
                    evh.tv_sub_adapter_tiltle.setTextColor(Color.BLACK);

                } catch (Exception x1) {

                }
            }





        }catch (Exception e){

        }
        return evh;
    }

    /**
     * This leaves the lists, mContext and dbHelper null, so getItemCount would throw on
     * exampleList.size() if this instance were attached.
     */
    public Content_Adapter() {
    }

    /**
     * This keeps the default searchText, so onBindViewHolder highlights spaces in the details
     * text.
     */
    public Content_Adapter(Context mContext,List<BookItems> exampleList,int surapos) {
        this.exampleList = exampleList;
        this.exampleListFull = new ArrayList<>(exampleList);

        this.mContext = mContext;
        // draw_pos only gets a real value from the four-argument constructor.
        this.surapos=surapos;
        dbHelper = new DatabaseHelper(mContext);

    }

    /**
     * searchText set here drives both where the excerpt starts and which spans are highlighted in
     * onBindViewHolder.
     */
    public Content_Adapter(Context mContext, List<BookItems> exampleList, String searchText) {

        this.exampleList = exampleList;
        this.exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        dbHelper = new DatabaseHelper(mContext);
this.searchText=searchText;




    }
    /**
     * surapos and draw_pos are static, so these assignments change the values every
     * Content_Adapter instance sees.
     */
    public Content_Adapter(Context mContext, List<BookItems> exampleList, String draw_pos,int surapos) {

        this.exampleList = exampleList;
        this.exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        this.draw_pos=draw_pos;
        this.surapos=surapos;
        dbHelper = new DatabaseHelper(mContext);

        }

    Bitmap shareBitmap,copyBitmap,thirdBitmap;

    /**
     * currentItem2 is reused across binds. It first holds the row's item, then the sura record
     * looked up from that item's category.
     */
    BookItems currentItem2;String sura_str=" ";
    /**
     * These are scratch strings overwritten on each bind: the full details text and the excerpt
     * cut from it.
     */
    String removedicorate=" ";String getresult=" ";
    @Override
    public void onBindViewHolder(@NonNull Content_Adapter.ExampleViewHolder holder, int position) {
        final BookItems currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);

        try {
          removedicorate=  currentItem.getDetails().toString();

            // If searchText is absent, startindex is -1 and the substring call below throws, so
            // the catch skips setting the title for this row.
            int startindex = removedicorate.indexOf(searchText);
            int endindex = searchText.length();


            // show the text from a little before the first match
            if(startindex>45){
                // For example, a first match at 100 gives an excerpt from 60, keeping 40
                // characters before it. A match at 46 starts the excerpt at 6, and a match at 30
                // starts it at the match itself.
                startindex=startindex-40;
                getresult=removedicorate.substring(startindex);}
            else{
                getresult=removedicorate.substring(startindex);
            }
            Spannable WordtoSpan = new SpannableString(getresult);
            // Starting at -1 makes the first search begin at index 0, and each later search
            // resumes one character after the previous match. Overlapping matches are therefore
            // highlighted too, e.g. "aa" in "aaa" marks spans 0-2 and 1-3.
            int i = -1;
            while ((i = getresult.indexOf(searchText, i + 1)) != -1 ) {
                endindex=i+(searchText.length());
                WordtoSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#ffb300")), i, endindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            holder.tv_sub_adapter_tiltle.setText(WordtoSpan);
        }catch (Exception e){

        }



        try {

            // The verse number is set before the lookup, so it still shows if the category parse
            // or the sura query fails.
            holder.tv_sub_adapter_number.setText(""+currentItem.getAyah());
           // The category string must parse as an integer for the sura lookup. Otherwise
           // NumberFormatException skips setting the sura name.
           int sid= Integer.parseInt(currentItem2.getCate());
            currentItem2 = dbHelper.getListBookItemssurabyCate(sid);

            // Removes every occurrence of the fixed prefix word and its following space from the
            // sura title before showing it in likeCount.
            sura_str =currentItem2.getStitle().replaceAll("سورة ","");
            holder.likeCount.setText(sura_str);

        }catch (Exception exx){

        }

        try{
            // A new interstitial is created and asked to load on each bind, so scrolling issues
            // one ad request per bound row.
            mInterstitialAd=new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

        }catch (Exception ex){

        }

        try {
            holder.share_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // shareBody is a shared field, rebuilt from this row's captured currentItem on
                    // each click just before it is sent.
                    shareBody=currentItem.getTitle().toString()+"\n" +currentItem.getDetails().toString() ;

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "مشاركة الاية مع تفسيرها" );
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The intent is started from the clicked view's context and wrapped in a
                    // chooser so the user picks the receiving app.
                    v.getContext().startActivity(Intent.createChooser(intent, " مشاركة الاية المباركة مع تفسيرها "));


                }

            });
        }catch (Exception e){

        }


        try {
            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    shareBody=currentItem.getTitle().toString()+"\n" +currentItem.getDetails().toString();

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", shareBody);
                    clipboard.setPrimaryClip(clip);
                    // The success toast shows only when the clipboard reports plain or HTML text
                    // as its primary clip.
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                            || clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                        mdToast = MDToast.makeText(mContext,
                                " تم نسخ  الاية مع تفسيرها ",
                                MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                    }



                }
            });

        }catch (Exception e){
            // This catch only covers attaching the listener. Exceptions thrown later inside
            // onClick are not handled here.
            Toast.makeText(mContext,"حدث خطأ غير متوقع  يمكنك مشاركه النص بدلا عن ذلك",Toast.LENGTH_SHORT).show();

        }

        try {

            // The saved favorite state is applied in each branch. A recycled row still holds its
            // last item's listener, so it is dropped first.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // The stored flag for the row's id sets the initial button state, and only the value 1
            // counts as favorite.
            if (dbHelper.getfavbyid(currentItem.getId()).getFav() == 1 ) {
                holder.fav_sub_adapter.setFavorite(true);

                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    int id = currentItem.getId();
                                    // Writes 1 or 0 for this item's id. In this branch failures
                                    // are swallowed, while the else branch toasts the exception
                                    // message.
                                    if (favorite == true) {
                                        dbHelper.updatefav4(id, 1);

                                    } else {
                                        dbHelper.updatefav4(id, 0);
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
                                    int id = currentItem.getId();

                                    if (favorite == true) {

                                        dbHelper.updatefav4(id, 1);

                                    } else {
                                        dbHelper.updatefav4(id, 0);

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
        // Counts the current, possibly filtered, list rather than exampleListFull.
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
                // Only the pattern is trimmed; titles are lowercased but not trimmed. For example,
                // " Abc " matches any title containing "abc".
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
                // Clearing and refilling the shared list, then notifying, replaces all rows at
                // once. The raw cast expects the List that performFiltering stores.
                exampleList.clear();
                exampleList.addAll((List) results.values);
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    };
    MDToast mdToast;
    /**
     * This initial text is not sent: both click handlers overwrite shareBody before using it.
     */
    String shareBody = "الحمد لله ";

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_adapter_tiltle, tv_sub_adapter_number, likeCount;
        LinearLayout lin_all_items;

        MaterialFavoriteButton fav_sub_adapter;ImageView share_ayah,copy_ayah;


        /**
         * View references are looked up once per holder. The click listener reads the adapter's
         * current exampleList at tap time.
         */
        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);
            likeCount = itemView.findViewById(R.id.likeCount);

                fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);
             share_ayah=itemView.findViewById(R.id.share_ayah);
              copy_ayah=itemView.findViewById(R.id.copy_ayah);
            lin_all_items=itemView.findViewById(R.id.lin_all_items);

        try{
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // pos is an adapter field, not a local, so the ad-closed callback reads
                        // whatever position it holds when the ad is dismissed.
                        pos = getAdapterPosition();

                        // If the last-created ad has loaded, it is shown and Details opens only
                        // from onAdClosed. Otherwise Details opens at once with the same extras.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                public void onAdClosed() {


                                    if (pos != RecyclerView.NO_POSITION) {
                                        BookItems clickedItem = exampleList.get(pos);
                                        Intent mIntent = new Intent(v.getContext(), Details.class);
                                        // Details receives the item's id, title and category, plus
                                        // back set to 2.
                                        mIntent.putExtra("bid", clickedItem.getId());
                                        mIntent.putExtra("btitle", clickedItem.getTitle());
                                        mIntent.putExtra("bcate", clickedItem.getCate());
                                        mIntent.putExtra("back", 2);
                                        // Needed because mContext may not be an Activity.
                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        v.getContext().startActivity(mIntent);


                                    }}

                            });
                        }else{
                            if (pos != RecyclerView.NO_POSITION) {
                                BookItems clickedItem = exampleList.get(pos);
                                Intent mIntent = new Intent(v.getContext(), Details.class);
                                mIntent.putExtra("bid", clickedItem.getId());
                                mIntent.putExtra("btitle", clickedItem.getTitle());
                                mIntent.putExtra("bcate", clickedItem.getCate());
                                mIntent.putExtra("back", 2);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(mIntent);


                            }
                        }

                    } catch (Exception e) {

                    }

                }
            });}catch (Exception e){}
            }

    }

    /**
     * This is static, so the last constructor that assigns it decides the value for all instances.
     */
    private static int surapos;
    private static String draw_pos=" ";
    /**
     * Shared by all holders and set from getAdapterPosition on each tap.
     */
    int pos=1;
    /**
     * With this default single space, indexOf finds the first space in the details. The excerpt
     * starts there and every space is highlighted.
     */
    String searchText=" ";




    // change colores!

String [] array = { "#ffffff", "#93d9ca", "#DCDDCD", "#d1bea0" };
/**
 * Chosen once per adapter instance at field initialization, before any constructor body runs.
 */
String randomStr = array[new Random().nextInt(array.length)];




}
