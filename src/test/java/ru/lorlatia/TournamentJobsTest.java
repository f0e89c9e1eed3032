/*
 * Drives the app's tournament screens under Robolectric against the in-process TestServer,
 * clicking real views and checking either what the screens show or what the server's store
 * recorded. Loads finish asynchronously, so every check after an action polls with
 * TestServer.waitUntil before it asserts. The helper next follows the Intent an activity just
 * started into a fully set-up activity. The helper shown reaches the view of the fragment that
 * currently sits in R.id.fragments_container, where these screens put their content. Tests that
 * swap a server handler or add seed data put the originals back in a finally block, so the change
 * ends with the test.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.lorlatia.CreateForecastJobsTest.dialogSaying;
import static ru.lorlatia.CreateForecastJobsTest.pick;
import static ru.lorlatia.CreateForecastJobsTest.row;
import static ru.lorlatia.CreateForecastJobsTest.shownList;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.lorlatia.ModelsResponse.TournamentsResponse.Tournament;
import ru.lorlatia.stubserver.StubServer;
import ru.lorlatia.ui.tournaments.TournamentActivity;
import ru.lorlatia.ui.tournaments.place_bets.TournamentPlaceBetActivity;
import ru.lorlatia.ui.tournaments.rating.TournamentRatingActivity;

@RunWith(RobolectricTestRunner.class)
public class TournamentJobsTest {

    /**
     * Builds the activity from the Intent that `from` last started, so its extras arrive as the
     * app sent them; getNextStartedActivity takes that Intent off Robolectric's queue, so each
     * started activity can be followed only once.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while no fragment sits in the container, and Fragment.getView is also null
     * before the fragment has created its view.
     */
    private static View shown(FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        return f == null ? null : f.getView();
    }

    @Test
    public void betPlacedInCurrentTournamentShowsInMyBetsAndRating() throws Exception {
        // Logs the test user in before the main screen is built, then opens the lists of current
        // and ended tournaments.
        TestServer.logIn("maria");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.formenu14).performClick();
        TestServer.waitUntil(() -> row(shownList(main, R.id.rv_current_tournaments), "Весенний турнир") != null
                && row(shownList(main, R.id.rv_ended_tournaments), "Зимний турнир") != null);
        View ended = row(shownList(main, R.id.rv_ended_tournaments), "Зимний турнир");
        // The ended row may be listed before its podium names are filled in, so the test waits for
        // the first-place name rather than asserting at once; the profit text keeps a leading
        // space, " +10%".
        TestServer.waitUntil(() -> "alex".equals(text(ended, R.id.first_place_name)));
        assertEquals("tipster", text(ended, R.id.second_place_name));
        assertEquals(" +10%", text(ended, R.id.first_place_profit));

        ended.findViewById(R.id.btn_results).performClick();
        // Results opens the rating screen for the ended tournament, which must list three players;
        // the second-place player shows one loss and no draws.
        TournamentRatingActivity rating = next(main, TournamentRatingActivity.class);
        TestServer.waitUntil(() -> row(shownList(rating, R.id.rv_info), "maria") != null);
        assertEquals(3, shownList(rating, R.id.rv_info).getChildCount());
        // tipster lost his one bet
        View tipster = row(shownList(rating, R.id.rv_info), "tipster");
        assertEquals("1", text(tipster, R.id.tv_lose));
        assertEquals("0", text(tipster, R.id.tv_draw));

        // stakes not evenly spaced: 50, 75, 150, 200
        TestServer.get().store.list("tournaments").get(0).getAsJsonObject().getAsJsonArray("stakes").set(1, new JsonPrimitive(75));
        // The stake change is made before the bet screen is opened, so that screen works from the
        // new list.
        View current = row(shownList(main, R.id.rv_current_tournaments), "Весенний турнир");
        current.findViewById(R.id.place_a_bet).performClick();
        TournamentPlaceBetActivity place = next(main, TournamentPlaceBetActivity.class);
        // Picks are made in the order the form offers them: bookmaker, sport, league, match, then
        // the outcome П2; the form then starts at the last stake, 200.
        pick(place, "Букмекер Один");
        pick(place, "Футбол");
        pick(place, "Премьер-лига");
        pick(place, "Зенит - Спартак");
        pick(place, "П2");
        TestServer.waitUntil(() -> shown(place).findViewById(R.id.percentBet) != null && "200 vrur".equals(text(shown(place), R.id.percentBet)));
        ((SeekBar) shown(place).findViewById(R.id.countBets)).setProgress(1);
        // Progress 1 picks the second stake. If the stakes were spaced evenly from 50 to 200 over
        // the bar's three steps, step 1 would give 50 + 150 / 3 = 100, so 75 proves that the bar
        // indexes the server's stake list.
        assertEquals("75 vrur", text(shown(place), R.id.percentBet));
        // Creating the forecast waits for the success dialog and closes it; the last record in
        // tournament_bets must then hold stake 75, which checks the value sent and not only the
        // label.
        shown(place).findViewById(R.id.createForecast).performClick();
        TestServer.waitUntil(() -> dialogSaying("Прогноз успешно создан") != null);
        dialogSaying("Прогноз успешно создан").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonArray bets = TestServer.get().store.list("tournament_bets");
        assertEquals(75, bets.get(bets.size() - 1).getAsJsonObject().get("stake").getAsInt());

        // The same tournament row also opens the tournament page, whose bet counter must read 1
        // for the bet just placed.
        current.findViewById(R.id.btn_open_tournament).performClick();
        TournamentActivity tournament = next(main, TournamentActivity.class);
        TestServer.waitUntil(() -> "Ставок: 1".equals(text(shown(tournament), R.id.num_of_bets)));
        // My bets must show exactly one row, by the logged-in user, with outcome П2 for the Зенит
        // match.
        tournament.findViewById(R.id.my_bets).performClick();
        TestServer.waitUntil(() -> row(shownList(tournament, R.id.recycler_view), "Зенит") != null);
        RecyclerView myBets = shownList(tournament, R.id.recycler_view);
        assertEquals(1, myBets.getChildCount());
        assertEquals("maria", text(myBets.getChildAt(0), R.id.txt_author));
        assertEquals("П2", text(myBets.getChildAt(0), R.id.text_odds));

        // Leaves the my-bets fragment before the conditions are opened.
        tournament.getSupportFragmentManager().popBackStackImmediate();
        tournament.findViewById(R.id.tournament_conditions).performClick();
        // The conditions show an initial bank of 1000 and a button for the user's bookmaker login.
        TestServer.waitUntil(() -> shown(tournament).findViewById(R.id.login_bk) != null && text(shown(tournament), R.id.initial_bank).equals("1000"));
        tournament.findViewById(R.id.login_bk).performClick();
        // The dialog's text field is the first child of the AlertDialog's custom frame,
        // androidx.appcompat.R.id.custom, which holds a view given through setView; confirming the
        // dialog must update the label to the entered login.
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) login.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("maria-bk");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> text(shown(tournament), R.id.login_bk).equals("Ваш логин БК: maria-bk"));
    }

    /**
     * Starts the bet screen directly, with a Tournament that holds only stage id 1, while the
     * sports handler throws, and expects the R.string.error toast once a bookmaker is picked.
     */
    @Test
    public void aFailedSportsRequestOfATournamentBetShowsTheErrorToast() {
        // on returns the handler it replaces, and the finally block puts that handler back.
        StubServer.Handler sports = TestServer.get().on("addtipsturnir/getsports", r -> {
            throw new IllegalStateException("server error");
        });
        try {
            Tournament spring = new Tournament();
            spring.setIdstage("1");
            TournamentPlaceBetActivity place = Robolectric.buildActivity(TournamentPlaceBetActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TournamentPlaceBetActivity.class).putExtra("tournament_extra", spring)).setup().get();
            pick(place, "Букмекер Один");
            TestServer.waitUntil(() -> place.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestServer.get().on("addtipsturnir/getsports", sports);
        }
    }

    /**
     * Checks paging of the rating list: after a failed page request, the next scroll to the end
     * asks for the same page again instead of skipping it.
     */
    @Test
    public void aFailedRatingPageIsAskedForAgainOnTheNextScroll() {
        // 21 more players of the ended tournament make 24 rows: a page of 20 and one of 4.
        JsonObject seed = TestServer.get().store.seed;
        // Both users arrays are deep-copied first, because the loop adds to the live arrays and
        // the finally block restores these copies.
        JsonObject winter = TestServer.get().store.list("tournaments").get(1).getAsJsonObject();
        JsonArray users = seed.getAsJsonArray("users").deepCopy(), players = winter.getAsJsonArray("users").deepCopy();
        // Ids 201 to 221 make 21 users, each added to the seed's users and to this tournament's
        // player ids.
        for (int id = 201; id <= 221; id++) {
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("name", "user" + id);
            seed.getAsJsonArray("users").add(user);
            winter.getAsJsonArray("users").add(id);
        }
        // The pages asked for; the first ask for page 1 fails.
        List<String> pages = new CopyOnWriteArrayList<>();
        // A one-element array lets the lambda reach the handler it wraps, since Java lambdas
        // capture only effectively final locals and the handler is known only after on returns;
        // rating[0] then holds the previous handler, which each request is passed on to.
        StubServer.Handler[] rating = new StubServer.Handler[1];
        rating[0] = TestServer.get().on("get_user_rating", r -> {
            if ("turnir".equals(r.get("type"))) pages.add(r.get("page"));
            // pages already holds this request, so a frequency of 1 means the first ask for page
            // 1; only that ask throws, and later asks pass to the old handler.
            if ("turnir".equals(r.get("type")) && "1".equals(r.get("page")) && Collections.frequency(pages, "1") == 1)
                throw new IllegalStateException("server error");
            return rating[0].handle(r);
        });
        try {
            Tournament ended = new Tournament();
            ended.setIdstage("2");
            TournamentRatingActivity screen = Robolectric.buildActivity(TournamentRatingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TournamentRatingActivity.class).putExtra("tournament_extra", ended)).setup().get();
            TestServer.waitUntil(() -> shownList(screen, R.id.rv_info) != null && shownList(screen, R.id.rv_info).getChildCount() > 0);
            RecyclerView list = shownList(screen, R.id.rv_info);
            View progress = shown(screen).findViewById(R.id.progress_bar);
            // The first page leaves 20 rows and the spinner hidden; the scroll past the end then
            // asks for page 1, which fails, and the wait is for that second request to finish.
            TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 20 && !progress.isShown());
            list.scrollBy(0, 100000);
            TestServer.waitUntil(() -> pages.size() == 2 && !progress.isShown());
            // the user drags up and down to the end again
            list.scrollBy(0, -200);
            // Touch events are sent as well as scrolls: a down at y 300, then a move to y 100 ten
            // milliseconds later.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
            list.scrollBy(0, 100000);
            TestServer.waitUntil(() -> pages.size() == 3 && !progress.isShown());
            // Pages count from 0; the repeated "1" shows that the failure left the next page
            // number unchanged, and the 24 rows are the 20 of page 0 and the 4 of page 1.
            assertEquals(Arrays.asList("0", "1", "1"), pages);
            assertEquals(24, list.getAdapter().getItemCount());
        } finally {
            // Restores the handler and both users arrays, the seed's and the tournament's.
            TestServer.get().on("get_user_rating", rating[0]);
            seed.add("users", users);
            winter.add("users", players);
        }
    }
}
