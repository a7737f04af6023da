/*
 * Ships a prebuilt SQLite file in the app's assets, copies it into the app's database directory
 * when needed, and reads categories and their contents from it. A single instance is created on
 * first use, and its constructor decides whether to copy by comparing db_version with the version
 * saved in SharedPref. open_database opens the file directly by path rather than through the
 * helper's getReadableDatabase or getWritableDatabase. Callers wrap each query in open_database
 * and close_database. Queries catch errors and return an empty or partial list instead of
 * throwing.
 */
package com.valviro.shokrgozari.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valviro.shokrgozari.Utils.SharedPref;
import com.valviro.shokrgozari.entities.Category;
import com.valviro.shokrgozari.entities.Content;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseManager extends SQLiteOpenHelper {

    private static String TAG = DatabaseManager.class.getSimpleName();

    /**
     * Absolute path of the app's private databases directory. The copy and every open use this
     * path plus db_name, which is also the asset's file name.
     */
    private static final String db_location = "/data/data/com.valviro.shokrgozari/databases/";
    private static String db_name = "PaytakhtSeriedb.db";
    /**
     * Compared with the version saved after the last successful copy.
     */
    private static int db_version = 1;

    private static DatabaseManager instance;
    private SQLiteDatabase database;
    private Context context;
    private SharedPref shared;

    private static final String key_tbl_categories = "Categories";
    private static final String key_id = "id";
    private static final String key_name = "name";
    private static final String key_image = "image";
    private static final String key_count = "count";

    private static final String key_tbl_contents = "Contents";
    private static final String key_sub_id = "sub_id";
    private static final String key_url = "url";
    private static final String key_tag = "tag";
    private static final String key_des = "des";


    /**
     * The first caller's context is stored and used for the asset copy and preferences. Contexts
     * passed after the first call are ignored.
     */
    public static DatabaseManager getInstance(Context context) {

        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;

    }

    private DatabaseManager(Context context) {
        super(context, db_name, null, db_version);

        this.context = context;
        shared = new SharedPref(context);
        int old_db_version = shared.get_db_version();

        // The asset is copied again when the stored version is below db_version, or when the file
        // is missing. Raising db_version therefore replaces the on-device file with a fresh copy
        // from assets. A failed copy records no version, so the next start copies again.
        if (old_db_version < db_version || !isExist_db()) {
            if (check_db())
                shared.set_db_version(db_version);

        }

    }

    private boolean isExist_db() {

        // Any error while checking counts as a missing file, which makes the constructor copy
        // again.
        try {
            File db_file = new File(db_location + db_name);
            return db_file.exists();

        } catch (Exception e) {
            return false;
        }
    }

    private boolean check_db() {

        try {

            File db_path = new File(db_location);
            // mkdir creates only the last directory level, so the parent directory must already
            // exist.
            if (!db_path.exists())
                db_path.mkdir();

            String db_dest_path = db_location + db_name;
            File db_file = new File(db_dest_path);
            // The old file is deleted, so anything written to it since the last copy is lost.
            if (db_file.exists())
                db_file.delete();

            InputStream is = context.getAssets().open(db_name);
            OutputStream os = new FileOutputStream(db_dest_path);
            copy_db(is, os);
            // Reached only when the whole copy completed. Any exception, such as a missing asset,
            // returns false, and the constructor then saves no version.
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    private void copy_db(InputStream is, OutputStream os) throws Exception {

        try (is; os) {
            // The copy runs in 1 KB chunks until read returns no more bytes. Both streams are
            // closed whether or not the copy succeeds, and an error reaches the caller.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0)
                os.write(buffer, 0, length);

            os.flush();


        }
    }

    public void open_database() {

        // An already open handle is reused, so repeated opens without a close do not create a
        // second connection.
        if (database != null && database.isOpen())
            return;
        database = SQLiteDatabase.openDatabase(db_location + db_name, null, SQLiteDatabase.OPEN_READWRITE);

    }

    public void close_database() {
        // The field keeps the closed handle, and open_database detects this with isOpen and
        // replaces it.
        if (database != null)
            database.close();
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }


    public ArrayList<Category> get_categories() {
        ArrayList<Category> categories = new ArrayList<>();
        try {

            // Rows come back in id order. An error part way, such as a missing table or a database
            // never opened, is caught and returns the rows collected so far, which may be none.
            String cmd = "SELECT * FROM " + key_tbl_categories + " ORDER BY " + key_id;
            Cursor cursor = database.rawQuery(cmd, null);

            if (cursor.moveToFirst())
                do {
                    Category category = new Category();
                    category.setId(cursor.getInt(cursor.getColumnIndex(key_id)));
                    category.setName(cursor.getString(cursor.getColumnIndex(key_name)));
                    category.setImage(cursor.getString(cursor.getColumnIndex(key_image)));
                    // count is read as text.
                    category.setCount(cursor.getString(cursor.getColumnIndex(key_count)));
                    categories.add(category);


                } while (cursor.moveToNext());
            cursor.close();

        } catch (Exception e) {
        }
        return categories;
    }


    public ArrayList<Content> get_content_by_id(int sub_id, int limit, int offset) {
        ArrayList<Content> contents = new ArrayList<>();
        try {

            // The values are ints, so concatenating them cannot change the statement's structure.
            // For example, sub_id 3, limit 10 and offset 20 return the category's rows 21 to 30.
            // ORDER BY id keeps page boundaries stable between calls.
            String cmd = "SELECT * FROM " + key_tbl_contents + " WHERE " + key_sub_id + "=" + sub_id + " ORDER BY " + key_id + " LIMIT " + limit;
            // OFFSET is added only for later pages, because offset 0 gives the same rows without
            // it.
            if (offset != 0) {
                cmd += " OFFSET " + offset;
            }
            Cursor cursor = database.rawQuery(cmd, null);

            if (cursor.moveToFirst())
                do {
                    Content content = new Content();
                    content.setId(cursor.getInt(cursor.getColumnIndex(key_id)));
                    content.setSub_id(cursor.getInt(cursor.getColumnIndex(key_sub_id)));
                    content.setName(cursor.getString(cursor.getColumnIndex(key_name)));
                    content.setUrl(cursor.getString(cursor.getColumnIndex(key_url)));
                    content.setTag(cursor.getString(cursor.getColumnIndex(key_tag)));
                    content.setDes(cursor.getString(cursor.getColumnIndex(key_des)));
                    content.setImage(cursor.getString(cursor.getColumnIndex(key_image)));
                    contents.add(content);


                } while (cursor.moveToNext());
            cursor.close();

        } catch (Exception e) {
        }
        return contents;
    }

}
