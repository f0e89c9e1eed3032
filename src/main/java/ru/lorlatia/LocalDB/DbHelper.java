/*
 * Declares the schema of the app's local SQLite database. It holds the table and column name
 * constants that data managers use, the statements that build every table on first creation, and
 * the steps that bring an older install up to version 9. SQLiteOpenHelper calls onCreate when no
 * database file exists and onUpgrade when the stored version is lower than DATABASE_VERSION, so a
 * schema change in one path generally needs a matching change in the other. The upgrade path copes
 * with tables and columns that already exist by catching and printing each failing statement and
 * moving on to the next.
 */
package ru.lorlatia.LocalDB;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * RobobetDataManager builds its queries from these column constants. Renaming one changes the name
 * both in the schema and in those queries, while an existing database keeps the old column name
 * unless onUpgrade renames it.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * File name passed to SQLiteOpenHelper; changing it makes the helper open a separate, empty
     * database.
     */
    public static final String DATABASE_NAME = "vprognozeDB";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, with their stored
     * version as oldVersion. onUpgrade acts only when oldVersion is below 9, so schema changes for
     * a higher version need their own branch there.
     */
    public static final int DATABASE_VERSION = 9;

    //accounts table
    public static final String TABLE_ACCOUNTS = "accounts";
    public static final String ACCOUNTS_ID = "id";
    public static final String ACCOUNTS_SERVER_ID = "server_id";
    public static final String ACCOUNTS_NAME = "name";
    public static final String ACCOUNTS_EMAIL = "email";
    public static final String ACCOUNTS_PHOTO = "photo";
    public static final String ACCOUNTS_TOKEN_ID = "token_id";
    public static final String ACCOUNTS_TOKEN = "token";
    //favorite match table
    public static final String TABLE_FAVORITE_MATCHES = "favorite_matches";
    /**
     * Apart from the integer keys, every favorite-match column is text, so league_id, match_id and
     * date are stored as strings.
     */
    public static final String FAVORITE_MATCHES_ID = "id";
    public static final String FAVORITE_MATCHES_ACCOUNT_ID = "account_id";
    public static final String FAVORITE_MATCHES_LEAGUE_ID = "league_id";
    public static final String FAVORITE_MATCHES_LEAGUE_LOGO = "league_logo";
    public static final String FAVORITE_MATCHES_MATCH_ID = "match_id";
    public static final String FAVORITE_MATCHES_LEAGUE = "league";
    public static final String FAVORITE_MATCHES_SPORT = "sport";
    public static final String FAVORITE_MATCHES_DATE = "date";
    public static final String FAVORITE_MATCHES_HOME = "home";
    public static final String FAVORITE_MATCHES_AWAY = "away";
    //favorite_forecaster
    public static final String TABLE_FAVORITE_FORECASTERS = "favorite_forecasters";
    public static final String FAVORITE_FORECASTER_ID = "id";
    public static final String FAVORITE_FORECASTER_ACCOUNT_ID = "account_id";
    public static final String FAVORITE_FORECASTER_USER_ID = "user_id";
    //forecast_read
    public static final String TABLE_FORECAST_READ = "forecast_read";
    public static final String FORECAST_READ_ID = "id";
    public static final String FORECAST_READ_ACCOUNT_ID = "account_id";
    public static final String FORECAST_READ_SERVER_ID = "server_id";
    public static final String FORECAST_READ_DATETIME = "datetime";

    //game
    public static final String TABLE_GAME = "game";
    public static final String GAME_ID = "id";
    public static final String GAME_NAME = "name";


    //robobet hash
    public static final String TABLE_ROBOBET_HASH = "robobet_hash";
    /**
     * The table's integer primary key. It carries the ids from RobobetData, and both setData and
     * updateData rely on it to detect a row that is already stored.
     */
    public static final String ROBOBET_ID = "id";
    public static final String ROBOBET_PERCENT_DRAW_COLOR = "percent_draw_color";
    public static final String ROBOBET_HOME = "home";
    public static final String ROBOBET_RESULT = "result";
    public static final String ROBOBET_RESULT_AWAY = "result_away";
    public static final String ROBOBET_PERCENT_HOME_COLOR = "percent_home_color";
    public static final String ROBOBET_PERCENT_AWAY = "percent_away";
    public static final String ROBOBET_RESULT_HOME = "result_home";
    public static final String ROBOBET_KF_DRAW = "kf_draw";
    public static final String ROBOBET_LOGO_AWAY = "logo_away";
    public static final String ROBOBET_KF_AWAY = "kf_away";
    public static final String ROBOBET_WINNER = "winner";
    /**
     * Declared as text. RobobetDataManager.getData compares it against second counts bound as
     * strings.
     */
    public static final String ROBOBET_DATE = "date";
    public static final String ROBOBET_LEAQUE = "leaque";
    public static final String ROBOBET_ODDS = "odds";
    public static final String ROBOBET_AWAY = "away";
    public static final String ROBOBET_KF_HOME = "kf_home";
    public static final String ROBOBET_RATING = "rating";
    public static final String ROBOBET_PERCENT_AWAY_COLOR = "percent_away_color";
    public static final String ROBOBET_LOGO_LEAQUE = "logo_leaque";
    public static final String ROBOBET_LOGO_HOME = "logo_home";
    public static final String ROBOBET_PERCENT_HOME = "percent_home";
    public static final String ROBOBET_PERCENT_DRAW = "percent_draw";
    /**
     * Declared NUMERIC. RobobetDataManager writes a boolean here and reads it back as an int, with
     * nonzero meaning true.
     */
    public static final String ROBOBET_IS_SHOW = "is_show";
    public static final String ROBOBET_GAME_FK = "game_id_fk";
    public static final String ROBOBET_DATE_ADD = "date_add";
    /**
     * Expiry instant in milliseconds since the epoch. setData deletes rows whose value is below
     * the current time.
     */
    public static final String ROBOBET_TIME_REGISTER = "time_register";
    /**
     * Absent from the CREATE statement in onUpgrade, so installs below version 9 get this column,
     * like date_add, through a separate ALTER TABLE.
     */
    public static final String ROBOBET_LIVE_ID = "live_id";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist. It builds all six tables with their
     * full current columns, so none of the onUpgrade steps are needed afterwards.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // onUpgrade never creates accounts, so an upgraded install has this table only if it
        // already existed.
        db.execSQL("create table "+TABLE_ACCOUNTS+" ("
                +ACCOUNTS_ID+" integer primary key autoincrement,"
                +ACCOUNTS_SERVER_ID+" integer,"
                +ACCOUNTS_NAME+" text,"
                +ACCOUNTS_EMAIL+" text,"
                +ACCOUNTS_PHOTO+" text,"
                +ACCOUNTS_TOKEN_ID+" integer,"
                +ACCOUNTS_TOKEN+" text"
                +");");

        //table favorite match
        db.execSQL("create table "+TABLE_FAVORITE_MATCHES+" ("
                +FAVORITE_MATCHES_ID+" integer primary key autoincrement,"
                +FAVORITE_MATCHES_ACCOUNT_ID+" integer,"
                +FAVORITE_MATCHES_LEAGUE_ID+" text,"
                +FAVORITE_MATCHES_LEAGUE_LOGO+" text,"
                +FAVORITE_MATCHES_MATCH_ID+" text,"
                +FAVORITE_MATCHES_LEAGUE+" text,"
                +FAVORITE_MATCHES_SPORT+" text,"
                +FAVORITE_MATCHES_DATE+" text,"
                +FAVORITE_MATCHES_HOME+" text,"
                +FAVORITE_MATCHES_AWAY+" text"
                +");");

        db.execSQL("create table "+TABLE_FAVORITE_FORECASTERS+" ("
                +FAVORITE_FORECASTER_ID+" integer primary key autoincrement,"
                +FAVORITE_FORECASTER_ACCOUNT_ID+" integer,"
                +FAVORITE_FORECASTER_USER_ID+" text"
                +");");

        db.execSQL("create table "+TABLE_FORECAST_READ+" ("
                +FORECAST_READ_ID+" integer primary key autoincrement,"
                +FORECAST_READ_ACCOUNT_ID+" integer,"
                +FORECAST_READ_SERVER_ID+" text,"
                +FORECAST_READ_DATETIME+" text"
                +");");

        // A plain integer primary key without autoincrement: SQLite uses the value supplied on
        // insert, or assigns the next rowid when none is given.
        db.execSQL("create table "+TABLE_GAME+" ("
                +GAME_ID+" integer primary key,"
                +GAME_NAME+" text"
                +");");

        // id is the primary key, which lets insertWithOnConflict in RobobetDataManager detect
        // duplicates. game_id_fk records the game a row was stored for.
        db.execSQL("create table "+TABLE_ROBOBET_HASH+" ("
                +ROBOBET_ID+" integer primary key,"
                +ROBOBET_TIME_REGISTER+" NUMERIC,"
                +ROBOBET_PERCENT_DRAW_COLOR+" text,"
                +ROBOBET_HOME+" text,"
                +ROBOBET_RESULT+" text,"
                +ROBOBET_RESULT_AWAY+" text,"
                +ROBOBET_PERCENT_HOME_COLOR+" text,"
                +ROBOBET_PERCENT_AWAY+" text,"
                +ROBOBET_RESULT_HOME+" text,"
                +ROBOBET_KF_DRAW+" text,"
                +ROBOBET_LOGO_AWAY+" text,"
                +ROBOBET_KF_AWAY+" text,"
                +ROBOBET_WINNER+" text,"
                +ROBOBET_DATE+" text,"
                +ROBOBET_LEAQUE+" text,"
                +ROBOBET_ODDS+" text,"
                +ROBOBET_AWAY+" text,"
                +ROBOBET_KF_HOME+" text,"
                +ROBOBET_RATING+" text,"
                +ROBOBET_PERCENT_AWAY_COLOR+" text,"
                +ROBOBET_LOGO_LEAQUE+" text,"
                +ROBOBET_LOGO_HOME+" text,"
                +ROBOBET_PERCENT_HOME+" text,"
                +ROBOBET_PERCENT_DRAW+" text,"

                +ROBOBET_GAME_FK+" integer,"
                +ROBOBET_IS_SHOW+" NUMERIC, "
                +ROBOBET_DATE_ADD+" NUMERIC, "
                +ROBOBET_LIVE_ID+" text,"
                +"FOREIGN KEY("+ROBOBET_GAME_FK+") REFERENCES "+GAME_NAME+"("+GAME_ID+")"
                +");");
    }

    /**
     * Statements here are made repeatable by their try/catch blocks. Creating a table that exists,
     * or adding a column that exists, throws SQLException, which is printed and skipped, so the
     * same sequence serves installs at any older version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A single branch covers every stored version from 1 to 8.
        if(oldVersion<9) {
            try {
                // If favorite_matches already exists, this throws and is skipped; that table may
                // then lack league_logo, which the next block adds.
                db.execSQL("create table " + TABLE_FAVORITE_MATCHES + " (" +
                        FAVORITE_MATCHES_ID + " integer primary key autoincrement," +
                        FAVORITE_MATCHES_ACCOUNT_ID + " integer," +
                        FAVORITE_MATCHES_LEAGUE_ID + " text," +
                        FAVORITE_MATCHES_LEAGUE_LOGO + " text," +
                        FAVORITE_MATCHES_MATCH_ID + " text," +
                        FAVORITE_MATCHES_LEAGUE + " text," +
                        FAVORITE_MATCHES_SPORT + " text," +
                        FAVORITE_MATCHES_DATE + " text," +
                        FAVORITE_MATCHES_HOME + " text," +
                        FAVORITE_MATCHES_AWAY + " text" +
                        ");");
            } catch(SQLException ex){
                ex.printStackTrace();
            }

            // Adds league_logo to a favorite_matches table that does not yet have it. When the
            // table was just created above, the column already exists and the duplicate-column
            // error is caught.
            try {
                db.execSQL("ALTER TABLE " + TABLE_FAVORITE_MATCHES + " ADD " + FAVORITE_MATCHES_LEAGUE_LOGO + " text");
            } catch(SQLException ex){
                ex.printStackTrace();
            }

            // Both tables share one try, so if favorite_forecasters already exists, the
            // forecast_read statement is not attempted in this call.
            try {
                db.execSQL("create table " + TABLE_FAVORITE_FORECASTERS + " (" +
                        FAVORITE_FORECASTER_ID + " integer primary key autoincrement," +
                        FAVORITE_FORECASTER_ACCOUNT_ID + " integer," +
                        FAVORITE_FORECASTER_USER_ID + " text" +
                        ");");

                db.execSQL("create table " + TABLE_FORECAST_READ + " (" +
                        FORECAST_READ_ID + " integer primary key autoincrement," +
                        FORECAST_READ_ACCOUNT_ID + " integer," +
                        FORECAST_READ_SERVER_ID + " text," +
                        FORECAST_READ_DATETIME + " text" +
                        ");");
            }catch(SQLException ex){
                ex.printStackTrace();
            }

            // Likewise, if game already exists the first statement throws and robobet_hash is not
            // attempted here; the ALTER blocks after this one still run.
            try {
                db.execSQL("create table " + TABLE_GAME + " (" +
                        GAME_ID + " integer primary key," +
                        GAME_NAME + " text" +
                        ");");

                // This statement has no date_add or live_id column. The two ALTER TABLE blocks
                // below add them, so the table ends with the same columns as in onCreate whether
                // it was created here or existed before.
                db.execSQL("create table " + TABLE_ROBOBET_HASH + " (" +
                        ROBOBET_ID + " integer primary key," +
                        ROBOBET_TIME_REGISTER+" NUMERIC,"+
                        ROBOBET_PERCENT_DRAW_COLOR + " text," +
                        ROBOBET_HOME + " text," +
                        ROBOBET_RESULT + " text," +
                        ROBOBET_RESULT_AWAY + " text," +
                        ROBOBET_PERCENT_HOME_COLOR + " text," +
                        ROBOBET_PERCENT_AWAY + " text," +
                        ROBOBET_RESULT_HOME + " text," +
                        ROBOBET_KF_DRAW + " text," +
                        ROBOBET_LOGO_AWAY + " text," +
                        ROBOBET_KF_AWAY + " text," +
                        ROBOBET_WINNER + " text," +
                        ROBOBET_DATE + " text," +
                        ROBOBET_LEAQUE + " text," +
                        ROBOBET_ODDS + " text," +
                        ROBOBET_AWAY + " text," +
                        ROBOBET_KF_HOME + " text," +
                        ROBOBET_RATING + " text," +
                        ROBOBET_PERCENT_AWAY_COLOR + " text," +
                        ROBOBET_LOGO_LEAQUE + " text," +
                        ROBOBET_LOGO_HOME + " text," +
                        ROBOBET_PERCENT_HOME + " text," +
                        ROBOBET_PERCENT_DRAW + " text," +
                        ROBOBET_GAME_FK + " integer," +
                        ROBOBET_IS_SHOW + " NUMERIC," +
                        "FOREIGN KEY(" + ROBOBET_GAME_FK + ") REFERENCES " + GAME_NAME + "(" + GAME_ID + ")" +
                        ");");
            } catch(SQLException ex){
                ex.printStackTrace();
            }
            // If date_add is already present, this throws a duplicate-column error, which is
            // caught and printed.
            try {
                db.execSQL("ALTER TABLE " + TABLE_ROBOBET_HASH + " ADD " + ROBOBET_DATE_ADD + " NUMERIC ");
            } catch(SQLException ex){
                ex.printStackTrace();
            }
            // Last step of the branch. If robobet_hash does not exist at this point, the ALTER
            // itself throws, and that error is caught here too.
            try {
                db.execSQL("ALTER TABLE " + TABLE_ROBOBET_HASH + " ADD " + ROBOBET_LIVE_ID + " text ");
            } catch(SQLException ex){
                ex.printStackTrace();
            }
        }
    }
}
