/*
 * Builds a fragment view that lists the items returned by DatabaseHelper.getRandomBookItems2(1)
 * through a Fav_Sura_Adapter in a one-column grid. The list's background changes with whether any
 * item came back. Any exception during setup is swallowed, leaving the inflated view as it was.
 */
package so.ateya.ahmed.tafseer_qurtoby.fragment_favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.adapters.Fav_Sura_Adapter;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class Tab2 extends Fragment {
    private Fav_Sura_Adapter sub_adapter;
    List<BookItems> mProductList;
    int totalsearch;
    View rootView;
    private RecyclerView recycler_frag_chapter_fav;
    DatabaseHelper mDBHelper;
    String str1;

    /**
     * Holds the adapter's class name, not this fragment's.
     */
    public static final String LOG_TAG2 = Fav_Sura_Adapter.class.getName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.tab2, container, false);
        // A new helper is built on every view creation.
        mDBHelper = new DatabaseHelper(rootView.getContext());
        initViews_tab2();

        return rootView;
    }


    private void initViews_tab2() {
        try {
            recycler_frag_chapter_fav = rootView.findViewById(R.id.recycler_frag_chapter_fav);
            recycler_frag_chapter_fav.setHasFixedSize(true);
            // Loaded once per view creation. Items added elsewhere appear only when the view is
            // rebuilt.
            mProductList = mDBHelper.getRandomBookItems2(1);
            sub_adapter = new Fav_Sura_Adapter(this.rootView.getContext(), mProductList);
            // A span count of 1 makes the grid lay items out as a single vertical column.
            recycler_frag_chapter_fav.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
            recycler_frag_chapter_fav.setItemAnimator(new DefaultItemAnimator());
            recycler_frag_chapter_fav.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();
            // With one or more items the list shows b3, and when the list is empty it shows nofav.
            // If the helper returned null, size() throws, the catch swallows the error and no
            // background is set.
            if(mProductList.size()>0){
                recycler_frag_chapter_fav.setBackgroundResource(R.drawable.b3);

            }else
                recycler_frag_chapter_fav.setBackgroundResource(R.drawable.nofav);

        } catch (Exception e) {
        }
    }
}
