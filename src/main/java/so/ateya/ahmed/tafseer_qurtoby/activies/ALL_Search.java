/*
 * Runs a keyword search over the book database and lists the matching items. A MyAsyncTask is
 * started when the screen is created, and the search button only gets its click handler once that
 * task reports success. Each search replaces the list's adapter, reports the number of hits in a
 * toast and stores the term in shared preferences. The stored term is put back into the search box
 * the next time the screen opens.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;
import java.util.Random;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.adapters.Content_Adapter;
import so.ateya.ahmed.tafseer_qurtoby.adapters.MyAsyncTask;
import so.ateya.ahmed.tafseer_qurtoby.database.BookItems;
import so.ateya.ahmed.tafseer_qurtoby.database.DatabaseHelper;

public class ALL_Search extends AppCompatActivity {

    Button btn_search;
    EditText ed_search;
    LinearLayout lin_search;
    MDToast mdToast;
    static String result;
    DatabaseHelper mDBHelper;
    List<BookItems> mProductList;
    Content_Adapter sub_adapter;
    RecyclerView recycler_alltabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        try
        {
            mDBHelper = new DatabaseHelper(this);
            recycler_alltabs = findViewById(R.id.recycler_searcher);
            btn_search = findViewById(R.id.btn_search_all);
            ed_search = findViewById(R.id.ed_search_all);
            lin_search = findViewById(R.id.lin_search);

            try {
            // The button handler is installed only from onSuccess. Until that callback runs, and
            // after an onError, tapping the button does nothing.
            MyAsyncTask myAsyncTask = new MyAsyncTask(this);
            myAsyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String response) {
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Trimming means a box holding only spaces counts as empty and gets
                            // the warning toast instead of a database query.
                            result = ed_search.getText().toString().trim();
                            if (result.isEmpty()) {
                                mdToast = MDToast.makeText(getApplicationContext(), " من فضلك ادخل كلمة البحث ", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                mdToast.show();
                            } else {
                                try
                                {
                                    // The hit count shown in the toasts below is just the size of
                                    // this list, so with zero matches the list is still built,
                                    // only empty.
                                    mProductList = mDBHelper.fetchdatabyfilterlist(result);
                                    int totalsearch = mProductList.size();
                                    if(totalsearch > 0)
                                    {
                                        mdToast = MDToast.makeText(getApplicationContext(), " تم العثور على "+totalsearch+" نتيجة بحث ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                        mdToast.show();
                                    }
                                    else
                                        {
                                            mdToast = MDToast.makeText(getApplicationContext(), "لم يتم العثور على نتائج لكلمة بحثك", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                            mdToast.show();
                                        }


                                            // A new adapter is made on every search, and the term
                                            // is handed to it along with the results; the layout
                                            // manager and animator are also reset each time.
                                            sub_adapter = new Content_Adapter(getApplicationContext(), mProductList ,result);
                                            recycler_alltabs.setHasFixedSize(true);
                                            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                            recycler_alltabs.setLayoutManager(mLayoutManager);
                                            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                            recycler_alltabs.setAdapter(sub_adapter);
                                            sub_adapter.notifyDataSetChanged();

                                            // remember the last search term
                                            SharedPreferences pref = getApplicationContext().getSharedPreferences("ssss", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();
                                            editor.putString("ddd", result);
                                            editor.apply();
                                    }
                                catch (Exception e){ }
                            }
                        }
                    });
                }
                @Override
                public void onError(String error) {}
            });
            myAsyncTask.execute();}catch (Exception er){}

            SharedPreferences pref = getApplicationContext().getSharedPreferences("ssss", MODE_PRIVATE);
            // On the first launch in a new process nothing is saved and the static result is still
            // null, so the box is left blank; otherwise the last saved term is prefilled.
            String lastTerm = pref.getString("ddd", result);
            if (lastTerm != null) {
                ed_search.setText(lastTerm.trim());
            }

            int[] ListImg = {R.drawable.b3,R.drawable.b12};
            // One random pick is used for both views so their backgrounds match; nextInt(2) yields
            // index 0 or 1.
            int background = ListImg[new Random().nextInt(ListImg.length)];
            recycler_alltabs.setBackgroundResource(background);
            lin_search.setBackgroundResource(background);
        }
        catch (Exception e){
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this activity first, then Sura_Activity is started, so Back
        // opens that screen rather than simply returning to the previous one.
        super.onBackPressed();

        try {
            Intent intent = new Intent(getApplicationContext(),Sura_Activity.class);
            startActivity(intent);
        }catch (Exception e){
        }
    }

}
