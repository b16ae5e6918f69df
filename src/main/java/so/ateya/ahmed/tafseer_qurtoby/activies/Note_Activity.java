/*
 * Shows every saved note from the database in a one-column list and lets the user remove a note by
 * swiping it away in either direction. A swipe clears the note in the database by its title,
 * removes it from the in-memory list and notifies the adapter. The background shows one of two
 * images while there are notes and a dedicated empty-state image once none remain. The list, the
 * adapter and the count live in fields shared between the initial load and the swipe callbacks.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.brnunes.swipeablerecyclerview.SwipeableRecyclerViewTouchListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;
import java.util.Random;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.adapters.Note_Adapter;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class Note_Activity extends AppCompatActivity {
    CardView card_sura;
    MDToast mdToast;
    DatabaseHelper mDBHelper;
    List<BookItems> mProductList;
    RelativeLayout rel_sura;
    private Note_Adapter sub_adapter;
    private RecyclerView recycler_frag_chapter_fav;
    /**
     * Holds the title of the most recently swiped note; it is overwritten on every dismissal.
     */
    String noteTitle = " ";
    int totalsearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab4);
        try {
            mDBHelper = new DatabaseHelper(this);
            initViews();
        } catch (Exception e) {
            // If the helper or the views fail to set up, the user sees this toast instead of the
            // list.
            mdToast = MDToast.makeText(getApplicationContext(), "سبحان الله وبحمده", MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS);
            mdToast.show();
        }
    }

    private void initViews()
    {
        try {
            recycler_frag_chapter_fav = findViewById(R.id.recycler_ayah_fav);
            recycler_frag_chapter_fav.setHasFixedSize(true);
            // The swipe handlers later remove entries from this same list instance by position, so
            // it must stay the adapter's backing list.
            mProductList = mDBHelper.getAll_Notes();
            sub_adapter = new Note_Adapter(this, mProductList);

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recycler_frag_chapter_fav.setLayoutManager(mLayoutManager);
            recycler_frag_chapter_fav.setItemAnimator(new DefaultItemAnimator());
            recycler_frag_chapter_fav.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();
            totalsearch = mProductList.size();

            // The background is chosen once at load time; after that, only a swipe that empties
            // the list changes it, to the empty-state image.
            if (totalsearch > 0)
            {
                int[] ListImg = {R.drawable.b8, R.drawable.b3  };
                recycler_frag_chapter_fav.setBackgroundResource(ListImg[new Random().nextInt(ListImg.length)]);
            }
                else
            {
                recycler_frag_chapter_fav.setBackgroundResource(R.drawable.nonote);
            }
        }
            catch(Exception ex){ }

        try {

           // swiping a note either way clears it
            SwipeableRecyclerViewTouchListener swipeTouchListener = new SwipeableRecyclerViewTouchListener(recycler_frag_chapter_fav, new SwipeableRecyclerViewTouchListener.SwipeListener() {
                @Override
                public boolean canSwipeLeft(int position) {
                    return true;
                }

                @Override
                public boolean canSwipeRight(int position) {
                    return true;
                }

                @Override
                public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions) {
                    // Positions arrive sorted from highest to lowest, so removing one does not
                    // shift the indices of the positions still to be removed. For example, with
                    // [4, 1], index 4 goes first and index 1 still points to the same item.
                    for (int position : reverseSortedPositions) {
                        noteTitle = mProductList.get(position).getTitle().toString();
                        // The title is the only value passed to the database to clear the note, so
                        // the title identifies which note is cleared.
                        mDBHelper.makeBab_notenull(noteTitle);
                        mProductList.remove(position);
                        sub_adapter.notifyItemRemoved(position);
                        totalsearch = mProductList.size();
                        if(totalsearch == 0) { recycler_frag_chapter_fav.setBackgroundResource(R.drawable.nonote); }
                    }
                    // After the per-item removals, a full refresh rebinds the remaining rows.
                    sub_adapter.notifyDataSetChanged();
                }

                @Override
                public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                    for (int position : reverseSortedPositions) {
                        noteTitle = mProductList.get(position).getTitle().toString();
                        mDBHelper.makeBab_notenull(noteTitle);
                        mProductList.remove(position);
                        sub_adapter.notifyItemRemoved(position);
                        totalsearch = mProductList.size();
                        if(totalsearch == 0) { recycler_frag_chapter_fav.setBackgroundResource(R.drawable.nonote); }
                    }
                    sub_adapter.notifyDataSetChanged();
                }
            });
            recycler_frag_chapter_fav.addOnItemTouchListener(swipeTouchListener);
        }catch (Exception e){    }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
