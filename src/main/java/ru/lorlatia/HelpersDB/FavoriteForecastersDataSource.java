/*
 * Stores which forecaster user ids each account has marked, as one row per user_id and account_id
 * pair in favorite_forecasters. Callers can add a row, test for a pair, or delete one pair or all
 * rows of an account. The class holds its own DbHelper, and none of its methods opens the database
 * itself. open() must therefore come first, since database stays null until then, and close()
 * should follow.
 */
package ru.lorlatia.HelpersDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import ru.lorlatia.LocalDB.DbHelper;
import ru.lorlatia.ModelsDB.FavoriteForecaster;

public class FavoriteForecastersDataSource {

    private SQLiteDatabase database;
    private DbHelper dbHelper;

    private String[] allColumns = {
            "id",
            "account_id",
            "user_id"
    };

    public FavoriteForecastersDataSource(Context context) {
        dbHelper = new DbHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    // создаем форекастера
    public FavoriteForecaster createFavoriteForecaster(HashMap<String, String> map) {

        ContentValues cv = new ContentValues();

        for(Map.Entry<String, String> pairs : map.entrySet()) {
            cv.put(pairs.getKey(), pairs.getValue());
        }

        // The map's keys name the columns and its values are stored as text. The new row is then
        // read back by the id that insert returned, so the model carries the generated id.
        long insertId = database.insert("favorite_forecasters", null, cv);
        Cursor cursor = database.query("favorite_forecasters"
                , allColumns, "id = " + insertId, null,
                null, null, null);

        cursor.moveToFirst();
        FavoriteForecaster favoriteForecaster = cursorToFavoriteForecaster(cursor);
        cursor.close();

        return favoriteForecaster;
    }

    // проверяем, избранный ли форекастер
    public boolean isFavoriteForecaster(String userId, long accountId) {

        Cursor cursor = database.query("favorite_forecasters",
                allColumns,
                "user_id = ? AND account_id = ?",
                new String[]{userId, String.valueOf(accountId)},
                null,
                null,
                null);

        boolean isFavorite = false;

        if(cursor != null) {
            // This is true when at least one row holds the pair; nothing here stops the same pair
            // from being inserted twice.
            isFavorite = cursor.moveToFirst();
            cursor.close();
        }

        return isFavorite;
    }

    // удаляем форекастера
    public void deleteFavoriteForecasterByUserId(String userId, long accountId) {

        // Every row with this pair is removed, duplicates included.
        database.delete("favorite_forecasters",
                "user_id = ? AND account_id = ?",
                new String[]{userId, String.valueOf(accountId)});
    }

    // удаляем всех форекастеров аккаунта
    public void deleteAllFavoriteForecastersByAccountId(long accountId) {
        database.delete("favorite_forecasters", "account_id = ?"
                , new String[]{String.valueOf(accountId)});
    }

    // превращаем курсор в форекастера
    private FavoriteForecaster cursorToFavoriteForecaster(Cursor cursor) {

        // Values are read by position in allColumns order: id, account_id, user_id.
        FavoriteForecaster favoriteForecaster = new FavoriteForecaster();
        favoriteForecaster.setId(cursor.getLong(0));
        favoriteForecaster.setAccount_id(cursor.getLong(1));
        favoriteForecaster.setUser_id(cursor.getString(2));

        return favoriteForecaster;
    }
}
