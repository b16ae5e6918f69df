/*
 * Binds a list of BookItems into cards that show the title, the ayah number and a sura name looked
 * up from the database by the item's category. Each card has buttons to share or copy the title
 * with its details, to edit or delete a note, and to toggle a favorite flag. The caller's list
 * serves as the visible list, and a snapshot copy is what each text query on ptitle searches. Note
 * changes go to DatabaseHelper keyed by title, and favorite changes keyed by id. Tapping a card
 * opens Details with the item's id, title and category.
 */
package so.ateya.ahmed.tafseer_qurtoby.adapters;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.activies.Details;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class Note_Adapter extends RecyclerView.Adapter<Note_Adapter.ExampleViewHolder> implements Filterable {
    private List<BookItems> exampleList;
    private List<BookItems> exampleListFull;
    private Context mContext;
    /**
     * These are static with defaults, so a constructor that takes draw_pos or surapos overwrites
     * them for every instance.
     */
    private static String draw_pos = " ";
    private static int surapos = 1;
    private DatabaseHelper dbHelper;
    /**
     * Scratch field reused by each bind: it first holds the list item, then the sura record
     * fetched for that item's category.
     */
    BookItems currentItem2;
    String sura_str = "";
    String noteTitle = " ";
    int pos = 1;
    Bitmap shareBitmap;
    Bitmap copyBitmap;
    Bitmap thirdBitmap;
    /**
     * Overwritten with title plus details whenever share or copy is tapped.
     */
    String shareBody = "الحمد لله ";
    MDToast mdToast;

    // Background colours, one picked at random per adapter
    String[] array = {
            "#ffffff",
            "#93d9ca",
            "#DCDDCD",
            "#d1bea0"};
    String randomStr = array[new Random().nextInt(array.length)];

    public Note_Adapter() {
    }

    public Note_Adapter(Context fcontext, List<BookItems> exampleList) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = fcontext;
        dbHelper = new DatabaseHelper(fcontext);
    }

    /**
     * Stores surapos into the shared static field, replacing the default of 1 for all instances.
     */
    public Note_Adapter(Context fcontext, List<BookItems> exampleList, int surapos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = fcontext;
        this.surapos = surapos;
        dbHelper = new DatabaseHelper(fcontext);
    }

    public Note_Adapter(Context fcontext, List<BookItems> exampleList, String draw_pos, int surapos) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_rec2, parent, false);
        final ExampleViewHolder holder = new ExampleViewHolder(v);

        try {
            // Both icons are decoded again for every new holder, and the bitmap fields keep only
            // the latest pair.
            shareBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_grey);
            holder.share_ayah.setImageBitmap(shareBitmap);
            copyBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            holder.copy_ayah.setImageBitmap(copyBitmap);

            try {
                // The colour string is parsed here for each new card. If it fails to parse, the
                // fallback sets a white background with black title and sura text.
                holder.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));
            } catch (Exception e) {

                holder.lin_all_items.setBackgroundColor(Color.WHITE);
                holder.tv_sub_adapter_tiltle.setTextColor(Color.BLACK);
                holder.likeCount.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolder holder, int position) {
        // currentItem is final, so the click listeners created below keep the item of this bind
        // and not that of a later one.
        final BookItems currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);

        try {
            holder.tv_sub_adapter_tiltle.setText(currentItem.getTitle().toString());
            holder.tv_sub_adapter_number.setText("" + currentItem.getAyah());
            // The category string must parse as an integer. If it does not, the exception ends
            // this block after title and number are set, and likeCount keeps whatever text the
            // recycled view held.
            int cat = Integer.parseInt(currentItem2.getCate());
            // The lookup result replaces currentItem2, so from here on it holds the sura record
            // rather than the list item.
            currentItem2 = dbHelper.getListBookItemssurabyCate(cat);
            // replaceAll removes every occurrence of the prefix word with its trailing space,
            // leaving just the sura name for likeCount.
            sura_str = currentItem2.getStitle().replaceAll("سورة ", "");
            holder.likeCount.setText(sura_str);

        } catch (Exception e) {
        }

        try {//share_this_ayah
            holder.share_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built at tap time from the bound item, with the title and the details
                    // separated by a newline.
                    shareBody = currentItem.getTitle().toString() + '\n' + currentItem.getDetails().toString();
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "مشاركة الآية مع تفسيرها");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    v.getContext()
                            .startActivity(Intent.createChooser(sharingIntent, " مشاركة الآية المباركة مع تفسيرها "));


                }
            });
        } catch (Exception e) {
        }


        try {//copy_this_ayah
            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareBody = currentItem.getTitle().toString() + '\n' + currentItem.getDetails().toString();
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", shareBody);
                    clipboard.setPrimaryClip(clip);
                    // The confirmation toast appears only when the clipboard reports a plain-text
                    // or HTML clip, as newPlainText produces.
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ||
                            clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {

                        mdToast = MDToast.makeText(mContext, " تم نسخ  الآية مع تفسيرها ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                    }
                }
            });
        } catch (Exception e) {
        }

        try {//note_book_adapter
            holder.note_book_adapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // The note dialog is rebuilt from the save_note layout on each tap. Its
                    // buttons are wired below, and the text field is filled from the database
                    // last.
                    View itemview = LayoutInflater.from(mContext).inflate(R.layout.save_note, null);
                    builder.setView(itemview);
                    final EditText mynote = itemview.findViewById(R.id.mynote);
                    final Button btn_savebook = itemview.findViewById(R.id.btn_savenote);
                    final Button btn_cancelbook = itemview.findViewById(R.id.btn_cancelnote);
                    final Button btn_delete_note = itemview.findViewById(R.id.btn_delete_note);



                    builder.setCancelable(true);
                    final AlertDialog ad = builder.create();
                    ad.show();
                    ad.setCanceledOnTouchOutside(true);
                    // noteTitle is the key for loading, saving and deleting the note. It is set
                    // when the dialog opens, so the buttons act on the item whose note was tapped.
                    noteTitle = currentItem.getTitle().toString();
                    btn_savebook.setText("تعديل");
                    btn_savebook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String _mynote = mynote.getText().toString().trim();
                            try
                            {
                                // A blank or whitespace-only entry is rejected with a warning, and
                                // the dialog stays open.
                                if (_mynote.isEmpty()) {
                                    mdToast = MDToast.makeText(v.getContext(), "لم تقم بتدوين خاطرتك حول هذة الآية الكريمة", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                    mdToast.show();
                                } else {
                                    // The stored text is the trimmed input with one space
                                    // appended, so "note" is saved as "note ".
                                    dbHelper.updatenote(noteTitle, _mynote + " ");
                                    mdToast = MDToast.makeText(v.getContext(), "تم تعديل خاطرتك حول هذة الآية الكريمة", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                    mdToast.show();
                                    ad.dismiss();
                                }


                            }catch (Exception e){}
                        }
                    });

                    btn_delete_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String _mynote = mynote.getText().toString().trim();
                            try {
                                // Deletion depends on the text field, not on the stored value:
                                // clearing the field and pressing delete shows an error and keeps
                                // the stored note.
                                if (_mynote.isEmpty())
                                {
                                    mdToast = MDToast.makeText(v.getContext(), "لا توجد ملاحظة لاجراء عملية الحذف", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                                    mdToast.show();
                                } else {

                                    // Clears the note stored for this title, then closes the
                                    // dialog.
                                    dbHelper.makeBab_notenull(noteTitle);
                                    mdToast = MDToast.makeText(v.getContext(), "تم حذف الخاطرة", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                    mdToast.show();
                                    ad.dismiss();
                                }
                            }catch (Exception e){}

                        }
                    });

                    btn_cancelbook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ad.dismiss();
                        }
                    });
                    try {
                        // A null note leaves the field empty with a hint; otherwise the field is
                        // filled by a second lookup. A failed lookup is ignored and the field
                        // stays empty.
                        String my_note = dbHelper.getnotebytitle(noteTitle).getNote();
                        if (my_note == null) {
                            mynote.setHint("أكتب خاطرتك ... ");
                        } else {
                            mynote.setText(dbHelper.getnotebytitle(noteTitle).getNote().toString());
                        }
                    }
                    catch (Exception e){}

                    return;


                }
            });
        } catch (Exception e) {
        }

        try {//fav_sub_adapter
            // The favorite flag is read by item id, and only the value 1 marks the button as
            // favorite. Both branches attach the same listener, after the one that a reused row
            // still holds from its last item is dropped.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // If this lookup throws, the outer catch skips the rest, and the button keeps its last
            // state with no listener attached.
            if (dbHelper.getfavbyid(currentItem.getId()).getFav() == 1) {
                // The listener is already cleared, so any change callback from this call finds
                // nothing to notify and nothing is written.
                holder.fav_sub_adapter.setFavorite(true);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
                    @Override
                    public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                        try {
                            int id = currentItem.getId();
                            if (favorite == true) {
                                // 1 is stored when the button turns on and 0 when it turns off,
                                // the same values the check above reads.
                                dbHelper.updatefav4(id, 1);
                            } else {
                                dbHelper.updatefav4(id, 0);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                holder.fav_sub_adapter.setFavorite(false);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
                    @Override
                    public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                        try {
                            int id = currentItem.getId();
                            if (favorite == true) {
                                dbHelper.updatefav4(id, 1);
                            } else {
                                dbHelper.updatefav4(id, 0);
                            }
                        } catch (Exception e) {
                            // Only this branch reports a failed write, as a long toast showing the
                            // exception message.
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
        // Counts the visible list, which shrinks and regrows as the filter publishes results.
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

            // Matching is a case-insensitive substring test on the trimmed query against ptitle,
            // and a null or empty query restores the full snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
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
                // The caller's list is cleared and refilled in place before the whole view is
                // redrawn.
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
        TextView note_book_adapter;
        MaterialFavoriteButton fav_sub_adapter;
        ImageView share_ayah;
        ImageView copy_ayah;
        LinearLayout lin_all_items;

        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);
            likeCount = itemView.findViewById(R.id.likeCount);
            fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);
            note_book_adapter = itemView.findViewById(R.id.note_book_adapter);
            share_ayah = itemView.findViewById(R.id.share_ayah);
            copy_ayah = itemView.findViewById(R.id.copy_ayah);
            lin_all_items = itemView.findViewById(R.id.lin_all_items);

            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A tap here opens Details directly, with no ad, once the position is
                            // confirmed still valid.
                            pos = getAdapterPosition();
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
                        } catch (Exception e) {
                        }

                    }
                });
            } catch (Exception e) {

            }
        }

    }


}
