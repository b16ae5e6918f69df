/*
 * Owns the SQLite file "scroll.db", whose only table, notes, has an autoincrement id and three
 * text columns. Raising DATABASE_VERSION drops that table and recreates it, which loses all stored
 * rows. The insert, update, select and delete methods take table and column names as plain strings
 * and bind only the values as query arguments. insert and update close the connection before
 * returning. selectAll and mydeleted leave it open.
 */
package so.ateya.ahmed.tafseer_qurtoby.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteDbHelper2 extends SQLiteOpenHelper {

    /**
     * Each method reassigns this shared handle from getWritableDatabase.
     */
    SQLiteDatabase db;
    private Context mContext;
   private static final String DATABASE_NAME = "scroll.db";
    private static final int DATABASE_VERSION = 150;

    public static final String LOGTAG2 = "SCROLL";

    public FavoriteDbHelper2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notes ( id INTEGER PRIMARY KEY AUTOINCREMENT ,   title TEXT , tsx TEXT     , tsy  TEXT  );");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade, from any old version, discards existing notes instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(db);
    }


    /**
     * The columns and values are paired by index, so values needs at least clo.length entries. An
     * insert conflict gives -1 from db.insert, and any exception gives -1 too.
     */
    public long insert(String TableName, String[] clo, String[] values) {


        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            for (int i = 0; i < clo.length; i++) {
                cv.put(clo[i], values[i]);
            }


            long done = db.insert(TableName, null, cv);
            db.close();
            return done;
        } catch (Exception e) {
            db.close();
            return -1;

        }


    }

    public long update(String TableName, String[] clo, String[] values, String KEY, String V) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        for (int i = 0; i < clo.length; i++) {
            cv.put(clo[i], values[i]);
        }
        long done;
        // The key column name is concatenated into the clause and only V is bound. The result is
        // the count of rows changed, 0 when none match.
        done = db.update(TableName, cv, KEY + " = ?", new String[]{V});
        db.close();
        return done;
    }


    public Cursor selectAll(String TableName, String clo, String clovalue) {
        db = this.getWritableDatabase();
        // The connection is left open because the returned Cursor reads from it. The caller should
        // close the cursor when done.
        return db.rawQuery("select * from " + TableName + " where " + clo + " =?", new String[]{clovalue});
    }


    public long mydeleted(String TableName, String cl, String KEY) {
        db = this.getWritableDatabase();
        // Returns the number of rows deleted, 0 when no row has that value.
        return db.delete(TableName, cl + " = ?", new String[]{KEY});

    }

}
