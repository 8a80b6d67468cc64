/*
 * Plain SQLiteOpenHelper for a separate version-1 database holding one two-column table, mytable,
 * with rows removed by id through deletFood.
 */
package com.briritia.farfor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperFavorite extends SQLiteOpenHelper {


    public DBHelperFavorite(Context context) {
        super(context, "category", null, 1);


    }
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table mytable ("
                + "id integer,"
                + "name text"+  ");");


    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    public void deletFood(SQLiteDatabase db, String id) {
        // The id is bound as an argument, not concatenated into SQL; every row with that id is
        // removed, and none if nothing matches.
        db.delete("mytable", "id = ?", new String[]{id});

    }

}
