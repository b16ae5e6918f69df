package so.ateya.ahmed.tafseer_qurtoby.activies;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import so.ateya.ahmed.tafseer_qurtoby.R;

public class SuraListTest extends AppTest {
    @Test
    public void listsEverySura() {
        MainActivity home = home();
        tap(home.findViewById(R.id.car1_main));
        Sura_Activity suras = follow(home, Sura_Activity.class);
        RecyclerView list = suras.findViewById(R.id.recycler_sura);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("سورة الفاتحة", ((TextView) row(list, 0).findViewById(R.id.tv_sub_adapter_tiltle)).getText().toString());
        assertEquals("114", ((TextView) row(list, 3).findViewById(R.id.tv_sub_adapter_number)).getText().toString());
    }
}
