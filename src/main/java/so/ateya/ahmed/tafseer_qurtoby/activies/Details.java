/*
 * Builds the ayah screen from three intent extras in four steps, and the later steps use the
 * fields set in the first. The id fetches the commentary and is stored as the reading position,
 * the category loads the sura's ayahs into a one-column list, and the note button opens a dialog.
 * The dialog loads the note stored under the ayah's title and then writes it, clears it or leaves
 * it as it is. Each step has its own try block, so a failure in one step is swallowed and the
 * later steps still run.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.adapters.FilterAdaper;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

/**
 * Shows one ayah (extras bid, btitle, bcate) with its commentary, saves it as the reading position
 * that the home screen's resume card opens, lists the sura's ayahs and writes a note on this ayah.
 */
public class Details extends AppCompatActivity {
    DatabaseHelper mDBHelper;
    List<BookItems> mProductList;
    FilterAdaper sub_adapter;
    RecyclerView recycler_details;
    TextView tv_details_title, tv_details_text;
    Button btn_details_note;
    MDToast mdToast;
    int bid;
    String btitle, bcate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        try {
            Intent intent = getIntent();
            bid = intent.getExtras().getInt("bid");
            btitle = intent.getExtras().getString("btitle");
            bcate = intent.getExtras().getString("bcate");
            mDBHelper = new DatabaseHelper(this);
            tv_details_title = findViewById(R.id.tv_details_title);
            tv_details_text = findViewById(R.id.tv_details_text);
            btn_details_note = findViewById(R.id.btn_details_note);
            recycler_details = findViewById(R.id.recycler_details);
        } catch (Exception e) {
        }
        try {
            tv_details_title.setText(btitle);
            // getBookItemsById takes element 0 of the query result, so an id with no row throws
            // here and updatepage is skipped; the position is saved only after the ayah's text was
            // found.
            tv_details_text.setText(mDBHelper.getBookItemsById(bid).getDetails());
            // Saved as text; the home screen's resume card parses it back to the ayah id.
            mDBHelper.updatepage(bid + "");
        } catch (Exception e) {
        }
        try {
            // All ayah rows whose cate equals bcate, ordered by id; for sura "112" these are four
            // rows with ids 8 to 11.
            mProductList = mDBHelper.getBookItemsByCate(bcate);
            sub_adapter = new FilterAdaper(this, mProductList);
            recycler_details.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recycler_details.setAdapter(sub_adapter);
        } catch (Exception e) {
        }
        try {
            btn_details_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new dialog, so it always shows the note as it is stored at
                    // that moment.
                    savenote();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The note is keyed by the ayah's title, as the notes screen keys it.
     */
    private void savenote() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View itemview = getLayoutInflater().inflate(R.layout.save_note, null);
            builder.setView(itemview);
            final EditText mynote = itemview.findViewById(R.id.mynote);
            final AlertDialog ad = builder.create();
            ad.show();
            String my_note = mDBHelper.getnotebytitle(btitle).getNote();
            // A null note means none is stored, so the box starts empty and shows the prompt as a
            // hint instead of holding text.
            if (my_note == null) {
                mynote.setHint("أكتب خاطرتك ... ");
            } else {
                mynote.setText(my_note);
            }
            itemview.findViewById(R.id.btn_savenote).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed first, so a box of spaces counts as empty: the warning shows,
                    // nothing is written and the dialog stays open.
                    String _mynote = mynote.getText().toString().trim();
                    if (_mynote.isEmpty()) {
                        mdToast = MDToast.makeText(getApplicationContext(), "لم تقم بتدوين خاطرتك حول هذة الآية الكريمة", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                        mdToast.show();
                    } else {
                        // updatenote writes to every ayah row with this title.
                        mDBHelper.updatenote(btitle, _mynote);
                        mdToast = MDToast.makeText(getApplicationContext(), "تم حفظ خاطرتك حول هذة الآية الكريمة", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                        ad.dismiss();
                    }
                }
            });
            itemview.findViewById(R.id.btn_delete_note).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the column to NULL drops the ayah from getAll_Notes, which selects
                    // note IS NOT NULL, and the next dialog shows the hint again.
                    mDBHelper.makeBab_notenull(btitle);
                    mdToast = MDToast.makeText(getApplicationContext(), "تم حذف الخاطرة", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                    mdToast.show();
                    ad.dismiss();
                }
            });
            itemview.findViewById(R.id.btn_cancelnote).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without writing anything.
                    ad.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }
}
