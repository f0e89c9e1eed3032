/*
 * Caches per-game prediction rows in the local SQLite table robobet_hash and reads them back as
 * view objects. setData first deletes rows whose expiry timestamp has passed. It then inserts each
 * incoming record whose id is new and overwrites the content fields of records already stored, so
 * those keep their is_show flag and expiry through a refresh. getData filters by game and,
 * optionally, by a one-day window on the date column, ordered by that column; updateData writes a
 * whole view object back, replacing any row with the same id. Each public method wraps its work in
 * the inherited open() and close() calls and uses the inherited database field in between.
 */
package ru.lorlatia.HelpersDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.lorlatia.LocalDB.DbHelper;
import ru.lorlatia.ModelsResponse.robobet.RobobetData;
import ru.lorlatia.ModelsResponse.robobet.RobobetDataView;

public class RobobetDataManager extends DataManager {

    /**
     * Lifetime added to the current time when a row is first stored: 3 × 24 × 60 × 60 × 1000 =
     * 259,200,000 ms. The product is computed in int, and it fits below the int limit, so it
     * reaches the long field without overflow.
     */
    private static final long THREE_DAYS = 3 * 24 * 60 * 60 * 1000;

    public RobobetDataManager(Context cont) {
        super(cont);
    }

    /**
     * Reads the cursor from its current position, building one view per remaining row. An empty
     * result gives an empty list, never null. Closing the cursor is left to the caller.
     */
    private List<RobobetDataView> cursorToListObject(Cursor c){
        List<RobobetDataView> results = new ArrayList<>();

        while (c.moveToNext()){
            results.add(cursorToObject(c));
        }

        return results;
    }

    /**
     * Maps the current cursor row column by column, looking each column up by name. is_show is
     * read as an int and taken as true for any nonzero value. time_register, a millisecond count,
     * becomes a Date, so objectToValues(RobobetDataView) can write it back unchanged.
     */
    private RobobetDataView cursorToObject(Cursor c){
        RobobetDataView obj = new RobobetDataView();
        obj.setPercent_draw_color(c.getString(c.getColumnIndex(DbHelper.ROBOBET_PERCENT_DRAW_COLOR)));
        obj.setHome(c.getString(c.getColumnIndex(DbHelper.ROBOBET_HOME)));
        obj.setResult(c.getString(c.getColumnIndex(DbHelper.ROBOBET_RESULT)));
        obj.setResult_away(c.getString(c.getColumnIndex(DbHelper.ROBOBET_RESULT_AWAY)));
        obj.setPercent_home_color(c.getString(c.getColumnIndex(DbHelper.ROBOBET_PERCENT_HOME_COLOR)));
        obj.setPercent_away(c.getString(c.getColumnIndex(DbHelper.ROBOBET_PERCENT_AWAY)));
        obj.setResult_home(c.getString(c.getColumnIndex(DbHelper.ROBOBET_RESULT_HOME)));
        obj.setKf_draw(c.getString(c.getColumnIndex(DbHelper.ROBOBET_KF_DRAW)));
        obj.setLogo_away(c.getString(c.getColumnIndex(DbHelper.ROBOBET_LOGO_AWAY)));
        obj.setKf_away(c.getString(c.getColumnIndex(DbHelper.ROBOBET_KF_AWAY)));
        obj.setWinner(c.getString(c.getColumnIndex(DbHelper.ROBOBET_WINNER)));
        obj.setDate(c.getString(c.getColumnIndex(DbHelper.ROBOBET_DATE)));
        obj.setLeague(c.getString(c.getColumnIndex(DbHelper.ROBOBET_LEAQUE)));
        obj.setOdds(c.getString(c.getColumnIndex(DbHelper.ROBOBET_ODDS)));
        obj.setId(c.getInt(c.getColumnIndex(DbHelper.ROBOBET_ID)));
        obj.setAway(c.getString(c.getColumnIndex(DbHelper.ROBOBET_AWAY)));
        obj.setKf_home(c.getString(c.getColumnIndex(DbHelper.ROBOBET_KF_HOME)));
        obj.setPercent_away_color(c.getString(c.getColumnIndex(DbHelper.ROBOBET_PERCENT_AWAY_COLOR)));
        obj.setRating(c.getString(c.getColumnIndex(DbHelper.ROBOBET_RATING)));
        obj.setLogo_league(c.getString(c.getColumnIndex(DbHelper.ROBOBET_LOGO_LEAQUE)));
        obj.setLogo_home(c.getString(c.getColumnIndex(DbHelper.ROBOBET_LOGO_HOME)));
        obj.setPercent_home(c.getString(c.getColumnIndex(DbHelper.ROBOBET_PERCENT_HOME)));
        obj.setPercent_draw(c.getString(c.getColumnIndex(DbHelper.ROBOBET_PERCENT_DRAW)));
        obj.setShow(c.getInt(c.getColumnIndex(DbHelper.ROBOBET_IS_SHOW)) != 0);
        obj.setDateAdd(c.getLong(c.getColumnIndex(DbHelper.ROBOBET_DATE_ADD)));
        obj.setIdLive(c.getString(c.getColumnIndex(DbHelper.ROBOBET_LIVE_ID)));
        obj.setDateRegistration(new Date(c.getLong(c.getColumnIndex(DbHelper.ROBOBET_TIME_REGISTER))));

        return obj;
    }

