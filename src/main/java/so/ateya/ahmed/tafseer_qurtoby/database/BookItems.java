/*
 * Holds one record in one of three shapes: a commentary entry (id, title, details, cate, fav,
 * ayah, ptitle, note), a sura-style entry (sid, stitle, sfav, sayah, stype) or a page entry (pid,
 * pagetitle). Each constructor fills only its own group, and the other fields keep Java defaults
 * (0 or null). Gson maps JSON keys to fields through the annotations. Parcelable support lets the
 * object travel in a Bundle or Intent: writeToParcel and the Parcel constructor walk the same
 * fixed field order. TSX and exampleList3 are not part of that order, so they come back as
 * defaults after a parcel round trip.
 */
package so.ateya.ahmed.tafseer_qurtoby.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookItems implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("details")
    private String details;
    @SerializedName("cate")
    private String cate;
    @SerializedName("fav")
    private int fav;
    @SerializedName("ayah")
    private int ayah;
    /**
     * TSX is set by no constructor and only changes through setTSX or Gson.
     */
    @SerializedName("TSX")
    private int TSX;
    @SerializedName("ptitle")
    private String ptitle;
    @SerializedName("note")
    private String note;
    @SerializedName("stype")
    private String stype;

    @SerializedName("sid")
    private int sid;


    @SerializedName("stitle")
    private String stitle;
    @SerializedName("sfav")
    private int sfav;
    @SerializedName("sayah")
    private int sayah;
    @SerializedName("pagetitle")
    private String pagetitle;

    @SerializedName("pid")
    private int pid;


    public BookItems() {
    }

    /**
     * Parameter order differs from field order: cate comes before title. For example, new
     * BookItems(5, "c", "t", "d", 0, 2, "p", "n") stores cate "c" and title "t".
     */
    public BookItems(int id, String cate, String title, String details, int fav,
                     int ayah,
                     String ptitle,
                     String note) {
        this.id = id;
        this.title = title;
        this.details = details;
        this.cate = cate;
        this.fav = fav;
        this.ayah = ayah;
        this.ptitle = ptitle;
        this.note = note;
    }
    /**
     * The title is the second argument here and the type is the last. For example, new
     * BookItems(3, "s", 1, 7, "t") gives sid 3, stitle "s", sfav 1, sayah 7, stype "t".
     */
    public BookItems(int sid, String stitle,
                     int sfav,
                     int sayah,
                     String stype) {
        this.sid = sid;
        this.sfav = sfav;
        this.stitle = stitle;
        this.sayah = sayah;
        this.stype = stype;
    }

    public BookItems(int pid, String pagetitle) {
        this.pid = pid;
        this.pagetitle = pagetitle;

    }


    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPagetitle() {
        return pagetitle;
    }

    public void setPagetitle(String pagetitle) {
        this.pagetitle = pagetitle;
    }

    public int getSfav() {
        return sfav;
    }

    public void setSfav(int sfav) {
        this.sfav = sfav;
    }


    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getSayah() {
        return sayah;
    }

    public void setSayah(int sayah) {
        this.sayah = sayah;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getAyah() {
        return ayah;
    }

    public void setAyah(int ayah) {
        this.ayah = ayah;
    }

    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    /**
     * A contract for anything that serves BookItems by position: getCount gives the size, getItem
     * takes an int named id, and close releases whatever backs the source.
     */
    public interface ItemSource {
        int getCount();
        BookItems getItem(int id);
        void close();

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild objects from a Parcel. Single
     * objects go through the protected Parcel constructor, and arrays are created empty with the
     * requested size.
     */
    public static final Creator<BookItems> CREATOR = new Creator<BookItems>() {
        @Override
        public BookItems createFromParcel(Parcel source) {
            return new BookItems(source);
        }

        @Override
        public BookItems[] newArray(int size) {
            return new BookItems[size];
        }
    };

    public static Parcelable.Creator<BookItems> getCREATOR() {
        return CREATOR;
    }


    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getTSX() {
        return TSX;
    }

    public void setTSX(int TSX) {
        this.TSX = TSX;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Ints go through writeValue, which boxes them and writes a type tag, so the reader must
        // use readValue for the same slots. Any field added here must be read back at the same
        // position, or every later field shifts.
        dest.writeValue(pid);
        dest.writeString(pagetitle);

        dest.writeValue(id);
        dest.writeValue(fav);
        dest.writeString(title);
        dest.writeString(details);
        dest.writeString(cate);
        dest.writeValue(ayah);
        dest.writeValue(sayah);
        dest.writeString(ptitle);

        dest.writeString(stype);
        dest.writeString(note);
        dest.writeValue(sid);


        dest.writeString(stitle);
        dest.writeValue(sfav);

    }

    // Reads fields in the same order writeToParcel writes them
    protected BookItems(Parcel in) {

        // readValue returns an Object that the cast unboxes from Integer.
        // int.class.getClassLoader() is null, so Parcel uses its default loader, which is enough
        // for Integer.
        pid = (int) in.readValue(int.class.getClassLoader());
        pagetitle = in.readString();

        id = (int) in.readValue(int.class.getClassLoader());
        fav = (int) in.readValue(int.class.getClassLoader());
        title = in.readString();
        details = in.readString();
        cate = in.readString();
        ayah = (int) in.readValue(int.class.getClassLoader());
        sayah = (int) in.readValue(int.class.getClassLoader());
        ptitle = in.readString();
        stype = in.readString();
        note = in.readString();
        sid = (int) in.readValue(int.class.getClassLoader());
        stitle = in.readString();
        sfav = (int) in.readValue(int.class.getClassLoader());

    }

    /**
     * This field has no SerializedName, so Gson uses the field name "exampleList3" as its key. It
     * is not parcelled.
     */
    private List<BookItems> exampleList3;

    public List<BookItems> getExampleList3() {
        return exampleList3;
    }

    public void setExampleList3(List<BookItems> exampleList3) {
        this.exampleList3 = exampleList3;
    }
}
