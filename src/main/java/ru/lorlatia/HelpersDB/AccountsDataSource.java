/*
 * Reads and writes rows of the accounts table for two kinds of account. A signed-in account is
 * recognised by its token and token_id values, and a guest account by a NULL name. Every public
 * method opens the database through DataManager, runs one statement, closes the database again and
 * turns each row into an Account with cursorToAccount. No method throws: each catches any
 * exception, prints its stack trace and returns its default result, which is null, false or 0, or
 * nothing for the void methods.
 */
package ru.lorlatia.HelpersDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import ru.lorlatia.LocalDB.DbHelper;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.storage.VprognozeStorage;

public class AccountsDataSource extends DataManager {

        private DbHelper dbHelper;

        /**
         * Column order matters here, because cursorToAccount reads each value by its index in this
         * array: id is at 0 and token is at 6.
         */
        private String[] allColumns = {
                "id",
                "server_id",
                "name",
                "email",
                "photo",
                "token_id",
                "token"
        };

        public AccountsDataSource(Context context) {
            super(context);
        }

        // создаем новый аккаунт
        public Account createAccount(HashMap<String, String> map) {

            // Each map key names a column and its value is stored as a string, so columns missing
            // from the map are left out of the insert.
            ContentValues cv = new ContentValues();

            for(Map.Entry<String, String> pairs : map.entrySet()) {
                cv.put(pairs.getKey(), pairs.getValue());
            }

            Account newAccount = null;

            try {

                open();

                long insertId = database.insert("accounts", null, cv);

                // The row is read back by the id that insert returned, so the Account carries the
                // generated id and the columns the map left out. If insert fails it returns -1 and
                // no row matches. Reading the empty cursor then throws, the exception is caught,
                // and the method returns null.
                Cursor cursor = database.query("accounts", allColumns, "id = " + insertId, null, null, null, null);
                cursor.moveToFirst();
                newAccount = cursorToAccount(cursor);
                cursor.close();

                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return newAccount;
        }

        // создаем гостя
        public Account createGuestAccount() {

            ContentValues cv = new ContentValues();

            // Putting NULL into name gives the insert one column, which SQLite needs when no
            // nullColumnHack is passed. It also marks the row as the guest that getGuestAccount
            // and isGuestAccount look for.
            cv.putNull("name");

            Account newAccount = null;

            try {

                open();

                long insertId = database.insert("accounts", null, cv);

                Cursor cursor = database.query("accounts", allColumns, "id = " + insertId, null, null, null, null);
                cursor.moveToFirst();
                newAccount = cursorToAccount(cursor);
                cursor.close();

                close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return newAccount;
        }

        // получаем аккаунт
        public Account getAccount() {

            // Both bound values come from this array, and a row matches only when token and
            // token_id both differ from them. A NULL in either column never matches, because an
            // SQL comparison with NULL is not true.
            String[] arrString = {"", ""};

            Cursor cursor = null;
            Account account = null;

            try {

                open();

                cursor = database.query(
                        "accounts",
                        allColumns,
                        "token != ? AND token_id != ?",
                        arrString,
                        null,
                        null,
                        null);

                if(cursor != null) {

                    // There is no ORDER BY, so only the first row the database returns is used; if
                    // no row matches, account stays null.
                    if(cursor.moveToFirst()) {
                        account = cursorToAccount(cursor);
                    }

                    cursor.close();
                }

                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return account;
        }

        // получаем гостя
        public Account getGuestAccount() {

            Cursor cursor = null;
            Account account = null;

            try {

                open();

                // This matches the row made by createGuestAccount, or any other row with a NULL
                // name; as in getAccount, only the first row found is returned.
                cursor = database.query(
                        "accounts",
                        allColumns,
                        "name is Null",
                        null,
                        null,
                        null,
                        null);

                if(cursor != null) {

                    if(cursor.moveToFirst()) {
                        account = cursorToAccount(cursor);
                    }

                    cursor.close();
                }

                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return account;
        }

        // указываем ID аккаунта, ключи и значение
        public void updateAccount(long id, HashMap<String, String> map) {

            // Only the columns named in the map change; the other columns of the row keep their
            // values.
            ContentValues cv = new ContentValues();

            for(Map.Entry<String, String> pairs : map.entrySet()) {
                cv.put(pairs.getKey(), pairs.getValue());
            }

            String where = "id = ?"; // условие
            String[] whereArgs = { String.valueOf(id) }; // аргументы

            try {

                open();
                // The count of changed rows that update returns is discarded, so an id with no row
                // passes silently.
                database.update("accounts", cv, where, whereArgs);
                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // меняем значение, указывается по логину
        public void updateAccountByLogin(String login, HashMap<String, String> map) {

            ContentValues cv = new ContentValues();

            for(Map.Entry<String, String> pairs : map.entrySet()) {
                cv.put(pairs.getKey(), pairs.getValue());
            }

            String where = "name = ?"; // условие
            String[] whereArgs = { login }; // аргументы

            try {

                open();
                // The match is on the name column, so every row with that login is updated. Guest
                // rows, whose name is NULL, never match.
                database.update("accounts", cv, where, whereArgs);
                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // ответ на запрос, сущетсвует ли такой логин или нет.
        public boolean isAccount(String login) {

            Cursor cursor = null;
            boolean response = false;

            try {

                open();

                cursor = database.query(
                        "accounts",
                        allColumns,
                        "name = ?",
                        new String[]{login},
                        null,
                        null,
                        null);

                if(cursor != null) {
                    // moveToFirst is true when at least one row has this name, so the result says
                    // whether the login exists, not how many rows hold it.
                    response = cursor.moveToFirst();
                    cursor.close();
                }

                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return response;
        }

        // зарегистрирован ли пользователь, ищет токен, если нашел, значит зарегистрирван
        public boolean isAccountLogin() {

            String[] arrString = {"", ""};
            Cursor cursor;
            boolean response = false;

            try {

                open();

                // The condition is the same as in getAccount, but only whether a matching row
                // exists is returned, and no Account is built.
                cursor = database.query(
                        "accounts",
                        allColumns,
                        "token != ? AND token_id != ?",
                        arrString,
                        null,
                        null,
                        null);

                if(cursor != null) {
                    response = cursor.moveToFirst();
                    cursor.close();
                }

                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return response;
        }

        // ищет, есть ли гостевой аккаунт.
        public boolean isGuestAccount() {

            Cursor cursor = null;
            boolean response = false;

            try {

                open();

                cursor = database.query(
                        "accounts",
                        allColumns,
                        "name is Null",
                        null,
                        null,
                        null,
                        null);

                if(cursor != null) {
                    // This is true when at least one row has a NULL name. createGuestAccount does
                    // not check it, so two calls leave two guest rows.
                    response = cursor.moveToFirst();
                    cursor.close();
                }

                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return response;
        }

        /**
         * Logs every row at debug level under the given tag, one line per row in the form column =
         * value; a null or empty cursor logs nothing. The cursor is left past its last row and
         * still open, so the caller owns it and must close it.
         */
        public static void logCursor(Cursor c, String tag) {
            if (c != null && c.moveToFirst()) {
                String str;
                do {
                    str = "";
                    for (String cn : c.getColumnNames()) {
                        str = str.concat(cn + " = "
                                + c.getString(c.getColumnIndex(cn)) + "; ");
                    }
                    Log.d(tag, str);
                } while (c.moveToNext());
            }
        }

        public void deleteAccount(Account account) {

            try {

                // This is called before the database is opened, so it runs even if the delete
                // below fails.
                VprognozeStorage.removeCategoryId();

                open();

                long id = account.getId();
                // Only the row whose id equals account.getId() is removed; other rows, the guest
                // row included, stay.
                database.delete("accounts", "id = " + id, null);

                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // сколько всего аккаунтов
        public int countAccount() {

            Cursor cursor;
            Integer rowsCount = 0;

            try {

                open();

                // All rows are counted, guest and signed-in alike; if anything fails, 0 is
                // returned.
                cursor = database.query("accounts", null, null, null, null, null, null);
                rowsCount = cursor.getCount();
                cursor.close();

                close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return rowsCount;
        }

        // преобразуем курсор в модель
        private Account cursorToAccount(Cursor cursor) {

            // The cursor must already sit on a row, with its columns in allColumns order.
            // server_id and token_id are read as int and the text columns as strings.
            Account account = new Account();

            account.setId(cursor.getLong(0));
            account.setServer_id(cursor.getInt(1));
            account.setName(cursor.getString(2));
            account.setEmail(cursor.getString(3));
            account.setPhoto(cursor.getString(4));
            account.setToken_id(cursor.getInt(5));
            account.setToken(cursor.getString(6));

            return account;
        }
}
