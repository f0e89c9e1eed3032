/*
 * Keeps each account's favorite matches in favorite_matches, one row per match with its league,
 * sport, date and both sides. It groups them for display as the distinct sports of an account, the
 * distinct leagues within one sport, and the distinct matches within one league. Duplicates are
 * dropped in Java while walking the cursor, keeping first-seen order and the first row for each
 * key. No method opens the database itself, so open() must be called before any other method and
 * close() after.
 */
package ru.lorlatia.HelpersDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.lorlatia.LocalDB.DbHelper;
import ru.lorlatia.ModelsDB.FavoriteMatch;
import ru.lorlatia.ModelsResponse.FavoriteLeague;

public class FavoriteMatchesDataSource {

    private SQLiteDatabase database;
    private DbHelper dbHelper;

    /**
     * cursorToFavoriteMatch reads by these indexes, from id at 0 to away at 9, so this order must
     * stay in step with it.
     */
    private String[] allColumns = {
            "id",
            "account_id",
            "league_id",
            "league_logo",
            "match_id",
            "league",
            "sport",
            "date",
            "home",
            "away"
    };

    public FavoriteMatchesDataSource(Context context) {
        dbHelper = new DbHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public FavoriteMatch createFavoriteMatch(HashMap<String, String> map) {

        ContentValues cv = new ContentValues();

        for(Map.Entry<String, String> pairs : map.entrySet()) {
            cv.put(pairs.getKey(), pairs.getValue());
        }

        long insertId = database.insert("favorite_matches", null, cv);
        // The inserted row is read back by the id that insert returned, so the model carries the
        // generated id.
        Cursor cursor = database.query("favorite_matches", allColumns, "id = " + insertId,
                null, null, null, null);
        cursor.moveToFirst();
        FavoriteMatch favoriteMatch = cursorToFavoriteMatch(cursor);
        cursor.close();

        return favoriteMatch;
    }

    public boolean isFavoriteMatch(String matchId, long accountId) {

        Cursor cursor = database.query("favorite_matches", allColumns,
                "match_id = ? AND account_id = ?",
                new String[] {matchId, String.valueOf(accountId)}, null, null, null);

        boolean isFavorite = false;

        if(cursor != null) {
            // This is true when at least one row holds this match for the account.
            isFavorite = cursor.moveToFirst();
            cursor.close();
        }

        return isFavorite;
    }

    public void deleteFavoriteMatchByMatchId(String matchId, long accountId) {

        // Removes every row of that match for the account; deleteFavoriteMatch below removes one
        // row by its own id.
        database.delete("favorite_matches",
                "match_id = ? AND account_id = ?",
                new String[]{matchId, String.valueOf(accountId)});
    }

    public void deleteFavoriteMatch(FavoriteMatch favoriteMatch) {

        long id = favoriteMatch.getId();
        database.delete("favorite_matches", "id = " + id, null);
    }

    public void deleteAllFavoriteMatches() {
        // With a null where clause, this deletes the rows of every account, not just one.
        database.delete("favorite_matches", null, null);
    }

    public int countFavoriteMatches() {

        // Rows of all accounts are counted here; the per-account count comes further down.
        Cursor cursor = database.query("favorite_matches", null, null, null, null, null, null);
        Integer rowsCount = cursor.getCount();
        cursor.close();

        return rowsCount;
    }

    public List<String> getLeagueIdsOfFavoriteMatchesBySport(String sport, long accountId) {

        List<String> leagueIds = new ArrayList<>();

        Cursor cursor = database.query("favorite_matches", allColumns,
                "sport = ? AND account_id = ?",
                new String[] {sport, String.valueOf(accountId)}, null, null, null);

        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            String leagueId = cursorToFavoriteMatch(cursor).getLeague_id();

            if(leagueIds.size() == 0) {
                leagueIds.add(leagueId);
            } else {

                // leagueId is added only if no earlier entry equals it. count is the position in
                // the list, and a new id is added only on reaching the last entry without a match.
                // For example, with [A, B] and C: A gives count 1 of 2, B gives count 2 of 2, so C
                // is added. The break right after add stops the for-each from going on over a list
                // it has just changed, which would throw ConcurrentModificationException.
                int count = 1;

                for(String lId : leagueIds) {

                    if(lId.equals(leagueId)) {
                        break;
                    }

                    if(!lId.equals(leagueId)) {
                        if(count == leagueIds.size()) {
                            leagueIds.add(leagueId);
                            break;
                        }
                    }

                    count++;
                }
            }

            cursor.moveToNext();
        }

        cursor.close();

        return leagueIds;
    }

