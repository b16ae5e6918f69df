/*
 * Shows the favourite suras and the favourite ayahs as two swipeable pages; getItem and
 * getPageTitle are both keyed on position, so each page's fragment and title line up.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import so.ateya.ahmed.tafseer_qurtoby.R;
import so.ateya.ahmed.tafseer_qurtoby.fragment_favorite.Tab2;
import so.ateya.ahmed.tafseer_qurtoby.fragment_favorite.Tab3;

/**
 * The favourites in two tabs: the favourite suras (Tab2) and the favourite ayahs (Tab3).
 */
public class Frag_Fav extends AppCompatActivity {
    ViewPager pager_fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_fav);
        try {
            pager_fav = findViewById(R.id.pager_fav);
            // With this behaviour only the page on screen reaches the resumed state, and the other
            // page stays started.
            pager_fav.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    // getCount limits positions to 0 and 1, so every position other than 0 is the
                    // ayah page.
                    return position == 0 ? new Tab2() : new Tab3();
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return position == 0 ? "السور المفضلة" : "الآيات المفضلة";
                }
            });
        } catch (Exception e) {
        }
    }
}
