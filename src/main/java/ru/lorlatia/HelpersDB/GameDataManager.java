/*
 * Caches ItemGame objects, each holding an id and a name, in the game table. saveData writes one
 * item or a list, replacing any existing row that conflicts on a unique key, and getData returns
 * every row as a new list. Each method opens and closes the database itself and passes any
 * exception on to the caller.
 */
package ru.lorlatia.HelpersDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.ModelsResponse.game.ItemGame;

public class GameDataManager extends DataManager {

    private List<ItemGame> data;

    public GameDataManager(Context context) {
        super(context);
    }

    private ItemGame cursorToObject(Cursor cursor) {

        ItemGame game = new ItemGame();
        // Columns are looked up by name, so their order in the table does not matter.
        game.setId(cursor.getString(cursor.getColumnIndex("id")));
        game.setName(cursor.getString(cursor.getColumnIndex("name")));

        return game;
    }

    public void saveData(List<ItemGame> values) throws Exception {

        open();

        for (int i = 0; i < values.size(); i++) {
            // Each item is its own insert statement, and all of them run before close().
            database.insertWithOnConflict("game", null, objectToValues(values.get(i)),
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        close();
    }

    public void saveData(ItemGame game) throws Exception {
        open();
        database.insertWithOnConflict("game", null, objectToValues(game),
                SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    public List<ItemGame> getData() throws Exception {

        List<ItemGame> data = new ArrayList<>();

        open();

        Cursor cursor = database.query("game", null, null, null, null, null, null);
        // The cursor starts before the first row, and moveToNext steps through each row and
        // returns false after the last, so an empty table yields an empty list.
        while (cursor.moveToNext()) {
            data.add(cursorToObject(cursor));
        }

        cursor.close();
        close();

        return data;
    }

    private ContentValues objectToValues(ItemGame game) {
        ContentValues values = new ContentValues();
        values.put("id", game.getId());
        values.put("name", game.getName());

        return values;
    }
}