    public List<String> getSportsOfFavoriteMatches(long accountId) {

        List<String> sports = new ArrayList<>();

        Cursor cursor = database.query("favorite_matches", allColumns,
                "account_id = ?",
                new String[] {String.valueOf(accountId)}, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            String sport = cursorToFavoriteMatch(cursor).getSport();

            if(sports.size() == 0) {
                sports.add(sport);
            } else {

                // This uses the same first-seen dedup as above, keyed on sport, over all the
                // account's favorite rows.
                int count = 1;

                for(String s : sports) {

                    if(s.equals(sport)) {
                        break;
                    }

                    if(!s.equals(sport)) {
                        if(count == sports.size()) {
                            sports.add(sport);
                            break;
                        }
                    }

                    count++;
                }
            }

            cursor.moveToNext();
        }

        cursor.close();

        return sports;
    }

    public List<FavoriteLeague> getLeaguesOfFavoriteMatchesBySport(String sport, long accountId) {

        List<FavoriteLeague> favoriteLeagues = new ArrayList<>();

        Cursor cursor = database.query("favorite_matches", allColumns,
                "sport = ? AND account_id = ?",
                new String[] {sport, String.valueOf(accountId)}, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            // Each call builds a new model from the same row. The logo and name kept for a
            // league_id are those of the first row seen with that id.
            String leagueId = cursorToFavoriteMatch(cursor).getLeague_id();
            String leagueLogo = cursorToFavoriteMatch(cursor).getLeague_logo();
            String league = cursorToFavoriteMatch(cursor).getLeague();

            if(favoriteLeagues.size() == 0) {
                favoriteLeagues.add(new FavoriteLeague(leagueId, leagueLogo, league));
            } else {

                int count = 1;

                for(FavoriteLeague fLeague : favoriteLeagues) {

                    if(fLeague.getLeague_id().equals(leagueId)) {
                        break;
                    }

                    if(!fLeague.getLeague_id().equals(leagueId)) {
                        if(count == favoriteLeagues.size()) {
                            favoriteLeagues.add(new FavoriteLeague(leagueId, leagueLogo, league));
                            break;
                        }
                    }

                    count++;
                }
            }

            cursor.moveToNext();
        }

        cursor.close();

        return favoriteLeagues;
    }

    public List<FavoriteMatch> getFavoriteMatchesByLeague(String leagueId, long accountId) {

        List<FavoriteMatch> favoriteMatches = new ArrayList<>();

        Cursor cursor = database.query("favorite_matches", allColumns,
                "league_id = ? AND account_id = ?",
                new String[] {leagueId, String.valueOf(accountId)}, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            String match_id = cursorToFavoriteMatch(cursor).getMatch_id();
            FavoriteMatch favoriteMatch = cursorToFavoriteMatch(cursor);

            if(favoriteMatches.size() == 0) {
                favoriteMatches.add(favoriteMatch);
            } else {

                // A match_id that appears in several rows is kept once, as the first row read for
                // it.
                int count = 1;

                for(FavoriteMatch fMatch : favoriteMatches) {

                    if(fMatch.getMatch_id().equals(match_id)) {
                        break;
                    }

                    if(!fMatch.getMatch_id().equals(match_id)) {
                        if(count == favoriteMatches.size()) {
                            favoriteMatches.add(favoriteMatch);
                            break;
                        }
                    }

                    count++;
                }
            }

            cursor.moveToNext();
        }

        cursor.close();

        return favoriteMatches;
    }

    public int countFavoriteMatchesByAсcountId(long accountId) {

        // Only the given account's rows are counted.
        Cursor cursor = database.query("favorite_matches", allColumns
                , "account_id = " + accountId, null, null, null, null);

        Integer rowsCount = cursor.getCount();
        cursor.close();

        return rowsCount;
    }

    private FavoriteMatch cursorToFavoriteMatch(Cursor cursor) {

        // The cursor must sit on a row with its columns in allColumns order; every value after
        // account_id is read as a string.
        FavoriteMatch favoriteMatch = new FavoriteMatch();

        favoriteMatch.setId(cursor.getLong(0));
        favoriteMatch.setAccount_id(cursor.getLong(1));
        favoriteMatch.setLeague_id(cursor.getString(2));
        favoriteMatch.setLeague_logo(cursor.getString(3));
        favoriteMatch.setMatch_id(cursor.getString(4));
        favoriteMatch.setLeague(cursor.getString(5));
        favoriteMatch.setSport(cursor.getString(6));
        favoriteMatch.setDate(cursor.getString(7));
        favoriteMatch.setHome(cursor.getString(8));
        favoriteMatch.setAway(cursor.getString(9));

        return favoriteMatch;
    }
}
