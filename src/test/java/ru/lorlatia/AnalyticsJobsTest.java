/*
 * Robolectric tests that drive the analytics and bookmaker-rating screens against the test server,
 * starting from MainActivity's side menu. Each test opens a screen and waits with
 * TestServer.waitUntil until server data reaches the views. It then clicks through to a detail
 * activity, which it builds by hand from the Intent the previous screen started. The static
 * helpers find text anywhere in a view tree, read one TextView by id and check that an odds column
 * has rows. setUp runs before every test, so each one starts with the server touched and a guest
 * account stored.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorlatia.Fragments.AnalyticsDetailTabOneFragment;
import ru.lorlatia.Fragments.AnalyticsMatchesFragment;
import ru.lorlatia.Fragments.RatingBookmakersFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    /**
     * Runs before each test. It touches TestServer, opens the app's accounts database and stores a
     * guest account, so that MainActivity has an account when the test builds it.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.get();
        AccountsDataSource accounts = new AccountsDataSource(RuntimeEnvironment.getApplication());
        accounts.open();
        accounts.createGuestAccount();
    }

    /**
     * Takes MainActivity through its whole setup lifecycle and clicks the menu item with the given
     * id. The section's fragment may be added after the click returns, so callers still wait for
     * it.
     */
    private static MainActivity openSection(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        return main;
    }

    /**
     * A click may start an activity only after a server answer, so this waits until Robolectric
     * has recorded a started Intent. getNextStartedActivity also removes the Intent from the
     * queue, so a second call returns the next one rather than the same one again.
     */
    private static Intent nextStarted(Activity activity) {
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Casts the view with that id to TextView. It throws NullPointerException if root has no such
     * view and ClassCastException if the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals text exactly and which
     * isShown. isShown is false when any ancestor is hidden, so text under a GONE or INVISIBLE
     * parent does not count. contentEquals compares against the CharSequence, so styled text still
     * matches. For example, shows(leagues, "Премьер-лига") is true once a visible row's TextView
     * holds exactly that string.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** An odds column that shows rows. */
    private static boolean filled(View column) {
        // A missing id gives null and false instead of an exception. The column must be on screen
        // and have at least one child. A column that is not a ViewGroup throws ClassCastException.
        return column != null && column.isShown() && ((ViewGroup) column).getChildCount() > 0;
    }

    @Test
    public void analyticsFilterLeagueMatchOddsAndHeadToHead() {
        // The analytics section's fragment is added with its class name as tag, so it is looked up
        // by that name once the wait sees it.
        MainActivity main = openSection(R.id.formenu7);
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(AnalyticsMatchesFragment.class.getName()) != null);
        View screen = main.getSupportFragmentManager().findFragmentByTag(AnalyticsMatchesFragment.class.getName()).getView();
        RecyclerView leagues = screen.findViewById(R.id.recycler_view_main);
        // Waiting for exactly one row that shows the league name makes sure the first load is on
        // screen before the filter is opened.
        TestServer.waitUntil(() -> leagues.getChildCount() == 1 && shows(leagues, "Премьер-лига"));

        // The filter dialog appears after the menu click, so it is looked up by its tag
        // AnaliticsFilter only after the wait finds it.
        shadowOf(main).clickMenuItem(R.id.action_filter_analytics_matches);
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("AnaliticsFilter") != null);
        DialogFragment filter = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AnaliticsFilter");
        // Chooses the total filter. The Intent for the match opened later must carry type total.
        filter.getView().findViewById(R.id.rb_filter1_total).performClick();

        // The filter reloads the leagues; the list showed one before, so the reload's answer is awaited.
        TestServer.answered();
        TestServer.waitUntil(() -> leagues.getChildCount() == 1);
        // Clicking the league row makes its nested match list load. The wait then needs exactly
        // one match row showing Зенит.
        leagues.getChildAt(0).findViewById(R.id.rl_root).performClick();
        RecyclerView matches = leagues.getChildAt(0).findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> matches.getChildCount() == 1 && shows(matches, "Зенит"));
        matches.getChildAt(0).findViewById(R.id.ll_root).performClick();

        // Robolectric records started activities but does not launch them, so the detail activity
        // is built from the recorded Intent. This also lets the test check its extras first.
        Intent open = nextStarted(main);
        assertEquals("total", open.getStringExtra("type"));
        AnalyticsDetailActivity detail = Robolectric.buildActivity(AnalyticsDetailActivity.class, open).setup().get();
        // The tab fragment and its odds (1.75 anywhere under the viewpager) are waited on
        // together, so the views read below are already filled.
        TestServer.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("AnalyticTabOneFragment") != null
                && shows(detail.findViewById(R.id.viewpager), "1.75"));
        View tabOne = detail.getSupportFragmentManager().findFragmentByTag("AnalyticTabOneFragment").getView();
        assertEquals("Зенит", text(tabOne, R.id.txt_command1));
        assertEquals("Спартак", text(tabOne, R.id.txt_command2));
        assertEquals("ТБ 2.5", text(tabOne, R.id.txt_recommended_forecast));

        // Every odds tab has the bookmakers' odds: the double chance their 1X2 imply, handicaps, both teams to score.
        AnalyticsDetailTabOneFragment odds = (AnalyticsDetailTabOneFragment) detail.getSupportFragmentManager().findFragmentByTag("AnalyticTabOneFragment");
        // Each selection of an inner odds tab (1, 3 and 4) fills its table after the selection, so
        // each is followed by a wait before anything is read.
        odds.tabLayoutZero.getTabAt(1).select();
        TestServer.waitUntil(() -> shows(odds.mViewPager, "1.19") && shows(odds.mViewPager, "1.20"));
        odds.tabLayoutZero.getTabAt(3).select();
        // After tab 3, columns 3 and 4 of the t_6 table must both have rows before the handicap in
        // column 2 is checked.
        TestServer.waitUntil(() -> filled(tabOne.findViewById(R.id.t_6_column_3)) && filled(tabOne.findViewById(R.id.t_6_column_4)));
        // A negative handicap keeps its sign.
        assertTrue(shows(tabOne.findViewById(R.id.t_6_column_2), "-1.5"));
        odds.tabLayoutZero.getTabAt(4).select();
        TestServer.waitUntil(() -> filled(tabOne.findViewById(R.id.t_5_column_2)) && filled(tabOne.findViewById(R.id.t_5_column_3)));

        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        TestServer.waitUntil(() -> {
            Fragment two = detail.getSupportFragmentManager().findFragmentByTag("AnalyticTabTwoFragment");
            return two != null && two.getView() != null && shows(two.getView(), "Зенит - Спартак");
        });
        View tabTwo = detail.getSupportFragmentManager().findFragmentByTag("AnalyticTabTwoFragment").getView();
        RecyclerView meetings = tabTwo.findViewById(R.id.recycler_view);
        // The adapter count, not the child count, proves that all three meetings were loaded, even
        // if fewer rows are laid out.
        assertEquals(3, meetings.getAdapter().getItemCount());
        // Each meeting's winner, and only the winner, is red.
        TestServer.waitUntil(() -> meetings.getChildCount() > 0);
        // Counts the meetings with a winner, so the loop cannot pass vacuously when every laid-out
        // meeting is a draw.
        int decided = 0;
        for (int i = 0; i < meetings.getChildCount(); i++) {
            View row = meetings.getChildAt(i);
            // Integer.compare gives 1, 0 or -1. For a row of 2 to 1, won is 1, so only
            // txt_command1 may have the colour #c62828. For a draw of 1 to 1, neither name may
            // have it.
            int won = Integer.compare(Integer.parseInt(text(row, R.id.txt_result1)), Integer.parseInt(text(row, R.id.txt_result2)));
            if (won != 0) decided++;
            assertEquals(won > 0, ((TextView) row.findViewById(R.id.txt_command1)).getCurrentTextColor() == Color.parseColor("#c62828"));
            assertEquals(won < 0, ((TextView) row.findViewById(R.id.txt_command2)).getCurrentTextColor() == Color.parseColor("#c62828"));
        }
        assertTrue(decided > 0);
        // Compared as an exact string, so a value formatted as 2.30 would fail.
        assertEquals("2.3", text(tabTwo, R.id.txt_goals));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void totalsNamedWithoutPlusShowTheirOdds() {
        // The server names the over market "ТБ 2.5" instead of "ТБ +2.5".
        StubServer.Handler[] kf = new StubServer.Handler[1];
        // kf[0] holds what on returns, which is the handler that was set before. The wrapper calls
        // it for the real answer and the finally block puts it back. The one-element array lets
        // the lambda read a value that is assigned only after the lambda is created.
        kf[0] = TestServer.get().on("get_kf", r -> {
            List<Map<String, Object>> data = (List<Map<String, Object>>) kf[0].handle(r);
            // Renames each row in place, so ТБ +2.5 becomes ТБ 2.5. Names without ТБ + stay as
            // they are. A row with no name throws NullPointerException.
            data.forEach(m -> m.put("name", ((String) m.get("name")).replace("ТБ +", "ТБ ")));
            return data;
        });
        try {
            // The seeded finished match Спартак - Зенит, with bookmaker 1's totals.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), AnalyticsDetailActivity.class)
                    .putExtra("match", "1000").putExtra("idbk", 1).putExtra("type", "total")
                    .putExtra("date", String.valueOf(System.currentTimeMillis() / 1000 - 90000));
            AnalyticsDetailActivity detail = Robolectric.buildActivity(AnalyticsDetailActivity.class, open).setup().get();
            TestServer.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("AnalyticTabOneFragment") != null
                    && shows(detail.findViewById(R.id.viewpager), "2.1"));
            AnalyticsDetailTabOneFragment odds = (AnalyticsDetailTabOneFragment) detail.getSupportFragmentManager().findFragmentByTag("AnalyticTabOneFragment");
            // The odds 1.9 and 1.95 can show in columns 3 and 4 of the t_4 table only if the
            // renamed totals are still matched to their rows.
            odds.tabLayoutZero.getTabAt(2).select();
            View tabOne = odds.getView();
            TestServer.waitUntil(() -> filled(tabOne.findViewById(R.id.t_4_column_3)) && filled(tabOne.findViewById(R.id.t_4_column_4)));
            assertTrue(shows(tabOne.findViewById(R.id.t_4_column_3), "1.9"));
            assertTrue(shows(tabOne.findViewById(R.id.t_4_column_4), "1.95"));
        } finally {
            // Puts back the previous get_kf handler even when an assertion fails, so later tests
            // get the usual market names.
            TestServer.get().on("get_kf", kf[0]);
        }
    }

    @Test
    public void bookmakerRatingOpensBookmakerWithPaymentsAndReview() {
        // formenu9 opens the bookmaker rating. Its lists recycler_view3 and recycler_view4 must
        // each get exactly one row from the server.
        MainActivity main = openSection(R.id.formenu9);
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(RatingBookmakersFragment.class.getName()) != null);
        View screen = main.getSupportFragmentManager().findFragmentByTag(RatingBookmakersFragment.class.getName()).getView();
        RecyclerView band3 = screen.findViewById(R.id.recycler_view3);
        RecyclerView band4 = screen.findViewById(R.id.recycler_view4);
        TestServer.waitUntil(() -> band3.getChildCount() == 1 && band4.getChildCount() == 1);
        assertEquals("Бонус до 5000 ₽", text(band3.getChildAt(0), R.id.txt_bonus));

        band3.getChildAt(0).findViewById(R.id.root).performClick();
        BookmakerDetailActivity detail = Robolectric.buildActivity(BookmakerDetailActivity.class, nextStarted(main)).setup().get();
        // The name and the description arrive after the activity starts, so both are waited on
        // together. android.R.id.content is the activity's content root.
        TestServer.waitUntil(() -> text(detail.findViewById(android.R.id.content), R.id.txt_name).equals("Букмекер Один")
                && text(detail.findViewById(android.R.id.content), R.id.txt_description).contains("с 2009 года"));
        assertEquals("4.7", text(detail.findViewById(android.R.id.content), R.id.txt_rating_ps));
        GridView payments = detail.findViewById(R.id.grid_payment);
        // The adapter count checks both payment methods. shows then searches the grid's laid-out
        // rows for the 1-3 дня term.
        assertEquals(2, payments.getAdapter().getCount());
        assertTrue(shows(payments, "1-3 дня"));
    }
}