    /**
     * Returns the cached rows for one game, ordered by the date column ascending. With a null date
     * only the game filter applies. Otherwise only rows whose date falls between the given
     * instant, in whole seconds, and 86,340 seconds later are kept.
     */
    public List<RobobetDataView> getData(int id_game, Date date) throws Exception {
        open();
        List<RobobetDataView> dataResult = null;
        StringBuilder selection = new StringBuilder();
        selection.append(DbHelper.ROBOBET_GAME_FK)
                .append(" == ? ");

        // count is both the number of placeholders in selection and the length of args. Change
        // them together, or the bind arguments will no longer match the placeholders.
        int count = 1;
        if(date != null) {
            count = 3;
            selection.append(" AND (")
                    .append(DbHelper.ROBOBET_DATE)
                    .append(" >= ? AND ")
                    .append(DbHelper.ROBOBET_DATE)
                    .append(" <= ?) ");
        }

        String[] args = new String[count];
        args[0] = String.valueOf(id_game);
        if(count > 1) {
            // Bounds are in seconds, not milliseconds. For date.getTime() = 86,400,000 the
            // arguments are "86400" and 86400 + 86400 − 60 = "172740", a window of one day less a
            // minute. Both are bound as strings.
            args[1] = String.valueOf(date.getTime() / 1000);
            args[2] = String.valueOf(date.getTime() / 1000 + 24*60*60 - 60);
        }
        // Passing null for the column list selects every column, which cursorToObject needs
        // because it looks each one up by name.
        Cursor c = database.query(DbHelper.TABLE_ROBOBET_HASH, null, selection.toString(), args, null, null, DbHelper.ROBOBET_DATE +" ASC");
        dataResult = cursorToListObject(c);
        // Closed here, before close(), because cursorToListObject leaves closing the cursor to its
        // caller.
        c.close();
        close();
        return dataResult;
    }

    /**
     * Stores a batch fetched for one game. Expired rows of every game are deleted first. Each
     * record then goes through an insert-then-update pair, so new ids are added and known ids are
     * refreshed. An empty list still runs the purge.
     */
    public void setData(List<RobobetData> values, int id_game) throws Exception {
        open();
            // time_register holds an expiry in milliseconds (insert time plus THREE_DAYS), so any
            // value below the current time has expired. This delete is not limited to id_game.
            database.delete(DbHelper.TABLE_ROBOBET_HASH, DbHelper.ROBOBET_TIME_REGISTER+" < ? ", new String[]{ String.valueOf(new Date().getTime())});
        for (RobobetData value : values) {
            // CONFLICT_IGNORE leaves an existing row with the same id untouched, keeping its
            // is_show value and its original expiry; the update below then refreshes its content.
            database.insertWithOnConflict(DbHelper.TABLE_ROBOBET_HASH, null, objectToValues(value, id_game), SQLiteDatabase.CONFLICT_IGNORE);
            //update data of an already stored row
            ContentValues cv = objectToValuesForUpdate(value, id_game);
            // The update matches on both id and game, so a row stored under another game with the
            // same id keeps its old content.
            String strFilter = DbHelper.ROBOBET_ID +" == ? AND "+DbHelper.ROBOBET_GAME_FK+" == ? ";
            database.update(DbHelper.TABLE_ROBOBET_HASH, cv, strFilter , new String[]{String.valueOf(value.getId()), String.valueOf(id_game)});
        }
        close();

    }

