/*
 * Keeps the app's playlist and video catalogue in a local SQLite file through SQLiteOpenHelper.
 * Each table has an insert method, readers that each return one column, and a method that clears
 * it. Writers add a row from seven string fields. Readers run select * over a whole table and copy
 * one column by position into a list, so they depend on the column order fixed in onCreate. The
 * static fields i and get are shared by every instance and carry row counts between calls: fetch
 * sets get, fetchData1 reads it, and getAll overwrites i. Most methods close the database they
 * opened, and the next get*Database call reopens it.
 */
package com.renbeza.iflixtv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Database extends SQLiteOpenHelper {
    /**
     * Static, so one 100-slot array is shared by every Database instance; its slots start as null.
     */
    public static String movie_link1[] = new String[100];
    /**
     * Shared row counter: fetch leaves it at the number of vault2 rows it stepped through, and
     * getAll sets it to the videolist row count. Its value depends on which of the two ran last.
     */
    public static int i;
    /**
     * Set by fetch to the vault2 row count and read by fetchData1 as the id to look up; it stays 0
     * until fetch runs.
     */
    public static int get;

    public Database(Context context) {
        // Opens or creates Iflixtv.db at schema version 3. onCreate runs only when the file does
        // not exist yet; a higher version number calls onUpgrade instead.
        super(context, "Iflixtv.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are declared as String, which SQLite gives NUMERIC affinity. Numeric-looking
        // text such as "12" is therefore stored as an integer, and getString turns it back into
        // text.
        String playlist = "create table playlist(id String,name String)";
        db.execSQL(playlist);
        // This column order sets the cursor indices the readers use: 0 id, 1 videoid, 2 title, 3
        // length, 4 description, 5 thumbnail_url, 6 html5_video_source. The next three video
        // tables share this layout.
        String video = "create table videolist(id String,videoid String,title String,length String,description String,thumbnail_url String,html5_video_source String)";
        db.execSQL(video);
        String video1 = "create table top_movies(id String,videoid String,title String,length String,description String,thumbnail_url String,html5_video_source String)";
        db.execSQL(video1);
        String video2 = "create table promotional_vid(id String,videoid String,title String,length String,description String,thumbnail_url String,html5_video_source String)";
        db.execSQL(video2);
        // id is the primary key here, so a second row with an existing id is rejected.
        String videoupdate = "create table videoupdate(id String Primary key,time String)";
        db.execSQL(videoupdate);
        String video3 = "create table topview_movietitle(id String,videoid String,title String,length String,description String,thumbnail_url String,html5_video_source String)";
        db.execSQL(video3);
        // vault and vault2 hold one id column each; fetch counts vault2 rows and fetchData1 looks
        // up vault by that count.
        String vault = "create table vault(id String)";
        db.execSQL(vault);
        String vault2 = "create table vault2(id String)";
        db.execSQL(vault2);
    }

    /**
     * Empty, so raising the version leaves existing tables and rows untouched. A table added to
     * onCreate appears only when the file is created fresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Appends a playlist row. The table has no key, so repeated ids are kept. The database is left
     * open for the helper to reuse.
     */
    public void insertData(String id, String name) {
        SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        // insert returns -1 on failure and the result is dropped, so a failed insert goes
        // unnoticed by callers.
        sqliteDatabase.insert("playlist", null, values);

    }

    /**
     * Looks up vault rows whose id equals get. It only prints the match count and returns nothing,
     * so fetch must run first or get is still 0.
     */
    public void fetchData1() {
        System.out.println("query1" + get);
        String fetchdata = "select * from vault where id=" + get;
        System.out.println("query" + fetchdata);
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check3" + cursor.getCount());

        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Stores the vault2 row count in get and steps the cursor through every row so that i ends at
     * the same count. For example, 3 rows give get 3 and i 3. An empty table gives 0 for both,
     * because moveToFirst fails and the loop never runs.
     */
    public void fetch() {
        String fetchdata1 = "select * from vault2";
        System.out.println("query1" + fetchdata1);
        SQLiteDatabase sqLiteDatabase1 = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase1.rawQuery(fetchdata1, null);
        i = 0;
        System.out.println("check" + cursor.getCount());
        get = cursor.getCount();

        if (cursor.moveToFirst()) {
            do {

                i++;

            } while (cursor.moveToNext());
        }
        cursor.close();


    }

    /**
     * Appends one videolist row from the seven values in column order. Closing here means the next
     * call reopens the database.
     */
    public void insertData1(String id, String videoid, String title, String length, String description, String thumbnail_url, String html5_video_source) {
        SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("videoid", videoid);
        values.put("title", title);
        values.put("length", length);
        values.put("description", description);
        values.put("thumbnail_url", thumbnail_url);
        values.put("html5_video_source", html5_video_source);

        sqliteDatabase.insert("videolist", null, values);
        sqliteDatabase.close();
    }

    /**
     * Same row layout as insertData1, written to topview_movietitle, which Top_imgurl and
     * Top_movieTitle read.
     */
    public void insertData_TopView_movies(String id, String videoid, String title, String length, String description, String thumbnail_url, String html5_video_source) {
        SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("videoid", videoid);
        values.put("title", title);
        values.put("length", length);
        values.put("description", description);
        values.put("thumbnail_url", thumbnail_url);
        values.put("html5_video_source", html5_video_source);

        sqliteDatabase.insert("topview_movietitle", null, values);
        sqliteDatabase.close();
    }


    /**
     * Returns thumbnail_url (index 5) of every topview_movietitle row; an empty table gives an
     * empty list.
     */
    public ArrayList Top_imgurl() {
         ArrayList<String> topimageArraylist = new ArrayList<String>();
        String fetchdata = "select* from topview_movietitle";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check_" + cursor.getCount());

        // moveToFirst is false on an empty result and skips the do-while; without this guard,
        // getString would throw on the first pass.
        if (cursor.moveToFirst()) {
            do {

                topimageArraylist.add(cursor.getString(5));
                System.out.println("name" + cursor.getString(5));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return topimageArraylist;
    }

    /**
     * Reads title (index 2) from the same table as Top_imgurl. Neither query has an ORDER BY, so
     * pairing the two lists by position relies on SQLite returning rows in the same order both
     * times.
     */
    public ArrayList Top_movieTitle() {
        ArrayList<String> toptitleArraylist = new ArrayList<String>();
        String fetchdata = "select* from topview_movietitle";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check_" + cursor.getCount());

        if (cursor.moveToFirst()) {
            do {

                toptitleArraylist.add(cursor.getString(2));
                System.out.println("name" + cursor.getString(2));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return toptitleArraylist;
    }

    /**
     * Same row layout as insertData1, written to promotional_vid, which the three Promo readers
     * below scan.
     */
    public void insertData_promotional(String id, String videoid, String title, String length, String description, String thumbnail_url, String html5_video_source) {
        SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("videoid", videoid);
        values.put("title", title);
        values.put("length", length);
        values.put("description", description);
        values.put("thumbnail_url", thumbnail_url);
        values.put("html5_video_source", html5_video_source);

        sqliteDatabase.insert("promotional_vid", null, values);
        sqliteDatabase.close();
    }

    /**
     * Returns thumbnail_url (index 5) of each promotional_vid row.
     */
    public ArrayList Promotional_imageurl() {
        ArrayList<String> promoArraylist = new ArrayList<String>();
        String fetchdata = "select* from promotional_vid";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check_" + cursor.getCount());

        if (cursor.moveToFirst()) {
            do {

                promoArraylist.add(cursor.getString(5));
                System.out.println("name" + cursor.getString(5));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return promoArraylist;
    }

    /**
     * Returns html5_video_source (index 6) of each promotional_vid row, in the same scan order as
     * Promotional_imageurl.
     */
    public ArrayList Promo_videourl() {
        ArrayList<String> promoArraylist = new ArrayList<String>();
        String fetchdata = "select* from promotional_vid";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check_" + cursor.getCount());

        if (cursor.moveToFirst()) {
            do {

                promoArraylist.add(cursor.getString(6));
                System.out.println("name" + cursor.getString(6));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return promoArraylist;
    }

    /**
     * Returns id (index 0) of each promotional_vid row. Together with the two readers above it
     * forms three lists that line up by position.
     */
    public ArrayList Promo_imageId() {
        ArrayList<String> promoArraylist = new ArrayList<String>();
        String fetchdata = "select* from promotional_vid";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check_" + cursor.getCount());

        if (cursor.moveToFirst()) {
            do {

                promoArraylist.add(cursor.getString(0));
                System.out.println("name" + cursor.getString(0));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return promoArraylist;
    }

    /**
     * Same row layout as insertData1, written to top_movies; delete_data_from_topmovies clears it.
     */
    public void insertData_top_movies(String id, String videoid, String title, String length, String description, String thumbnail_url, String html5_video_source) {
        SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("videoid", videoid);
        values.put("title", title);
        values.put("length", length);
        values.put("description", description);
        values.put("thumbnail_url", thumbnail_url);
        values.put("html5_video_source", html5_video_source);


        sqliteDatabase.insert("top_movies", null, values);
        sqliteDatabase.close();
    }

    /**
     * Returns thumbnail_url (index 5) of every videolist row.
     */
    public ArrayList Thumbnail() {
        ArrayList<String> arrayList = new ArrayList<String>();
        String fetchdata = "select * from videolist";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check_" + cursor.getCount());

        if (cursor.moveToFirst()) {
            do {

                arrayList.add(cursor.getString(5));

                System.out.println("name" + cursor.getString(5));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;
    }

    /**
     * Returns title (index 2) of every videolist row; it lines up with Thumbnail by position under
     * the same row-order assumption.
     */
    public ArrayList Title_Movie() {
        ArrayList<String> arrayList = new ArrayList<String>();
        String fetchdata = "select * from videolist";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check_" + cursor.getCount());

        if (cursor.moveToFirst()) {
            do {

                arrayList.add(cursor.getString(2));
                System.out.println("name" + cursor.getString(2));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;
    }

    /**
     * Returns the name column (index 1) of every playlist row; the getColumnName(1) print shows
     * the column read.
     */
    public ArrayList fetchData() {
        ArrayList<String> p = new ArrayList<String>();
        String fetchdata = "select * from playlist";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check for data" + cursor.getCount());
        System.out.println("check" + cursor.getColumnName(1));

        if (cursor.moveToFirst()) {
            do {

                p.add(cursor.getString(1));
                System.out.println("name" + cursor.getString(1));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return p;
    }

    /**
     * Returns playlist ids (index 0), matching fetchData's names by position.
     */
    public ArrayList fetchDataId() {
        ArrayList<String> arrayList = new ArrayList<String>();
        String fetchdata = "select * from playlist";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(fetchdata, null);
        System.out.println("check_" + cursor.getCount());

        if (cursor.moveToFirst()) {
            do {

                arrayList.add(cursor.getString(0));
                System.out.println("name" + cursor.getString(0));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;
    }

    /**
     * Builds one Product per videolist row and records the row count in static i. Unlike the other
     * readers, it leaves the database open.
     */
    public List getAll() {
        List listName = new ArrayList();

        String selectQuery = "select * from videolist";
        System.out.println("query" + selectQuery);
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        i = cursor.getCount();

        System.out.println("str" + cursor.getCount());
        int counter = 0;
        if (cursor.moveToFirst()) {
            do {

                // Product receives title, length and thumbnail_url, at indices 2, 3 and 5.
                Product product = new Product(cursor.getString(2), cursor.getString(3), cursor.getString(5));
                listName.add(product);
                counter++;


            } while (cursor.moveToNext());

        }
        cursor.close();
        return listName;

    }

    /**
     * DELETE without WHERE removes every row but keeps the table. Inserts never replace rows, so
     * refilling without this first leaves duplicates.
     */
    public void delete_data_from_videolist() {
        String fetchdata = "DELETE FROM videolist ";
        System.out.println("query" + fetchdata);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.execSQL(fetchdata);
        sqLiteDatabase.close();

    }

    /**
     * Clears every top_movies row; the table stays.
     */
    public void delete_data_from_topmovies() {
        String fetchdata = "DELETE FROM top_movies ";
        System.out.println("query" + fetchdata);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.execSQL(fetchdata);
        sqLiteDatabase.close();

    }

    /**
     * Clears every topview_movietitle row, emptying what Top_imgurl and Top_movieTitle return.
     */
    public void delete_data_from_topmoviestitle() {
        String fetchdata = "DELETE FROM topview_movietitle ";
        System.out.println("query" + fetchdata);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.execSQL(fetchdata);
        sqLiteDatabase.close();

    }


    /**
     * Clears every promotional_vid row, emptying all three Promo readers' results.
     */
    public void delete_data_from_promotional_vid() {
        String fetchdata = "DELETE FROM promotional_vid ";
        System.out.println("query" + fetchdata);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.execSQL(fetchdata);
        sqLiteDatabase.close();

    }
    /**
     * A no-argument overload, separate from the helper callback: it empties only playlist and
     * videolist and leaves rows in the other six tables.
     */
    public void onUpgrade() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("playlist", null, null);
        sqLiteDatabase.delete("videolist", null, null);
        sqLiteDatabase.close();
    }


}
