/*
 * Robolectric tests of the top-bets section and its detail screen, run against the shared server.
 * They cover filtering by sport and by day, pull-to-refresh, users' picks, the odds pager and
 * bookmaker links, recovery after server errors, and the banner. The helpers read row texts from a
 * list's attached children, tap rows with real touch events, read odds cells, and call the refresh
 * listener directly. TestServer.answered waits until the HTTP client has no running or queued
 * calls; several steps need this before reading a list that a later answer could still overwrite.
 * The error test swaps server handlers and restores them in a finally block.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.lorlatia.Fragments.TopFragment;
import ru.lorlatia.ModelsResponse.TopResponse;
import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopJobsTest {

    @Before
    public void setUp() {
        // Starts the shared server if no earlier test has done so.
        TestServer.get();
    }

    private static MainActivity openTopSection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.formenu3).performClick();
        // Waits for the fragment transaction that the click triggers to place TopFragment in the
        // container.
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragments_container) instanceof TopFragment);
        return main;
    }

    /** The texts of the views with this id in the list's rows. */
    private static List<String> texts(ViewGroup list, int id) {
        // Only attached children are read, so rows scrolled off screen are missed; rows whose view
        // is absent or not shown are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.isShown()) out.add(t.getText().toString());
        }
        return out;
    }

    private static void tap(RecyclerView list, View row) {
        // Targets the row's centre in list coordinates: a row at left 0, width 1000, top 200 and
        // height 100 is tapped at (500, 250).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart go through the list's own touch handling, as a finger
        // would, so the row's click logic runs.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts of an odds column's cells, the rows between their dividers. */
    private static List<String> cells(ViewGroup column) {
        List<String> out = new ArrayList<>();
        // Cells sit at even indexes with dividers between them, so i steps by two; each cell's
        // first child holds the text. For children cell, divider, cell, two texts are returned.
        for (int i = 0; i < column.getChildCount(); i += 2)
            out.add(((TextView) ((ViewGroup) column.getChildAt(i)).getChildAt(0)).getText().toString());
        return out;
    }

    /**
     * Pulls to refresh. SwipeRefreshLayout calls its listener when its spinner's settling animation
     * has been drawn, and Robolectric draws no frames: the listener is called as that end would.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is private, so reflection reads it; this relies on that field name in the
        // library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void topBetsBySportAndDateOpenDetailWithUsersPicksAndOdds() throws Exception {
        MainActivity main = openTopSection();
        TopFragment top = (TopFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        RecyclerView list = top.getView().findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> texts(list, R.id.text_command).contains("Спартак - Зенит"));
        Spinner sports = top.getView().findViewById(R.id.spin_sports);
        // Football is selected by default and hockey is at position 1.
        assertEquals("Футбол", ((ItemGame) sports.getSelectedItem()).getName());
        assertEquals("Хоккей", ((ItemGame) sports.getItemAtPosition(1)).getName());
        assertTrue(texts(list, R.id.text_command).contains("Зенит - Спартак"));
        // The hockey match is absent while football is selected.
        assertFalse(texts(list, R.id.text_command).contains("СКА - ЦСКА"));
        // Robolectric's Spinner reports a selection at once and again on layout, so it sends its call
        // twice: the list is read once both are answered, lest the later answer overwrite what follows.
        sports.setSelection(1);
        TestServer.answered();
        // The hockey list must hold only the hockey match.
        TestServer.waitUntil(() -> texts(list, R.id.text_command).equals(List.of("СКА - ЦСКА")));
        sports.setSelection(0);
        TestServer.answered();
        TestServer.waitUntil(() -> texts(list, R.id.text_command).contains("Спартак - Зенит"));

        // The dates dialog narrows the list to the day of the finished match.
        String day = null;
        // The match date is epoch seconds, multiplied by 1000 for Date and formatted yyyy-MM-dd in
        // the default locale; that text must appear in datesSend.
        for (TopResponse.Data d : top.results)
            if (d.getHome().equals("Спартак")) day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(Long.parseLong(d.getDate()) * 1000));
        top.getView().findViewById(R.id.btn_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TopDatesDialog dates = (TopDatesDialog) main.getSupportFragmentManager().findFragmentByTag("TopDates");
        RecyclerView dateList = dates.getView().findViewById(R.id.list_view);
        // If the day is not in datesSend, index is -1 and the wait below times out.
        int index = dates.datesSend.indexOf(day);
        // The row must be bound to a view holder before it can be tapped.
        TestServer.waitUntil(() -> dateList.findViewHolderForAdapterPosition(index) != null);
        tap(dateList, dateList.findViewHolderForAdapterPosition(index).itemView);
        // Only the chosen day's match remains.
        TestServer.waitUntil(() -> texts(list, R.id.text_command).size() == 1);
        assertEquals("Спартак - Зенит", texts(list, R.id.text_command).get(0));

        // Pull-to-refresh keeps the chosen sport and day.
        pull(top.swipeRefreshLayout);
        // Once the refresh call is answered, the list must still hold only that match, showing
        // that the sport and day were kept.
        TestServer.answered();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Спартак - Зенит"), texts(list, R.id.text_command));

        // Its row opens the detail: users' picks, the result and the odds pager.
        list.getChildAt(0).findViewById(R.id.root).performClick();
        // The click starts TopDetailActivity; its intent builds the real activity.
        TopDetailActivity detail = Robolectric.buildActivity(TopDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView picks = detail.findViewById(R.id.recycler_view_short_odds);
        // Picks load asynchronously; the result and the first odd are read only after the expected
        // author appears.
        TestServer.waitUntil(() -> texts(picks, R.id.text_author).contains("alex"));
        assertEquals("2 : 1", ((TextView) detail.findViewById(R.id.txt_result)).getText().toString());
        assertEquals("П1 (2.1)", texts(picks, R.id.text_odd).get(0));

        TestServer.waitUntil(() -> detail.mViewPager.getVisibility() == View.VISIBLE);
        // Three more seconds of looper time let delayed work fill the odds columns before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("2.1", "2.05"), cells(detail.findViewById(R.id.t_1_column_2)));
        // The double chance the bookmakers' 1X2 imply, on the next page.
        assertEquals(List.of("1.28", "1.26"), cells(detail.findViewById(R.id.t_3_column_2)));

        // The second bookmaker's logo opens its own site.
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.t_1_column_1)).getChildAt(2)).getChildAt(0).performClick();
        // Index 2 is the second bookmaker's cell, because dividers alternate with cells; the
        // intent the logo starts carries that bookmaker's site.
        assertEquals("http://bk-two.example/", shadowOf(detail).getNextStartedActivity().getDataString());

        // Show all fills ll_btns with the bet groups, and the first must be П1.
        detail.findViewById(R.id.btn_show_all).performClick();
        ViewGroup groups = detail.findViewById(R.id.ll_btns);
        TestServer.waitUntil(() -> groups.getChildCount() > 0);
        assertEquals("П1", ((TextView) groups.getChildAt(0)).getText().toString());

        // A day without top bets shows "Нет данных" and none of the previous day's rows.
        top.getView().findViewById(R.id.btn_date).performClick();
        // Idling adds the reopened dialog so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView emptyDay = ((TopDatesDialog) main.getSupportFragmentManager().findFragmentByTag("TopDates")).getView().findViewById(R.id.list_view);
        // Position 0 is a day without top bets; the list is scrolled there first so its holder can
        // be bound and tapped.
        emptyDay.scrollToPosition(0);
        TestServer.waitUntil(() -> emptyDay.findViewHolderForAdapterPosition(0) != null);
        tap(emptyDay, emptyDay.findViewHolderForAdapterPosition(0).itemView);
        TestServer.waitUntil(() -> top.getView().findViewById(R.id.rl_not_data).isShown());
        // Requiring both the no-data view and an empty list means stale rows from the earlier day
        // fail the test.
        TestServer.waitUntil(() -> texts(list, R.id.text_command).isEmpty());
    }

    @Test
    public void anErrorAnswerEndsTheProgressOfTopBetsAndTheirDetail() throws Exception {
        // Any action given this handler throws on the server side while it handles the call.
        StubServer.Handler failing = r -> {
            throw new IllegalStateException("server error");
        };
        // on returns the handler it replaces; both are kept so they can be restored later.
        StubServer.Handler topBets = TestServer.get().on("get_top", failing);
        StubServer.Handler detail = TestServer.get().on("get_top_detail", failing);
        try {
            MainActivity main = openTopSection();
            TopFragment top = (TopFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
            // A failed answer shows unknown_error in a toast.
            TestServer.waitUntil(() -> main.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast()));
            TestServer.answered();
            shadowOf(Looper.getMainLooper()).idle();
            // Once every call is answered, the progress bar must be hidden.
            assertFalse(top.progressBar.isShown());

            // Restoring the top-bets handler lets the refresh load the list, while the detail
            // action still fails.
            TestServer.get().on("get_top", topBets);
            RecyclerView list = top.getView().findViewById(R.id.recycler_view);
            pull(top.swipeRefreshLayout);
            TestServer.waitUntil(() -> texts(list, R.id.text_command).contains("Спартак - Зенит"));
            list.getChildAt(0).findViewById(R.id.root).performClick();
            TopDetailActivity opened = Robolectric.buildActivity(TopDetailActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            TestServer.answered();
            shadowOf(Looper.getMainLooper()).idle();
            // The detail screen must also hide its progress bar after the failed answer.
            assertFalse(opened.progressBar.isShown());
        } finally {
            // Restores both handlers so later tests on the shared server get normal answers.
            TestServer.get().on("get_top", topBets);
            TestServer.get().on("get_top_detail", detail);
        }
    }

    @Test
    public void bannerShowsOnTopScreen() {
        MainActivity main = openTopSection();
        WebView ad = main.findViewById(R.id.adViewTop);
        // The banner is HTML loaded into the WebView as data, so the wait is for the shadow to
        // record a load.
        TestServer.waitUntil(() -> shadowOf(ad).getLastLoadData() != null);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The loaded markup must contain the promo link.
        assertTrue(shadowOf(ad).getLastLoadData().data.contains("http://bk-one.example/promo"));
    }
}
