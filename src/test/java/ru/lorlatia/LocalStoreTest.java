/*
 * Robolectric tests of the app's local stores, using the test application's context. They cover
 * guest and logged-in account rows, favourite matches kept per account, forecast read marks pruned
 * by age, and RobobetDataManager's cache of picks per game with its expiry and "shown" flag. Two
 * helpers build the input: row turns alternating keys and values into the HashMap that the create
 * methods take, and robobet builds a minimal RobobetData. Each test checks its store only through
 * that store's own query methods.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.HelpersDB.FavoriteMatchesDataSource;
import ru.lorlatia.HelpersDB.ForecastReadDataSource;
import ru.lorlatia.HelpersDB.RobobetDataManager;
import ru.lorlatia.ModelsResponse.robobet.RobobetData;
import ru.lorlatia.ModelsResponse.robobet.RobobetDataView;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the arguments in pairs, key then value. For example, row("a", "1", "b", "2") gives
     * {a=1, b=2}. An odd count throws on the last key.
     */
    private static HashMap<String, String> row(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * Each row gets the same fixed date string. Only the id and home team differ between rows.
     */
    private static RobobetData robobet(int id, String home) {
        RobobetData data = new RobobetData();
        data.setId(id);
        data.setHome(home);
        data.setDate("1700000000");
        return data;
    }

    @Test
    public void guestRowIsNotALoginAndLogoutKeepsTheGuest() {
        AccountsDataSource accounts = new AccountsDataSource(context);
        accounts.createGuestAccount();
        // A guest row exists but is not a login, and no account object is returned for it.
        assertTrue(accounts.isGuestAccount());
        assertFalse(accounts.isAccountLogin());
        assertNull(accounts.getAccount());

        // token_id is passed as the string "7" and read back as the int 7.
        accounts.createAccount(row("name", "alex", "token", "tok-1", "token_id", "7"));
        assertTrue(accounts.isAccountLogin());
        assertEquals(7, accounts.getAccount().getToken_id());
        assertEquals("tok-1", accounts.getAccount().getToken());

        // Deleting the logged-in account leaves one row, the guest's.
        accounts.deleteAccount(accounts.getAccount());
        assertFalse(accounts.isAccountLogin());
        assertTrue(accounts.isGuestAccount());
        assertEquals(1, accounts.countAccount());
    }

    @Test
    public void favouriteMatchIsPerAccountAndRemovedByMatchId() {
        FavoriteMatchesDataSource favorites = new FavoriteMatchesDataSource(context);
        favorites.open();
        favorites.createFavoriteMatch(row("account_id", "1", "match_id", "m-5", "league_id", "l-2", "sport", "football"));
        assertTrue(favorites.isFavoriteMatch("m-5", 1));
        // The same match id under account 2 is not a favourite, because the rows are kept per
        // account.
        assertFalse(favorites.isFavoriteMatch("m-5", 2));

        favorites.deleteFavoriteMatchByMatchId("m-5", 1);
        assertFalse(favorites.isFavoriteMatch("m-5", 1));
        // Removing by match id for account 1 leaves that account with no favourites.
        assertEquals(0, favorites.countFavoriteMatchesByAсcountId(1));
        favorites.close();
    }

    @Test
    public void myGamesListEachSportAndLeagueOnce() {
        FavoriteMatchesDataSource favorites = new FavoriteMatchesDataSource(context);
        favorites.open();
        // Four favourites: football in leagues l-2, l-3 and l-2 again, and hockey in l-9.
        favorites.createFavoriteMatch(row("account_id", "1", "match_id", "m-1", "league_id", "l-2", "sport", "football"));
        favorites.createFavoriteMatch(row("account_id", "1", "match_id", "m-2", "league_id", "l-9", "sport", "hockey"));
        favorites.createFavoriteMatch(row("account_id", "1", "match_id", "m-3", "league_id", "l-3", "sport", "football"));
        favorites.createFavoriteMatch(row("account_id", "1", "match_id", "m-4", "league_id", "l-2", "sport", "football"));
        // Each sport appears once, in the order of first insertion.
        assertEquals(Arrays.asList("football", "hockey"), favorites.getSportsOfFavoriteMatches(1));
        // l-2 appears once even though two football favourites use it.
        assertEquals(Arrays.asList("l-2", "l-3"), favorites.getLeagueIdsOfFavoriteMatchesBySport("football", 1));
        assertEquals(2, favorites.getLeaguesOfFavoriteMatchesBySport("football", 1).size());
        favorites.close();
    }

    @Test
    public void readMarksOlderThanSevenDaysAreDroppedForThatAccountOnly() {
        // The format yyyy-MM-dd HH:mm:ss is used to write each mark's datetime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        String now = format.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -6);
        String sixDays = format.format(c.getTime());
        // The two calls add up: -6 days and then -2 days gives a time 8 days back.
        c.add(Calendar.DAY_OF_MONTH, -2);
        String eightDays = format.format(c.getTime());

        ForecastReadDataSource reads = new ForecastReadDataSource(context);
        reads.open();
        reads.createForecastRead(row("account_id", "1", "server_id", "old", "datetime", eightDays));
        reads.createForecastRead(row("account_id", "1", "server_id", "week", "datetime", sixDays));
        reads.createForecastRead(row("account_id", "1", "server_id", "new", "datetime", now));
        reads.createForecastRead(row("account_id", "2", "server_id", "old", "datetime", eightDays));

        // Only account 1's marks older than seven days go: "old" at 8 days is dropped, while
        // "week" at 6 days and "new" stay, and account 2's 8-day mark is untouched.
        reads.deleteAllForecastReadByAccountId(1);
        assertFalse(reads.isForecastRead("old", 1));
        assertTrue(reads.isForecastRead("week", 1));
        assertTrue(reads.isForecastRead("new", 1));
        assertTrue(reads.isForecastRead("old", 2));
        reads.close();
    }

    @Test
    public void robobetRowsAreCachedPerGameAndRefreshKeepsShownFlag() throws Exception {
        RobobetDataManager cache = new RobobetDataManager(context);
        // Taken before saving, so the expiry measured below counts from no later than the save.
        long before = new Date().getTime();
        cache.setData(Arrays.asList(robobet(1, "Ajax"), robobet(2, "PSV")), 10);
        cache.setData(Collections.singletonList(robobet(3, "Roma")), 20);

        // Game 10's two rows are returned. Game 20's row is stored apart from them.
        List<RobobetDataView> rows = cache.getData(10, null);
        assertEquals(2, rows.size());
        RobobetDataView first = rows.get(0);
        assertFalse(first.isShow());
        long expiry = first.getDateRegistration().getTime() - before;
        // The registration date lies about three days after the save. 3 × 24 × 3600 × 1000 =
        // 259,200,000 ms, with up to 60 s allowed for the time the test takes.
        assertTrue(expiry >= 3 * 24 * 3600 * 1000L && expiry < 3 * 24 * 3600 * 1000L + 60000);

        first.setShow(true);
        cache.updateData(first, 10);
        // Saving the same id again replaces the fields sent, such as home. The asserts below show
        // that the shown flag and registration date set earlier are kept.
        cache.setData(Collections.singletonList(robobet(first.getId(), "Renamed")), 10);
        RobobetDataView again = cache.getData(10, null).get(0);
        assertEquals("Renamed", again.getHome());
        assertTrue(again.isShow());
        assertEquals(first.getDateRegistration(), again.getDateRegistration());
    }

    @Test
    public void expiredRobobetRowsArePurgedOnTheNextSave() throws Exception {
        RobobetDataManager cache = new RobobetDataManager(context);
        cache.setData(Arrays.asList(robobet(1, "Ajax"), robobet(2, "PSV")), 10);
        RobobetDataView stale = cache.getData(10, null).get(0);
        // One second in the past makes this row expired.
        stale.setDateRegistration(new Date(new Date().getTime() - 1000));
        cache.updateData(stale, 10);
        // Reading does not filter out expired rows; both rows are still returned.
        assertEquals(2, cache.getData(10, null).size());

        // Any save, here an empty list for another game, purges expired rows, so game 10 keeps
        // only the row that has not expired.
        cache.setData(Collections.<RobobetData>emptyList(), 20);
        List<RobobetDataView> left = cache.getData(10, null);
        assertEquals(1, left.size());
        assertFalse(left.get(0).getId() == stale.getId());
    }
}
