/*
 * Records which forecasts an account has read, as one forecast_read row per server_id and
 * account_id, with the read time in datetime. Callers can add a record, test for one, delete one,
 * or delete an account's records older than a week. The database field is set only by open(), so
 * open() must come before every other method and close() should follow.
 */
package ru.lorlatia.HelpersDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ru.lorlatia.LocalDB.DbHelper;
import ru.lorlatia.ModelsDB.ForecastRead;

public class ForecastReadDataSource {

    private SQLiteDatabase database;
    private DbHelper dbHelper;

    private String[] allColumns = {
            "id",
            "account_id",
            "server_id",
            "datetime"
    };

    public ForecastReadDataSource(Context context) {
        dbHelper = new DbHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    // указываем ключ-значение
    public ForecastRead createForecastRead(HashMap<String, String> map) {

        ContentValues cv = new ContentValues();

        for(Map.Entry<String, String> pairs : map.entrySet()) {
            cv.put(pairs.getKey(), pairs.getValue());
        }

        // Map values are stored as text under their key names. The row is then read back by its
        // new id, so the model holds the generated id.
        long insertId = database.insert("forecast_read", null, cv);
        Cursor cursor = database.query("forecast_read"
                , allColumns, "id = " + insertId, null,
                null, null, null);

        cursor.moveToFirst();
        ForecastRead forecastRead = cursorToForecastRead(cursor);
        cursor.close();

        return forecastRead;
    }

    // являеться форкаст прочитаным
    public boolean isForecastRead(String serverId, long accountId) {

        Cursor cursor = database.query("forecast_read",
                allColumns,
                "server_id = ? AND account_id = ?",
                new String[]{serverId, String.valueOf(accountId)},
                null,
                null,
                null);

        boolean isRead = false;

        if (cursor != null) {
            // This is true when at least one record exists for this forecast and account.
            isRead = cursor.moveToFirst();
            cursor.close();
        }

        return isRead;
    }

    // удаляем указанный фокткаст
    public void deleteForecastReadByForecastId(String serverId, long accountId) {

        database.delete("forecast_read",
                "server_id = ? AND account_id = ?",
                new String[]{serverId, String.valueOf(accountId)});
    }

    // удаляем фокткасты аккаунта, прочитанные не позже чем 7 дней назад
    public void deleteAllForecastReadByAccountId(long accountId) {
        // Locale.US keeps the digits ASCII, so SQLite's Datetime() can parse the string. Calendar
        // uses the device's default time zone.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);

        String dateBefore = sdf.format(c.getTime());
        // The cutoff is now minus seven days, in a year-first text layout. The comparison orders
        // correctly only when the stored datetime values use the same layout. For example, a
        // record read eight days ago falls at or before the cutoff and is deleted, while one read
        // six days ago stays.
        String whereClause = "datetime <= Datetime(\'" + dateBefore+ "\') AND account_id = ?";
        String[] whereArgs = new String[]{String.valueOf(accountId)};

        database.delete("forecast_read", whereClause, whereArgs);
    }

    // преобразуем курсор в модель
    private ForecastRead cursorToForecastRead(Cursor cursor) {

        ForecastRead forecastRead = new ForecastRead();
        // Values are read by position in allColumns order.
        forecastRead.setId(cursor.getLong(0));
        forecastRead.setAccount_id(cursor.getLong(1));
        forecastRead.setServer_id(cursor.getString(2));
        forecastRead.setDatetime(cursor.getString(3));

        return forecastRead;
    }

}
