/*
 * Opens recommend.db at schema version 1. It keeps rows holding a date string and a data string in
 * one table, and returns them as RecommandDatabaseModel objects in id order. insert adds one row;
 * update overwrites a row's date and data by id.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.GarriTro.HijabFashion.model.RecommandDatabaseModel;

import java.util.ArrayList;
import java.util.List;

/** Cache of the recommended-apps JSON: one table of id, date, data. */
public class RecommendDatabase extends SQLiteOpenHelper {

    public RecommendDatabase(Context context) {
        super(context, "recommend.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recommend (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<RecommandDatabaseModel> getAll() {
        List<RecommandDatabaseModel> rows = new ArrayList<>();
        // Each call opens its own cursor and closes it in finally, so an empty table simply yields
        // an empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, date, data FROM recommend ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                rows.add(new RecommandDatabaseModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public void insert(String date, String data) {
        // Bound arguments keep quotes inside the JSON from breaking the SQL.
        getWritableDatabase().execSQL("INSERT INTO recommend (date, data) VALUES (?, ?)", new Object[]{date, data});
    }

    public void update(int id, String date, String data) {
        // An id that matches no row updates nothing and raises no error.
        getWritableDatabase().execSQL("UPDATE recommend SET date = ?, data = ? WHERE id = ?",
                new Object[]{date, data, id});
    }
}