    /**
     * Writes one view back in full. CONFLICT_REPLACE deletes any row with the same id and inserts
     * the new one, so every column, is_show and time_register included, takes the view's values.
     */
    public void updateData(RobobetDataView data, int id_game) throws Exception {
        open();
        database.insertWithOnConflict(DbHelper.TABLE_ROBOBET_HASH, null, objectToValues(data, id_game), SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    /**
     * Builds the update set for setData: the same content columns as objectToValues, minus id,
     * time_register and is_show. Because of this, an update never changes a row's key, expiry or
     * shown flag.
     */
    private ContentValues objectToValuesForUpdate(RobobetData data, int id_game){
        ContentValues cv = new ContentValues();

        cv.put(DbHelper.ROBOBET_AWAY, data.getAway());
        cv.put(DbHelper.ROBOBET_DATE, data.getDate());
        cv.put(DbHelper.ROBOBET_HOME, data.getHome());
        cv.put(DbHelper.ROBOBET_PERCENT_DRAW_COLOR, data.getPercent_draw_color());
        cv.put(DbHelper.ROBOBET_RESULT, data.getResult());
        cv.put(DbHelper.ROBOBET_RESULT_AWAY, data.getResult_away());
        cv.put(DbHelper.ROBOBET_PERCENT_HOME_COLOR, data.getPercent_home_color());
        cv.put(DbHelper.ROBOBET_PERCENT_AWAY, data.getPercent_away());
        cv.put(DbHelper.ROBOBET_RESULT_HOME, data.getResult_home());
        cv.put(DbHelper.ROBOBET_KF_DRAW, data.getKf_draw());
        cv.put(DbHelper.ROBOBET_LOGO_AWAY, data.getLogo_away());
        cv.put(DbHelper.ROBOBET_KF_AWAY, data.getKf_away());
        cv.put(DbHelper.ROBOBET_WINNER, data.getWinner());
        cv.put(DbHelper.ROBOBET_LEAQUE, data.getLeague());
        cv.put(DbHelper.ROBOBET_ODDS, data.getOdds());
        cv.put(DbHelper.ROBOBET_KF_HOME, data.getKf_home());
        cv.put(DbHelper.ROBOBET_PERCENT_AWAY_COLOR, data.getPercent_away_color());
        cv.put(DbHelper.ROBOBET_LOGO_LEAQUE, data.getLogo_league());
        cv.put(DbHelper.ROBOBET_LOGO_HOME, data.getLogo_home());
        cv.put(DbHelper.ROBOBET_PERCENT_HOME, data.getPercent_home());
        cv.put(DbHelper.ROBOBET_PERCENT_DRAW, data.getPercent_draw());
        cv.put(DbHelper.ROBOBET_RATING, data.getRating());
        cv.put(DbHelper.ROBOBET_GAME_FK, id_game);
        cv.put(DbHelper.ROBOBET_DATE_ADD, data.getDateAdd());
        cv.put(DbHelper.ROBOBET_LIVE_ID, data.getIdLive());


        return cv;
    }

    /**
     * Full row for a newly stored record: the expiry is now plus THREE_DAYS and is_show starts as
     * false.
     */
    private ContentValues objectToValues(RobobetData data, int id_game){
        ContentValues cv = new ContentValues();
        cv.put(DbHelper.ROBOBET_ID, data.getId());
        cv.put(DbHelper.ROBOBET_TIME_REGISTER, new Date().getTime()+THREE_DAYS);
        cv.put(DbHelper.ROBOBET_AWAY, data.getAway());
        cv.put(DbHelper.ROBOBET_DATE, data.getDate());
        cv.put(DbHelper.ROBOBET_HOME, data.getHome());
        cv.put(DbHelper.ROBOBET_IS_SHOW, false);
        cv.put(DbHelper.ROBOBET_PERCENT_DRAW_COLOR, data.getPercent_draw_color());
        cv.put(DbHelper.ROBOBET_RESULT, data.getResult());
        cv.put(DbHelper.ROBOBET_RESULT_AWAY, data.getResult_away());
        cv.put(DbHelper.ROBOBET_PERCENT_HOME_COLOR, data.getPercent_home_color());
        cv.put(DbHelper.ROBOBET_PERCENT_AWAY, data.getPercent_away());
        cv.put(DbHelper.ROBOBET_RESULT_HOME, data.getResult_home());
        cv.put(DbHelper.ROBOBET_KF_DRAW, data.getKf_draw());
        cv.put(DbHelper.ROBOBET_LOGO_AWAY, data.getLogo_away());
        cv.put(DbHelper.ROBOBET_KF_AWAY, data.getKf_away());
        cv.put(DbHelper.ROBOBET_WINNER, data.getWinner());
        cv.put(DbHelper.ROBOBET_LEAQUE, data.getLeague());
        cv.put(DbHelper.ROBOBET_ODDS, data.getOdds());
        cv.put(DbHelper.ROBOBET_KF_HOME, data.getKf_home());
        cv.put(DbHelper.ROBOBET_PERCENT_AWAY_COLOR, data.getPercent_away_color());
        cv.put(DbHelper.ROBOBET_LOGO_LEAQUE, data.getLogo_league());
        cv.put(DbHelper.ROBOBET_LOGO_HOME, data.getLogo_home());
        cv.put(DbHelper.ROBOBET_PERCENT_HOME, data.getPercent_home());
        cv.put(DbHelper.ROBOBET_PERCENT_DRAW, data.getPercent_draw());
        cv.put(DbHelper.ROBOBET_RATING, data.getRating());
        cv.put(DbHelper.ROBOBET_GAME_FK, id_game);
        cv.put(DbHelper.ROBOBET_DATE_ADD, data.getDateAdd());
        cv.put(DbHelper.ROBOBET_LIVE_ID, data.getIdLive());

        return cv;
    }

    /**
     * Full row for a view being written back. A dateRegistration of 0 ms gets a fresh expiry of
     * now plus 259,200,000 ms; any other value is kept. getDateRegistration() must not return
     * null, because it is dereferenced here.
     */
    private ContentValues objectToValues(RobobetDataView data, int id_game){
        ContentValues cv = new ContentValues();
        cv.put(DbHelper.ROBOBET_ID, data.getId());
        cv.put(DbHelper.ROBOBET_TIME_REGISTER, data.getDateRegistration().getTime() == 0 ? new Date().getTime()+THREE_DAYS : data.getDateRegistration().getTime());
        cv.put(DbHelper.ROBOBET_AWAY, data.getAway());
        cv.put(DbHelper.ROBOBET_DATE, data.getDate());
        cv.put(DbHelper.ROBOBET_HOME, data.getHome());
        // Carries the caller's is_show value, unlike the RobobetData overload, which always writes
        // false.
        cv.put(DbHelper.ROBOBET_IS_SHOW, data.isShow());
        cv.put(DbHelper.ROBOBET_PERCENT_DRAW_COLOR, data.getPercent_draw_color());
        cv.put(DbHelper.ROBOBET_RESULT, data.getResult());
        cv.put(DbHelper.ROBOBET_RESULT_AWAY, data.getResult_away());
        cv.put(DbHelper.ROBOBET_PERCENT_HOME_COLOR, data.getPercent_home_color());
        cv.put(DbHelper.ROBOBET_PERCENT_AWAY, data.getPercent_away());
        cv.put(DbHelper.ROBOBET_RESULT_HOME, data.getResult_home());
        cv.put(DbHelper.ROBOBET_KF_DRAW, data.getKf_draw());
        cv.put(DbHelper.ROBOBET_LOGO_AWAY, data.getLogo_away());
        cv.put(DbHelper.ROBOBET_KF_AWAY, data.getKf_away());
        cv.put(DbHelper.ROBOBET_WINNER, data.getWinner());
        cv.put(DbHelper.ROBOBET_LEAQUE, data.getLeague());
        cv.put(DbHelper.ROBOBET_ODDS, data.getOdds());
        cv.put(DbHelper.ROBOBET_KF_HOME, data.getKf_home());
        cv.put(DbHelper.ROBOBET_PERCENT_AWAY_COLOR, data.getPercent_away_color());
        cv.put(DbHelper.ROBOBET_LOGO_LEAQUE, data.getLogo_league());
        cv.put(DbHelper.ROBOBET_LOGO_HOME, data.getLogo_home());
        cv.put(DbHelper.ROBOBET_PERCENT_HOME, data.getPercent_home());
        cv.put(DbHelper.ROBOBET_PERCENT_DRAW, data.getPercent_draw());
        cv.put(DbHelper.ROBOBET_RATING, data.getRating());
        cv.put(DbHelper.ROBOBET_GAME_FK, id_game);
        cv.put(DbHelper.ROBOBET_DATE_ADD, data.getDateAdd());
        cv.put(DbHelper.ROBOBET_LIVE_ID, data.getIdLive());

        return cv;
    }
}
