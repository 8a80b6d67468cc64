/*
 * Keeps the app's ORMLite-backed SQLite database, named and versioned by Constants, with tables
 * for basket items, cities and actions. On first open all three tables are created; on any version
 * change they are dropped and created again, so stored rows do not survive an upgrade. DAOs for
 * basket items and actions are fetched lazily and cached in fields, so repeated getter calls
 * return the same instance.
 */
package com.briritia.farfor.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.briritia.farfor.models.Action;
import com.briritia.farfor.models.CityDatabaseModel;
import com.briritia.farfor.models.DBModels.DBBasketItem;
import com.briritia.farfor.utils.Constants;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    private Dao<DBBasketItem, Integer> daoBasket;
    private Dao<CityDatabaseModel, Integer> daoCities;
    private Dao<Action, Integer> daoActions;

    public DBHelper(Context context) {
        super(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // An SQLException on any table skips the remaining creates and is only printed, so the
            // database still opens with whatever tables were made.
            TableUtils.createTable(connectionSource, DBBasketItem.class);
            TableUtils.createTable(connectionSource, CityDatabaseModel.class);
            TableUtils.createTable(connectionSource, Action.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // ignoreErrors is false, so a missing table throws, which skips the later drops and
            // the call to onCreate.
            TableUtils.dropTable(connectionSource, DBBasketItem.class, false);
            TableUtils.dropTable(connectionSource, CityDatabaseModel.class, false);
            TableUtils.dropTable(connectionSource, Action.class, false);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<DBBasketItem, Integer> getDaoBasket() throws SQLException {
        if (daoBasket == null)
            daoBasket = getDao(DBBasketItem.class);
        return daoBasket;
    }

    public Dao<Action, Integer> getDaoActions() throws SQLException {
        if (daoActions == null)
            daoActions = getDao(Action.class);
        return daoActions;
    }


    @Override
    public void close() {
        // Clears the cached basket and city DAO fields after the connection closes, so the next
        // getDaoBasket call fetches a fresh DAO.
        super.close();
        daoBasket = null;
        daoCities = null;
    }
}
