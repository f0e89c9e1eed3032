/*
 * A static wrapper over one private SharedPreferences file that stores a category id string and a
 * long date. init must run before any other method, because each one reads the static preferences
 * field and throws while that field is null. Writes use apply, so they change the in-memory values
 * at once and reach disk asynchronously.
 */
package ru.lorlatia.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class VprognozeStorage {
    private static SharedPreferences preferences;
    private static String kmmPrefMainKey = "VprognozeStorageMainKey";
    private static String CATEGORY_ID = "category_id";
    private static String ROBOBET_DATE = "robobet_date";

    public static void init(Context context)
    {
        preferences = null;
        System.gc();
        preferences = context.getSharedPreferences(kmmPrefMainKey, Context.MODE_PRIVATE);
    }


    public static void setCategoryId(String catid)
    {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(CATEGORY_ID, catid);

        editor.apply();

    }

    public static String getCategoryId()
    {
        // Returns "" when the value is unset. removeCategoryId writes "" instead of removing the
        // key, so a removed id and one never set read the same.
        return preferences.getString(CATEGORY_ID, "");
    }

    public static void removeCategoryId()
    {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(CATEGORY_ID, "");

        editor.apply();

    }


    public static void setRobobetDate(long date)
    {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong(ROBOBET_DATE, date);

        editor.apply();

    }

   public static Long getRobobetDate()
    {
        // Returns 0 when no date is stored, and the primitive long is autoboxed to Long.
        return preferences.getLong(ROBOBET_DATE, 0);
    }

    public static void removeRobobetDate()
    {

        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(ROBOBET_DATE);

        editor.apply();

    }

}
