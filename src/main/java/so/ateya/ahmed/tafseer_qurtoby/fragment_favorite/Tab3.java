/*
 * Builds a fragment view that lists the items returned by DatabaseHelper.getRandomBookItems3(1)
 * through a Tafseer_Adapter in a one-column grid. A non-empty result and an empty one get
 * different backgrounds. Exceptions during setup are caught and ignored, so a failure leaves the
 * inflated layout untouched.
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
import so.ateya.ahmed.tafseer_qurtoby.adapters.Tafseer_Adapter;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class Tab3 extends Fragment {
    private Tafseer_Adapter sub_adapter;
    List<BookItems> mProductList;
    int totalsearch;
    View rootView;
    private RecyclerView recycler_frag_chapter_fav;
    DatabaseHelper mDBHelper;
    String str1;

    /**
     * Holds the adapter's class name, not this fragment's.
     */
    public static final String LOG_TAG2 = Tafseer_Adapter.class.getName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.tab3, container, false);
        // A new helper is built each time the view is created.
        mDBHelper = new DatabaseHelper(rootView.getContext());
        initViews_Tab3();

        return rootView;
    }


    private void initViews_Tab3() {
        try {

            recycler_frag_chapter_fav = rootView.findViewById(R.id.recycler_ayah_favfff);

            recycler_frag_chapter_fav.setHasFixedSize(true);
            // The query runs once here. Later changes show up only after the view is recreated.
            mProductList = mDBHelper.getRandomBookItems3(1);
            sub_adapter = new Tafseer_Adapter(this.rootView.getContext(), mProductList);
            // One span gives a plain vertical list.
            recycler_frag_chapter_fav.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));

            recycler_frag_chapter_fav.setItemAnimator(new DefaultItemAnimator());
            recycler_frag_chapter_fav.setAdapter(sub_adapter);

            sub_adapter.notifyDataSetChanged();

            // b8 marks a list with at least one item, and nofav marks an empty one. A null list
            // throws here and the silent catch skips both.
            if(mProductList.size()>0){
                recycler_frag_chapter_fav.setBackgroundResource(R.drawable.b8);

            }else
                recycler_frag_chapter_fav.setBackgroundResource(R.drawable.nofav);

        } catch (Exception e) {
        }
    }
}
