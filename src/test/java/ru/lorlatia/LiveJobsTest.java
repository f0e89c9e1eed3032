/*
 * Robolectric tests that drive MainActivity's Robobet and live-scores sections against the shared
 * stub server from TestServer.get(). They check that live scores and picked dates reach the
 * screen, and that late or post-pause answers start no polling and cause no crash. The hold and
 * count helpers wrap a server action's handler and return the previous one, and each test puts it
 * back in a finally block. The listen mode and the live match's score are restored there too,
 * because the next test reads the same server state. The main looper's clock is moved by hand with
 * idle and idleFor, so the app's delayed tasks fire only when a test allows it.
 */
package ru.lorlatia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Fragments.LiveFragment;
import ru.lorlatia.Fragments.LiveLiveFragment;
import ru.lorlatia.Fragments.RobobetFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.stubserver.LiveHandlers;
import ru.lorlatia.stubserver.Store;
import ru.lorlatia.stubserver.StubServer;
import ru.lorlatia.stubserver.StubServer.Handler;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    /** The seeded live match Барселона - Бавария and its Robobet pick. */
    private static final int LIVE_MATCH = 1001;
    /**
     * Stub server shared by every test. Tests replace its action handlers and change its live
     * state, so each change must be undone before the test ends.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Each test starts with a guest account row, which is written after the data source is
        // opened.
        AccountsDataSource accounts = new AccountsDataSource(RuntimeEnvironment.getApplication());
        accounts.open();
        accounts.createGuestAccount();
    }

    /**
     * Builds MainActivity through create, start and resume, then clicks the menu view whose id is
     * looked up by the name "formenu" plus the section. For example, 2 resolves to formenu2, after
     * which the tests wait for RobobetFragment, and 5 resolves to formenu5 for LiveFragment. The
     * controller is returned so callers can pause and resume the activity.
     */
    private static ActivityController<MainActivity> openSection(int section) {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = activity.get();
        main.findViewById(main.getResources().getIdentifier("formenu" + section, "id", main.getPackageName())).performClick();
        return activity;
    }

    /**
     * Finds the view that shows the text, then climbs its parents until one has the id R.id.root,
     * which is the list row holding it. It returns null when no view shows the text, which the
     * waits use to tell that a row has not appeared or has gone.
     */
    private static View row(View root, String text) {
        View v = TestServer.find(root, text);
        while (v != null && v.getId() != R.id.root) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * A missing id gives a NullPointerException rather than an empty string, so callers must pass
     * an id that the row layout has.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Holds the action's answers until release counts down; asked counts down when one comes. Returns the old handler. */
    private Handler hold(String action, CountDownLatch asked, CountDownLatch release) {
        // A one-element array lets the lambda reach the handler that server.on returns, which is
        // only known after the lambda has been built.
        Handler[] old = new Handler[1];
        old[0] = server.on(action, r -> {
            // Counting down before blocking tells the test that the app's request has reached the
            // server while its answer is still held back.
            asked.countDown();
            try {
                // This blocks the server's handling thread. If release never counts down, the
                // answer still goes through after 20 s, so a failed test cannot hang forever.
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Delegating to the old handler keeps the real answer; only its timing changes.
            return old[0].handle(r);
        });
        return old[0];
    }

    /** Counts the action's calls and passes them on. Returns the old handler. */
    private Handler count(String action, AtomicInteger calls) {
        // Same wrapping as in hold, but with no delay: every request to the action adds one to
        // calls, and the answer still comes from the previous handler.
        Handler[] old = new Handler[1];
        old[0] = server.on(action, r -> {
            calls.incrementAndGet();
            return old[0].handle(r);
        });
        return old[0];
    }

    /** Pauses the screen, then lets the held live-mode answer through and runs the app's clock on. */
    private static void pauseThenAnswerAndWait(ActivityController<MainActivity> activity, CountDownLatch release, int seconds) {
        // Pausing before the release makes the held answer arrive while the screen is paused.
        // idleFor then runs main-looper tasks due within that many simulated seconds, enough for
        // more than one poll interval to pass.
        activity.pause();
        release.countDown();
        TestServer.answered();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        TestServer.answered();
    }

    /** Waits until the app's calls are answered, leaving their callbacks queued on the main looper. */
    private static void answeredNotHandled() throws InterruptedException {
        // Reads the OkHttpClient that serves as ApiClient's Retrofit call factory. A request
        // counts as done once it has left both the running and the queued lists of the dispatcher.
        OkHttpClient http = (OkHttpClient) ApiClient.getClient().callFactory();
        long end = System.currentTimeMillis() + 20000;
        // The loop checks every 20 ms and fails with an AssertionError after 20 s of real time. It
        // never runs the main looper, so the tests can run two answers' callbacks in one idle.
        while (http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Picks the day of the match in the date dialog the click opened. */
    private void pickDayOf(int matchId) {
        // The match's start, in epoch milliseconds from the stub, becomes a calendar day in the
        // JVM's default zone, which is the zone that LocalDate.now() uses in these tests.
        pickDay(Instant.ofEpochMilli(LiveHandlers.start(server, matchId)).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    private void pickDay(LocalDate day) {
        // The dialog opens only after the click's handling runs, so the test waits until the
        // latest dialog is a DatePickerDialog.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so March (getMonthValue 3) is passed as 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Scores the live match until the screen under root shows it, then puts the score back. */
    private void scoreShown(View root, String home, int resultId) {
        // Score before the test, as home and away, used both to build the expected text and to
        // restore the score afterwards.
        int[] before = LiveHandlers.score(server, LIVE_MATCH);
        try {
            TestServer.waitUntil(() -> {
                // The home score is set on every attempt until the row shows it. For example, a
                // score of 0:0 becomes 1:0 and the check waits for the text "1". The row can be
                // null while the list is rebuilt.
                LiveHandlers.setScore(server, LIVE_MATCH, before[0] + 1, before[1]);
                View row = row(root, home);
                return row != null && text(row, resultId).equals(String.valueOf(before[0] + 1));
            });
        } finally {
            // Restoring in finally keeps the seeded score for later tests even when the wait times
            // out.
            LiveHandlers.setScore(server, LIVE_MATCH, before[0], before[1]);
        }
    }

    /** Opens Robobet: the highlighted first sport's picks of today, then those of the live match's day. */
    private View robobetOnLiveMatchDay(MainActivity main) {
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(RobobetFragment.class.getName()) != null);
        View screen = main.getSupportFragmentManager().findFragmentByTag(RobobetFragment.class.getName()).getView();
        // The sport tabs must be loaded before the day's picks can be checked.
        TestServer.waitUntil(() -> TestServer.find(screen, "Футбол") != null && TestServer.find(screen, "Хоккей") != null);
        // Of the football matches, the live one or the one starting 3 h later is today, whatever the hour.
        TestServer.waitUntil(() -> row(screen, "Барселона") != null || row(screen, "Зенит") != null);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The calendar item is added to the toolbar menu only after the Robobet section is shown,
        // so it is waited for before its action runs.
        TestServer.waitUntil(() -> toolbar.getMenu().findItem(R.id.action_calendar) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_calendar, 0);
        pickDayOf(LIVE_MATCH);
        // After the date is picked, the live match's row must appear, with Бавария as its away
        // team, before the screen is returned.
        TestServer.waitUntil(() -> row(screen, "Барселона") != null);
        assertEquals("Бавария", text(row(screen, "Барселона"), R.id.txt_command2));
        return screen;
    }

    @Test
    public void robobetPicksOfPickedDateGetLiveScoreAndOpenDetail() {
        MainActivity main = openSection(2).get();
        View screen = robobetOnLiveMatchDay(main);

        // The live feed tells that the match is live before any goal.
        TestServer.waitUntil(() -> row(screen, "Барселона").findViewById(R.id.live_time).getVisibility() == View.VISIBLE);
        // Raises the home score until the Robobet row's score field shows it.
        scoreShown(screen, "Барселона", R.id.txt_score1);

        row(screen, "Барселона").performClick();
        // Clicking a pick starts the detail screen with the pick's id in the "result" extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPrognozDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", detail.getStringExtra("result"));

        // The live minute blinks every second while Robobet is shown; leaving it stops the blink.
        ViewGroup picks = screen.findViewById(R.id.recycler_view_main);
        // Switching to another section leaves Robobet. picks still refers to the old list, so its
        // rows can be read after they leave the screen.
        main.findViewById(R.id.formenu3).performClick();
        shadowOf(getMainLooper()).idle();
        // Searches the old list's children for the Барселона row and keeps its live-minute view.
        TextView minute = null;
        for (int i = 0; i < picks.getChildCount(); i++)
            if (text(picks.getChildAt(i), R.id.txt_command1).equals("Барселона")) minute = picks.getChildAt(i).findViewById(R.id.live_time);
        String left = minute.getText().toString();
        // Waits 2.5 s of real time, which is over two one-second blink ticks, and expects the text
        // unchanged because the blink must have stopped.
        long twoTicks = System.currentTimeMillis() + 2500;
        TestServer.waitUntil(() -> System.currentTimeMillis() > twoTicks);
        assertEquals(left, minute.getText().toString());

        // In the server's "time" mode the scores are polled every interval, in seconds.
        LiveHandlers.setListen(server, "time", 60);
        // Kept so the finally block can restore the score changed in this mode.
        int[] before = LiveHandlers.score(server, LIVE_MATCH);
        try {
            // A fresh activity is opened, so it reads the server's new "time" mode with its 60 s
            // interval.
            View polled = robobetOnLiveMatchDay(openSection(2).get());
            TestServer.answered();
            // The score changes only after the first scores answer has been handled, so only a
            // later poll can bring it.
            LiveHandlers.setScore(server, LIVE_MATCH, before[0] + 1, before[1]);
            // 30 simulated seconds is half the 60 s interval, so no poll has run yet and the row
            // still shows the old score.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            TestServer.answered();
            shadowOf(getMainLooper()).idle();
            assertEquals(String.valueOf(before[0]), text(row(polled, "Барселона"), R.id.txt_score1));
            // Another 30 s reaches the full 60 s interval, so the next poll fetches the raised
            // score.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            TestServer.waitUntil(() -> text(row(polled, "Барселона"), R.id.txt_score1).equals(String.valueOf(before[0] + 1)));
        } finally {
            // "socket" with 5 is the mode that the other tests expect the server to be in.
            LiveHandlers.setListen(server, "socket", 5);
            LiveHandlers.setScore(server, LIVE_MATCH, before[0], before[1]);
        }
    }

    @Test
    public void aFailedGamesAnswerEndsTheRobobetProgress() {
        // A non-OK status, then an HTTP error.
        Handler[] failing = {r -> Store.error("Нет видов спорта"), r -> {
            throw new IllegalStateException("server error");
        }};
        // Installing the first failing handler also returns the real games handler, which is kept
        // for the finally block.
        Handler games = server.on("get_robobet_sport", failing[0]);
        try {
            for (Handler answer : failing) {
                server.on("get_robobet_sport", answer);
                // Each failure gets a fresh activity, so the progress bar is checked after that
                // failure's own first load.
                MainActivity main = openSection(2).get();
                TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(RobobetFragment.class.getName()) != null);
                TestServer.answered();
                shadowOf(getMainLooper()).idle();
                RobobetFragment robobet = (RobobetFragment) main.getSupportFragmentManager().findFragmentByTag(RobobetFragment.class.getName());
                // After either failure the progress bar must be gone rather than spinning.
                assertEquals(View.GONE, robobet.progressBar.getVisibility());
            }
        } finally {
            server.on("get_robobet_sport", games);
        }
    }

    @Test
    public void aLiveModeAnswerAfterPauseStartsNoPolling() throws Exception {
        // "time" mode with a 5 s interval, so a wrongly started poller would ask for scores within
        // the 11 s run below.
        LiveHandlers.setListen(server, "time", 5);
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger polls = new AtomicInteger();
        // Both stay null until the wrappers are installed, so the finally block restores only what
        // was replaced.
        Handler listen = null, results = null;
        try {
            ActivityController<MainActivity> activity = openSection(2);
            TestServer.waitUntil(() -> activity.get().getSupportFragmentManager().findFragmentByTag(RobobetFragment.class.getName()) != null);
            // The wrappers go in after the first load, so only the mode request made on resume is
            // held and only later score requests are counted.
            TestServer.answered();
            // The mode asked again on resume is answered only after the screen is paused.
            listen = hold("get_time_listen", asked, release);
            results = count("get_live_result", polls);
            // The mode is asked again on resume, and hold now delays that answer.
            activity.pause().resume();
            TestServer.waitUntil(() -> asked.getCount() == 0);
            // A poller started by that answer would ask for the scores every 5 s.
            pauseThenAnswerAndWait(activity, release, 11);
            // No score request may come during the 11 s after the late mode answer.
            assertEquals(0, polls.get());
        } finally {
            // Counting down again frees a server thread that may still be held if the test failed
            // before its release.
            release.countDown();
            if (listen != null) server.on("get_time_listen", listen);
            if (results != null) server.on("get_live_result", results);
            LiveHandlers.setListen(server, "socket", 5);
        }
    }

    @Test
    public void liveScoresStarMyGamesAndAllGamesOfPickedDate() throws Exception {
        // Section 5 opens LiveFragment, whose live tab holds the child fragment LiveLiveFragment.
        ActivityController<MainActivity> activity = openSection(5);
        MainActivity main = activity.get();
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(LiveFragment.class.getName()) != null);
        LiveFragment live = (LiveFragment) main.getSupportFragmentManager().findFragmentByTag(LiveFragment.class.getName());
        View screen = live.getView();

        // Live tab: the live match, its score from the socket, the star counts it in "my games".
        TestServer.waitUntil(() -> row(screen, "Барселона") != null);
        // Two loads in flight, as two quick refreshes: the list holds the last answer's matches once.
        LiveLiveFragment liveLive = (LiveLiveFragment) live.getChildFragmentManager().findFragmentByTag("LiveLiveFragment");
        // The first load is let through first, then two loads with the same params are started
        // back to back.
        TestServer.answered();
        liveLive.initLeagues(liveLive.params);
        liveLive.initLeagues(liveLive.params);
        // Both answers come before either callback runs, so the following idle runs them one after
        // the other. This is the case where a list could get the same league twice.
        answeredNotHandled();
        shadowOf(getMainLooper()).idle();
        // A second round of waiting and idling handles any requests that those callbacks started.
        TestServer.answered();
        shadowOf(getMainLooper()).idle();
        // Exactly one league, Лига чемпионов, shows that the two answers did not add up.
        assertEquals(1, liveLive.leaguesLive.size());
        assertEquals("Лига чемпионов", liveLive.leaguesLive.get(0).getLeague());
        // Paused and resumed, as when a match's detail is opened and closed, the tab goes on taking scores.
        activity.pause().resume();
        // Runs after the pause and resume, so a score reaching the live row shows that the score
        // feed went on.
        scoreShown(screen, "Барселона", R.id.txt_result1);
        // Starring the match stores it as a favourite, and the "my games" counter becomes 1.
        row(screen, "Барселона").findViewById(R.id.img_favorit).performClick();
        assertEquals("1", live.txtCountMyLive.getText().toString());

        // My games takes the live list's place, with the starred match's league.
        screen.findViewById(R.id.ll_my_games).performClick();
        TestServer.waitUntil(() -> live.getChildFragmentManager().findFragmentByTag("LiveMyGamesFragment") != null);
        View myGames = live.getChildFragmentManager().findFragmentByTag("LiveMyGamesFragment").getView();
        TestServer.waitUntil(() -> TestServer.find(myGames, "Футбол") != null && TestServer.find(myGames, "Лига чемпионов") != null);
        assertNotNull(TestServer.find(myGames, "Бавария"));
        // The live list's score view is gone from the screen because My games has replaced it.
        assertNull(screen.findViewById(R.id.txt_result1));

        // All games: the leagues of the picked day, the favourite league, a league's matches.
        screen.findViewById(R.id.ll_all_games).performClick();
        TestServer.waitUntil(() -> live.getChildFragmentManager().findFragmentByTag("LiveAllGamesFragment") != null);
        Fragment allGames = live.getChildFragmentManager().findFragmentByTag("LiveAllGamesFragment");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TestServer.waitUntil(() -> toolbar.getMenu().findItem(R.id.action_live_calendar) != null);
        // The calendar is a custom action view, so its view is clicked instead of running the menu
        // item.
        toolbar.getMenu().findItem(R.id.action_live_calendar).getActionView().performClick();
        pickDayOf(LIVE_MATCH);
        View favourite = allGames.getView().findViewById(R.id.recycler_view_favorite);
        View leagues = allGames.getView().findViewById(R.id.recycler_view_main);
        TestServer.waitUntil(() -> TestServer.find(favourite, "Лига чемпионов") != null && row(leagues, "Лига чемпионов") != null);
        // The Лига чемпионов row counts one live game, the seeded live match.
        assertEquals("1", text(row(leagues, "Лига чемпионов"), R.id.txt_games_live));
        assertNull(screen.findViewById(R.id.txt_result1));

        row(leagues, "Лига чемпионов").performClick();
        // Robolectric only records the started intent, so the test builds LiveLeagueActivity from
        // that intent itself.
        Intent open = shadowOf(main).getNextStartedActivity();
        LiveLeagueActivity league = Robolectric.buildActivity(LiveLeagueActivity.class, open).setup().get();
        TestServer.waitUntil(() -> TestServer.find(league.findViewById(R.id.recycler_view), "Барселона") != null);
        assertEquals("Лига чемпионов", text(league.getWindow().getDecorView(), R.id.txt_league));

        // A day without matches: "Нет матчей".
        toolbar.getMenu().findItem(R.id.action_live_calendar).getActionView().performClick();
        // A week from today, when the test expects no matches.
        pickDay(LocalDate.now().plusDays(7));
        TestServer.waitUntil(() -> TestServer.find(allGames.getView(), "Нет матчей") != null);
        // Both the favourite list and the league list must empty, not keep the previous day's
        // rows.
        TestServer.waitUntil(() -> row(leagues, "Лига чемпионов") == null && TestServer.find(favourite, "Лига чемпионов") == null);

        // Back on Live, the live list alone.
        screen.findViewById(R.id.ll_live).performClick();
        TestServer.waitUntil(() -> screen.findViewById(R.id.txt_result1) != null);
        // The live tab shows no favourite list, which belongs only to All games.
        assertNull(screen.findViewById(R.id.recycler_view_favorite));
    }

    @Test
    public void liveGamesAnswerAfterTheScreenIsLeftIsDropped() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The games request of the Live section is held until Robobet has replaced it.
        Handler games = hold("get_sport_result", asked, release);
        try {
            MainActivity main = openSection(5).get();
            TestServer.waitUntil(() -> asked.getCount() == 0);
            Fragment live = main.getSupportFragmentManager().findFragmentByTag(LiveFragment.class.getName());
            // Robobet replaces Live before the games answer comes.
            main.findViewById(R.id.formenu2).performClick();
            // A null context means the Live fragment has been detached before its answer is let
            // through.
            TestServer.waitUntil(() -> live.getContext() == null);
            // The late answer is dropped, without a crash.
            release.countDown();
            TestServer.answered();
            // Running the queued callbacks is the real check: the test passes if handling the late
            // answer throws nothing.
            shadowOf(getMainLooper()).idle();
        } finally {
            release.countDown();
            server.on("get_sport_result", games);
        }
    }

    @Test
    public void liveTimeModeAnswerAfterPauseStartsNoPolling() throws Exception {
        // "time" mode with a 60 s interval. The wrappers go in before the section opens, so the
        // very first mode request is held.
        LiveHandlers.setListen(server, "time", 60);
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger polls = new AtomicInteger();
        Handler listen = hold("get_time_listen", asked, release);
        Handler results = count("get_live_result", polls);
        try {
            ActivityController<MainActivity> activity = openSection(5);
            TestServer.waitUntil(() -> asked.getCount() == 0);
            // The mode answer comes after the screen is paused: no poller starts.
            pauseThenAnswerAndWait(activity, release, 61);
            assertEquals(0, polls.get());
        } finally {
            release.countDown();
            server.on("get_time_listen", listen);
            server.on("get_live_result", results);
            LiveHandlers.setListen(server, "socket", 5);
        }
    }
}
