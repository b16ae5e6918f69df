package so.ateya.ahmed.tafseer_qurtoby.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes sample.sqlite, which MainActivity copies from the assets on the first run: the
 * suras (table sura), their ayahs with commentary, favourite flag and note (table ayah), and the
 * saved reading position (table page).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DBNAME = "sample.sqlite";
    /**
     * The bundled file carries this user_version, so opening the copy runs neither onCreate nor
     * onUpgrade.
     */
    private static final int DBVERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the bundled copy.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private BookItems suraRow(Cursor cursor) {
        return new BookItems(cursor.getInt(cursor.getColumnIndexOrThrow("sid")),
                cursor.getString(cursor.getColumnIndexOrThrow("stitle")),
                cursor.getInt(cursor.getColumnIndexOrThrow("sfav")),
                cursor.getInt(cursor.getColumnIndexOrThrow("sayah")),
                cursor.getString(cursor.getColumnIndexOrThrow("stype")));
    }

    private BookItems ayahRow(Cursor cursor) {
        return new BookItems(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("cate")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getString(cursor.getColumnIndexOrThrow("details")),
                cursor.getInt(cursor.getColumnIndexOrThrow("fav")),
                cursor.getInt(cursor.getColumnIndexOrThrow("ayah")),
                cursor.getString(cursor.getColumnIndexOrThrow("ptitle")),
                cursor.getString(cursor.getColumnIndexOrThrow("note")));
    }

    /**
     * The rows that the query gives, as sura rows when it reads the sura table, else as ayah rows.
     */
    private List<BookItems> rows(String sql, String... args) {
        List<BookItems> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        boolean sura = cursor.getColumnIndex("sid") >= 0;
        while (cursor.moveToNext()) {
            list.add(sura ? suraRow(cursor) : ayahRow(cursor));
        }
        cursor.close();
        return list;
    }

    public List<BookItems> getListBookItemssura() {
        return rows("SELECT * FROM sura ORDER BY sid");
    }

    public BookItems getListBookItemssurabyCate(int sid) {
        return rows("SELECT * FROM sura WHERE sid = ?", String.valueOf(sid)).get(0);
    }

    public BookItems getBookItemsfav3(String stitle) {
        return rows("SELECT * FROM sura WHERE stitle = ?", stitle).get(0);
    }

    public void updatefav2(String stitle, int sfav) {
        ContentValues values = new ContentValues();
        values.put("sfav", sfav);
        getWritableDatabase().update("sura", values, "stitle = ?", new String[]{stitle});
    }

    /**
     * The suras whose favourite flag equals sfav.
     */
    public List<BookItems> getRandomBookItems2(int sfav) {
        return rows("SELECT * FROM sura WHERE sfav = ? ORDER BY sid", String.valueOf(sfav));
    }

    public List<BookItems> getBookItemsByCate(String cate) {
        return rows("SELECT * FROM ayah WHERE cate = ? ORDER BY id", cate);
    }

    public BookItems getBookItemsById(int id) {
        return rows("SELECT * FROM ayah WHERE id = ?", String.valueOf(id)).get(0);
    }

    public BookItems getfavbyid(int id) {
        return getBookItemsById(id);
    }

    public void updatefav4(int id, int fav) {
        ContentValues values = new ContentValues();
        values.put("fav", fav);
        getWritableDatabase().update("ayah", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The ayahs whose favourite flag equals fav.
     */
    public List<BookItems> getRandomBookItems3(int fav) {
        return rows("SELECT * FROM ayah WHERE fav = ? ORDER BY id", String.valueOf(fav));
    }

    /**
     * The ayahs whose commentary holds the word as it is typed, the same match that the search
     * adapter highlights.
     */
    public List<BookItems> fetchdatabyfilterlist(String word) {
        return rows("SELECT * FROM ayah WHERE instr(details, ?) > 0 ORDER BY id", word);
    }

    public List<BookItems> getAll_Notes() {
        return rows("SELECT * FROM ayah WHERE note IS NOT NULL ORDER BY id");
    }

    public void updatenote(String title, String note) {
        ContentValues values = new ContentValues();
        values.put("note", note);
        getWritableDatabase().update("ayah", values, "title = ?", new String[]{title});
    }

    public BookItems getnotebytitle(String title) {
        return rows("SELECT * FROM ayah WHERE title = ?", title).get(0);
    }

    public void makeBab_notenull(String title) {
        ContentValues values = new ContentValues();
        values.putNull("note");
        getWritableDatabase().update("ayah", values, "title = ?", new String[]{title});
    }

    /**
     * The reading position: pagetitle is null until Details saves one, then holds the ayah id as
     * text.
     */
    public BookItems getpage() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT pid, pagetitle FROM page LIMIT 1", null);
        cursor.moveToFirst();
        BookItems page = new BookItems(cursor.getInt(0), cursor.getString(1));
        cursor.close();
        return page;
    }

    public void updatepage(String pagetitle) {
        ContentValues values = new ContentValues();
        values.put("pagetitle", pagetitle);
        getWritableDatabase().update("page", values, null, null);
    }
}
