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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.lorlatia.Fragments.LiveFragment;
import ru.lorlatia.Fragments.RobobetFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.stubserver.LiveHandlers;
import ru.lorlatia.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    /** The seeded live match Барселона - Бавария and its Robobet pick. */
    private static final int LIVE_MATCH = 1001;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        AccountsDataSource accounts = new AccountsDataSource(RuntimeEnvironment.getApplication());
        accounts.open();
        accounts.createGuestAccount();
    }

    private static ActivityController<MainActivity> openSection(int section) {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = activity.get();
        main.findViewById(main.getResources().getIdentifier("formenu" + section, "id", main.getPackageName())).performClick();
        return activity;
    }

    private static View row(View root, String text) {
        View v = TestServer.find(root, text);
        while (v != null && v.getId() != R.id.root) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks the day of the match in the date dialog the click opened. */
    private void pickDayOf(int matchId) {
        pickDay(Instant.ofEpochMilli(LiveHandlers.start(server, matchId)).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    private void pickDay(LocalDate day) {
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Scores the live match until the screen under root shows it, then puts the score back. */
    private void scoreShown(View root, String home, int resultId) {
        int[] before = LiveHandlers.score(server, LIVE_MATCH);
        try {
            TestServer.waitUntil(() -> {
                LiveHandlers.setScore(server, LIVE_MATCH, before[0] + 1, before[1]);
                View row = row(root, home);
                return row != null && text(row, resultId).equals(String.valueOf(before[0] + 1));
            });
        } finally {
            LiveHandlers.setScore(server, LIVE_MATCH, before[0], before[1]);
        }
    }

    /** Opens Robobet: the highlighted first sport's picks of today, then those of the live match's day. */
    private View robobetOnLiveMatchDay(MainActivity main) {
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(RobobetFragment.class.getName()) != null);
        View screen = main.getSupportFragmentManager().findFragmentByTag(RobobetFragment.class.getName()).getView();
        TestServer.waitUntil(() -> TestServer.find(screen, "Футбол") != null && TestServer.find(screen, "Хоккей") != null);
        // Of the football matches, the live one or the one starting 3 h later is today, whatever the hour.
        TestServer.waitUntil(() -> row(screen, "Барселона") != null || row(screen, "Зенит") != null);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TestServer.waitUntil(() -> toolbar.getMenu().findItem(R.id.action_calendar) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_calendar, 0);
        pickDayOf(LIVE_MATCH);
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
        scoreShown(screen, "Барселона", R.id.txt_score1);

        row(screen, "Барселона").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPrognozDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", detail.getStringExtra("result"));

        // In the server's "time" mode the scores are polled every interval, in seconds.
        LiveHandlers.setListen(server, "time", 60);
        int[] before = LiveHandlers.score(server, LIVE_MATCH);
        try {
            View polled = robobetOnLiveMatchDay(openSection(2).get());
            TestServer.answered();
            LiveHandlers.setScore(server, LIVE_MATCH, before[0] + 1, before[1]);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            TestServer.answered();
            shadowOf(getMainLooper()).idle();
            assertEquals(String.valueOf(before[0]), text(row(polled, "Барселона"), R.id.txt_score1));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            TestServer.waitUntil(() -> text(row(polled, "Барселона"), R.id.txt_score1).equals(String.valueOf(before[0] + 1)));
        } finally {
            LiveHandlers.setListen(server, "socket", 5);
            LiveHandlers.setScore(server, LIVE_MATCH, before[0], before[1]);
        }
    }

    @Test
    public void liveScoresStarMyGamesAndAllGamesOfPickedDate() {
        ActivityController<MainActivity> activity = openSection(5);
        MainActivity main = activity.get();
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(LiveFragment.class.getName()) != null);
        LiveFragment live = (LiveFragment) main.getSupportFragmentManager().findFragmentByTag(LiveFragment.class.getName());
        View screen = live.getView();

        // Live tab: the live match, its score from the socket, the star counts it in "my games".
        TestServer.waitUntil(() -> row(screen, "Барселона") != null);
        // Paused and resumed, as when a match's detail is opened and closed, the tab goes on taking scores.
        activity.pause().resume();
        scoreShown(screen, "Барселона", R.id.txt_result1);
        row(screen, "Барселона").findViewById(R.id.img_favorit).performClick();
        assertEquals("1", live.txtCountMyLive.getText().toString());

        // My games takes the live list's place, with the starred match's league.
        screen.findViewById(R.id.ll_my_games).performClick();
        TestServer.waitUntil(() -> live.getChildFragmentManager().findFragmentByTag("LiveMyGamesFragment") != null);
        View myGames = live.getChildFragmentManager().findFragmentByTag("LiveMyGamesFragment").getView();
        TestServer.waitUntil(() -> TestServer.find(myGames, "Футбол") != null && TestServer.find(myGames, "Лига чемпионов") != null);
        assertNotNull(TestServer.find(myGames, "Бавария"));
        assertNull(screen.findViewById(R.id.txt_result1));

        // All games: the leagues of the picked day, the favourite league, a league's matches.
        screen.findViewById(R.id.ll_all_games).performClick();
        TestServer.waitUntil(() -> live.getChildFragmentManager().findFragmentByTag("LiveAllGamesFragment") != null);
        Fragment allGames = live.getChildFragmentManager().findFragmentByTag("LiveAllGamesFragment");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TestServer.waitUntil(() -> toolbar.getMenu().findItem(R.id.action_live_calendar) != null);
        toolbar.getMenu().findItem(R.id.action_live_calendar).getActionView().performClick();
        pickDayOf(LIVE_MATCH);
        View favourite = allGames.getView().findViewById(R.id.recycler_view_favorite);
        View leagues = allGames.getView().findViewById(R.id.recycler_view_main);
        TestServer.waitUntil(() -> TestServer.find(favourite, "Лига чемпионов") != null && row(leagues, "Лига чемпионов") != null);
        assertEquals("1", text(row(leagues, "Лига чемпионов"), R.id.txt_games_live));
        assertNull(screen.findViewById(R.id.txt_result1));

        row(leagues, "Лига чемпионов").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        LiveLeagueActivity league = Robolectric.buildActivity(LiveLeagueActivity.class, open).setup().get();
        TestServer.waitUntil(() -> TestServer.find(league.findViewById(R.id.recycler_view), "Барселона") != null);
        assertEquals("Лига чемпионов", text(league.getWindow().getDecorView(), R.id.txt_league));

        // A day without matches: "Нет матчей".
        toolbar.getMenu().findItem(R.id.action_live_calendar).getActionView().performClick();
        pickDay(LocalDate.now().plusDays(7));
        TestServer.waitUntil(() -> TestServer.find(allGames.getView(), "Нет матчей") != null);
        TestServer.waitUntil(() -> row(leagues, "Лига чемпионов") == null && TestServer.find(favourite, "Лига чемпионов") == null);

        // Back on Live, the live list alone.
        screen.findViewById(R.id.ll_live).performClick();
        TestServer.waitUntil(() -> screen.findViewById(R.id.txt_result1) != null);
        assertNull(screen.findViewById(R.id.recycler_view_favorite));
    }
}
