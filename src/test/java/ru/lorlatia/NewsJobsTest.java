/*
 * Robolectric tests of the forecast feed and its detail screens, run against TestServer's stub
 * with a logged-in user. They cover feed paging, row buttons, the comments and filter dialogs, the
 * "my forecasts" tab with pull to refresh, the prognoz detail with comments and last games, its
 * Robobet mode, and the express detail. Loads finish asynchronously, so the helpers wait through
 * TestServer.waitUntil for fragments, dialogs, started intents and list rows before reading them.
 * started consumes each recorded intent, so button clicks are checked in the order they start
 * screens.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.lorlatia.ModelsResponse.robobet.RobobetDataView;
import ru.lorlatia.ui.forecast.ListNewsFragment;
import ru.lorlatia.ui.forecast.MyForecastFragment;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Before
    public void setUp() {
        // The server returned here is not kept; tests call TestServer.get() again when they need
        // its store or base URL.
        TestServer.get();
    }

    private static MainActivity openFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // formenu4 opens the feed, whose fragment is then waited for in fragments_container.
        main.findViewById(R.id.formenu4).performClick();
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragments_container) != null);
        return main;
    }

    /** The row of the list that shows this text, scrolling to it; null when no row does. */
    private static View row(RecyclerView list, String text) {
        // Off-screen items have no view holder, so each position is scrolled to and laid out
        // before it is checked. Scrolling to the last position also lets the list load its next
        // page. Returns null when no row shows the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestServer.waitUntil(() -> !list.isLayoutRequested());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && TestServer.find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static View dialogView(FragmentManager fragments, String tag) {
        // Dialog fragments are added asynchronously, so the tag is waited for before the view is
        // read.
        TestServer.waitUntil(() -> fragments.findFragmentByTag(tag) != null);
        return fragments.findFragmentByTag(tag).getView();
    }

    private static <T extends Fragment> T child(Fragment host, Class<T> type) {
        // Waits for a child fragment of the type whose view exists, then returns the first child
        // of that type.
        TestServer.waitUntil(() -> host.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return type.cast(host.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static Intent started(Activity activity) {
        // peek leaves the intent in place; get then removes it, so the next call sees the next
        // started screen.
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void feedPagesFiltersCommentsAndOpensRowScreens() throws Exception {
        TestServer.logIn("maria");
        MainActivity main = openFeed();
        ListNewsFragment feed = child(main.getCurFragment(), ListNewsFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> row(list, "СКА дома сильнее") != null);
        // the oldest forecast is on a later page, loaded as the list scrolls to its end
        TestServer.waitUntil(() -> row(list, "Хозяева сильнее дома") != null);
        // This row is on a later page, so reaching it shows that paging works.
        View single = row(list, "Хозяева сильнее дома");
        // a settled forecast shows its result, also in a row that showed an unsettled one before
        assertTrue(single.findViewById(R.id.txt_result).isShown());
        single.findViewById(R.id.btn_more).performClick();
        // Each button starts its own screen. The consumed intents are checked in click order:
        // detail with id "5000", last games, then analytics.
        assertEquals("5000", started(main).getStringExtra("result"));
        single.findViewById(R.id.img_statistic).performClick();
        assertEquals(NewsLastGamesActivity.class.getName(), started(main).getComponent().getClassName());
        single.findViewById(R.id.img_graphic).performClick();
        assertEquals(NewsAnalyticsActivity.class.getName(), started(main).getComponent().getClassName());

        row(list, "Ничья в Мюнхене").findViewById(R.id.img_comments).performClick();
        // The comments dialog is added to the activity's fragment manager, while the filter dialog
        // below is added to the feed's child manager, though both use this tag.
        View dialog = dialogView(main.getSupportFragmentManager(), "ListNewsFilter");
        ((EditText) dialog.findViewById(R.id.txt_write_comment)).setText("Поддерживаю");
        dialog.findViewById(R.id.img_send).performClick();
        TestServer.waitUntil(() -> row(dialog.findViewById(R.id.listView), "Поддерживаю") != null);

        shadowOf(main).clickMenuItem(R.id.action_filter_list_news);
        View filter = dialogView(feed.getChildFragmentManager(), "ListNewsFilter");
        Spinner types = filter.findViewById(R.id.spin_types);
        TestServer.waitUntil(() -> types.getAdapter() != null);
        // Type position 2 sets the feed's category_id to "2" before the filter is applied.
        types.setSelection(2);
        TestServer.waitUntil(() -> "2".equals(feed.params.get("category_id")));
        filter.findViewById(R.id.btn_main).performClick();
        // After the filter, the hockey forecast leaves the list and the draw forecast stays.
        TestServer.waitUntil(() -> row(list, "СКА дома сильнее") == null);
        assertNotNull(row(list, "Ничья в Мюнхене"));

        // reopened, the dialog shows the last choice again
        shadowOf(main).clickMenuItem(R.id.action_filter_list_news);
        // A reopened dialog has new views, so the test waits until the spinner found is not the
        // old one before reading its selection.
        TestServer.waitUntil(() -> dialogView(feed.getChildFragmentManager(), "ListNewsFilter").findViewById(R.id.spin_types) != types);
        Spinner reopened = dialogView(feed.getChildFragmentManager(), "ListNewsFilter").findViewById(R.id.spin_types);
        TestServer.waitUntil(() -> reopened.getAdapter() != null);
        assertEquals(2, reopened.getSelectedItemPosition());

        // a choice that matches nothing: "no data", and the last choice's rows go
        Spinner sports = dialogView(feed.getChildFragmentManager(), "ListNewsFilter").findViewById(R.id.spin_sports);
        // The sport list fills after the type is set, so position 4 is selected only once it
        // exists. It refines the category to "2.s2".
        TestServer.waitUntil(() -> sports.getCount() > 4);
        sports.setSelection(4);
        TestServer.waitUntil(() -> "2.s2".equals(feed.params.get("category_id")));
        dialogView(feed.getChildFragmentManager(), "ListNewsFilter").findViewById(R.id.btn_main).performClick();
        // That category matches nothing, so the no-data view shows and the earlier rows go.
        TestServer.waitUntil(() -> feed.getView().findViewById(R.id.rl_not_data).isShown());
        assertNull(row(list, "Ничья в Мюнхене"));

        // a sport, then the sport placeholder again: the type's own category, and its rows
        shadowOf(main).clickMenuItem(R.id.action_filter_list_news);
        TestServer.waitUntil(() -> dialogView(feed.getChildFragmentManager(), "ListNewsFilter").findViewById(R.id.spin_sports) != sports);
        View last = dialogView(feed.getChildFragmentManager(), "ListNewsFilter");
        Spinner lastTypes = last.findViewById(R.id.spin_types), lastSports = last.findViewById(R.id.spin_sports);
        TestServer.waitUntil(() -> lastTypes.getSelectedItemPosition() == 2 && lastSports.getCount() > 4);
        lastSports.setSelection(4);
        TestServer.waitUntil(() -> "2.s2".equals(feed.params.get("category_id")));
        // Going back to placeholder 0 sets the category to the type's own value "2", as the assert
        // after the layout checks.
        lastSports.setSelection(0);
        TestServer.waitUntil(() -> !lastSports.isLayoutRequested());
        assertEquals("2", feed.params.get("category_id"));
        last.findViewById(R.id.btn_main).performClick();
        TestServer.waitUntil(() -> row(list, "Ничья в Мюнхене") != null);
    }

    @Test
    public void loggedInFeedHasMyForecastsTab() throws Exception {
        TestServer.logIn("tipster");
        MainActivity main = openFeed();
        ((ViewPager) main.getCurFragment().getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        MyForecastFragment mine = child(main.getCurFragment(), MyForecastFragment.class);
        RecyclerView list = mine.getView().findViewById(R.id.emptyList);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertNotNull(row(list, "СКА"));

        // two more from elsewhere: pull to refresh fetches anew and shows all four, not a page of three
        int seeded = TestServer.get().store.list("forecasts").size();
        // Both forecasts are posted straight to the stub, so the app learns of them only by
        // fetching again.
        postForecast("1002_1_p1", "Первый новый");
        postForecast("2000_1_x", "Второй новый");
        SwipeRefreshLayout refresh = mine.getView().findViewById(R.id.refreshEmptyList);
        // The refresh handler is called directly with the spinner set, as a pull gesture would.
        // Four rows show that it fetched all forecasts rather than a page of three.
        refresh.setRefreshing(true);
        mine.onRefresh();
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Other tests count the seeded forecasts.
        while (TestServer.get().store.list("forecasts").size() > seeded) {
            // Removing at index seeded again and again drops the rows added after the seeded ones,
            // since each removal shifts the rest down.
            TestServer.get().store.list("forecasts").remove(seeded);
        }
    }

    /** tipster posts a forecast from another device, as the create-forecast screen does. */
    @SuppressWarnings("unchecked")
    private static void postForecast(String outcome, String text) throws Exception {
        // Logs tipster into the stub store directly to get a user_token and user_token_id for the
        // request.
        Map<String, String> session = (Map<String, String>) TestServer.get().store.login(TestServer.get().store.findUser("tipster")).get("data");
        // Sends a GET to the API address in the lorlatia.api system property. Opening and closing
        // the stream sends the request and throws the answer away. Only the text is URL-encoded,
        // as UTF-8, because it has Cyrillic letters.
        new URL(System.getProperty("lorlatia.api") + "?action=addtips&sub_action=setbets&typesum=0&sum=100"
                + "&user_token=" + session.get("user_token") + "&user_token_id=" + session.get("user_token_id")
                + "&idoutcome=" + outcome + "&short_story=" + URLEncoder.encode(text, "UTF-8")).openStream().close();
    }

    @Test
    public void forecastDetailShowsForecastCommentsLastGamesAndPostsComment() throws Exception {
        TestServer.logIn("alex");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsPrognozDetailActivity.class)
                .putExtra("result", "5102");
        NewsPrognozDetailActivity detail = Robolectric.buildActivity(NewsPrognozDetailActivity.class, open).setup().get();
        View root = detail.findViewById(R.id.root_layout);
        // Waits until both the author and the forecast text are shown on the detail screen.
        TestServer.waitUntil(() -> TestServer.find(root, "tipster") != null && TestServer.find(root, "СКА дома сильнее") != null);
        TestServer.waitUntil(() -> "СКА - ЦСКА".contentEquals(((TextView) detail.findViewById(R.id.txt_last_games_h2h)).getText()));
        RecyclerView h2h = detail.findViewById(R.id.recycler_view_last_games_h2h);
        TestServer.waitUntil(() -> h2h.getAdapter() != null && h2h.getAdapter().getItemCount() >= 2);

        ((EditText) detail.findViewById(R.id.txt_write_comment)).setText("Согласен с автором");
        detail.findViewById(R.id.img_send).performClick();
        RecyclerView comments = detail.findViewById(R.id.list_comments_view);
        TestServer.waitUntil(() -> row(comments, "Согласен с автором") != null);

        detail.findViewById(R.id.img_add_to_favorite_forecasters).performClick();
        // Either outcome passes: a toast saying the user already follows the author, or the dialog
        // with that tag.
        TestServer.waitUntil(() -> ShadowToast.showedToast("Вы уже подписались")
                || detail.getSupportFragmentManager().findFragmentByTag("ListNewsFilter") != null);

        Intent last = new Intent(RuntimeEnvironment.getApplication(), NewsLastGamesActivity.class)
                .putExtra("prognoz", "5102").putExtra("type", "prognoz").putExtra("num", 0);
        // Built on its own from the same forecast id, with type "prognoz" and num 0 passed as
        // extras.
        NewsLastGamesActivity games = Robolectric.buildActivity(NewsLastGamesActivity.class, last).setup().get();
        TestServer.waitUntil(() -> "ЦСКА".contentEquals(((TextView) games.findViewById(R.id.txt_command2)).getText()));
        RecyclerView home = games.findViewById(R.id.recycler_view_last_games_home);
        TestServer.waitUntil(() -> home.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void robobetModeShowsPickAndFieldAnimation() {
        String img = TestServer.get().baseUrl() + "img/team100.png";
        // The pick comes in full through the "robobet" extra, so its fields are shown without a
        // request. The percentage text is checked right after setup, with no wait.
        RobobetDataView pick = new Gson().fromJson("{\"id\":7000,\"date\":\"1700000000\",\"home\":\"Спартак\",\"away\":\"Зенит\","
                + "\"league\":\"Премьер-лига\",\"result\":\"2:1\",\"result_home\":\"2\",\"result_away\":\"1\",\"odds\":\"П1\","
                + "\"kf_home\":\"2.10\",\"kf_draw\":\"3.30\",\"kf_away\":\"3.40\",\"percent_home\":\"52\",\"percent_draw\":\"26\","
                + "\"percent_away\":\"22\",\"percent_home_color\":\"#689f38\",\"percent_draw_color\":\"#0277bd\","
                + "\"percent_away_color\":\"#e53935\",\"logo_home\":\"" + img + "\",\"logo_away\":\"" + img + "\"}", RobobetDataView.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsPrognozDetailActivity.class)
                .putExtra("result", "7000").putExtra("robobet", pick).putExtra("type_odds", "turnir");
        NewsPrognozDetailActivity detail = Robolectric.buildActivity(NewsPrognozDetailActivity.class, open).setup().get();
        assertEquals("52%", ((TextView) detail.findViewById(R.id.txt_persent_home)).getText().toString());
        TestServer.waitUntil(() -> detail.findViewById(R.id.web_view_field).getVisibility() == View.VISIBLE);
        TestServer.waitUntil(() -> "Спартак - Зенит".contentEquals(((TextView) detail.findViewById(R.id.txt_last_games_h2h)).getText()));
        // In this mode the comments card is not shown.
        assertFalse(detail.findViewById(R.id.card_comments).isShown());
    }

    @Test
    public void expressDetailShowsLegsAndComments() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsExpressDetailActivity.class)
                .putExtra("result", "5001");
        NewsExpressDetailActivity detail = Robolectric.buildActivity(NewsExpressDetailActivity.class, open).setup().get();
        RecyclerView legs = detail.findViewById(R.id.recycler_view);
        // Two legs, one with СКА and one with Зенит, then a comment, and the author's name
        // somewhere in the content view.
        TestServer.waitUntil(() -> legs.getAdapter().getItemCount() == 2);
        assertNotNull(row(legs, "СКА"));
        assertNotNull(row(legs, "Зенит"));
        RecyclerView comments = detail.findViewById(R.id.list_comments_view);
        TestServer.waitUntil(() -> row(comments, "Рискованно") != null);
        assertNotNull(TestServer.find(detail.findViewById(android.R.id.content), "tipster"));
    }
}
