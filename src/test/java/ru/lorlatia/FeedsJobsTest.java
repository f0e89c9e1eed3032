/*
 * Robolectric tests of the search, favourite-forecast, subscribed-author and push-settings
 * sections, run against the shared TestServer stub. A section is opened by clicking drawer item
 * formenu<n> in a fresh MainActivity. The rows helper waits until every adapter item is laid out
 * as a child and the texts meet a condition; the tall h1600dp screen lets whole lists fit so that
 * can hold. Row menus open a PopupWindow whose ListView items are matched by title, filter dialogs
 * are found by fragment tag, and spinners are set by visible text. Tests that replace a stub
 * handler restore the old one in finally, since the server is shared.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.lorlatia.Fragments.SearchFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.stubserver.StubServer;

/**
 * A 1600dp-high screen so every row of these lists is laid out, which the rows helper needs: it
 * waits for getChildCount to equal the adapter's item count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FeedsJobsTest {

    @Before
    public void setUp() {
        // Gets the shared TestServer before each test.
        TestServer.get();
    }

    private static MainActivity openSection(String user, int section) throws Exception {
        TestServer.logIn(user);
        return openSection(section);
    }

    private static MainActivity openSection(int section) {
        // A fresh activity per call, so opening a section again reloads its data from the stub
        // server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(main.getResources().getIdentifier("formenu" + section, "id", main.getPackageName())).performClick();
        // Waits for the container's fragment and its view, because the section is shown after the
        // click's transaction runs.
        TestServer.waitUntil(() -> shown(main) != null && shown(main).getView() != null);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    /** Waits until every row of the list is laid out and the rows' texts in that view meet the condition. */
    private static RecyclerView rows(View root, int listId, int textId, Predicate<List<String>> until) {
        RecyclerView list = root.findViewById(listId);
        // Never holds if some items are off screen, because only laid-out children are counted; an
        // empty list passes this check with item count 0 and child count 0.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == list.getChildCount() && until.test(texts(list, textId)));
        return list;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Texts come in child order, so an index into this list is also a child index for
        // getChildAt.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list, i, id));
        return texts;
    }

    private static String text(RecyclerView list, int row, int id) {
        // Assumes the row has a TextView with this id; otherwise the cast or the call fails with
        // an exception.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Opens the row's menu and picks the item with that title. */
    private static void pick(RecyclerView list, int row, String title) {
        // ll_settings is the row's menu button, and the popup it opens is read back as the
        // application's latest popup window.
        list.getChildAt(row).findViewById(R.id.ll_settings).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's items are taken from the first ListView found in its content and matched by
        // each item's toString.
        ListView items = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, 0);
                // Dismisses the popup by hand after the item click, so a later pick reads a new
                // latest popup.
                popup.dismiss();
                return;
            }
        }
        // Fails the test when no item has this title.
        throw new AssertionError("no menu item " + title);
    }


    private static <T extends View> T find(View v, Class<T> type) {
        // Pre-order and depth-first, so the view itself is checked first and the first match in
        // child order wins.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends TextView> T withText(View root, Class<T> type, String text) {
        // Matches the whole text exactly, unlike a prefix match.
        if (type.isInstance(root) && text.equals(((TextView) root).getText().toString())) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = withText(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View dialog(MainActivity main, String tag) {
        // Polls until the fragment with this tag is added and its view is created, then returns
        // that view.
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void choose(View dialog, int spinnerId, String item) {
        Spinner spinner = dialog.findViewById(spinnerId);
        // Waits for the spinner's items, which can arrive from the server after the dialog shows.
        TestServer.waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object value = spinner.getAdapter().getItem(i);
            // A String item is compared as is. Otherwise the item's row is built with getView and
            // the text of its spinnerText view is used.
            if (item.equals(value instanceof String ? value : ((TextView) spinner.getAdapter().getView(i, null, spinner)
                    .findViewById(R.id.spinnerText)).getText().toString())) {
                spinner.setSelection(i);
                int position = i;
                // Waits until the spinner reports the new selection before the caller saves.
                TestServer.waitUntil(() -> spinner.getSelectedItemPosition() == position);
                return;
            }
        }
        throw new AssertionError("no spinner item " + item);
    }

    @Test
    public void searchListsForecastsExpandsRowsFiltersAndActsOnAuthorAndMatch() throws Exception {
        // a guest has no account to subscribe with: nothing happens
        AccountsDataSource accounts = new AccountsDataSource(RuntimeEnvironment.getApplication());
        // A guest account is written to the local database and no TestServer login is used, so the
        // search runs as a guest.
        accounts.open();
        accounts.createGuestAccount();
        MainActivity guest = openSection(1);
        // After a guest subscribes, no ListNewsFilter dialog may open.
        pick(rows(shown(guest).getView(), R.id.recycler_view, R.id.text_command1, t -> t.contains("Спартак")), 0, "Подписаться на автора");
        TestServer.answered();
        assertNull(guest.getSupportFragmentManager().findFragmentByTag("ListNewsFilter"));

        MainActivity main = openSection("tipster", 1);
        SearchFragment search = (SearchFragment) shown(main);
        View screen = search.getView();
        rows(screen, R.id.recycler_view, R.id.text_command1, t -> t.contains("Экспресс") && t.contains("Спартак"));
        ((EditText) screen.findViewById(R.id.edittxt_search)).setText("Спартак");
        screen.findViewById(R.id.btn_search).performClick();
        RecyclerView list = rows(screen, R.id.recycler_view, R.id.text_command1, t -> !t.contains("Экспресс") && t.contains("Спартак"));
        // The row written by alex; indexOf gives -1 if it is missing, and getChildAt would then
        // return null.
        int row = texts(list, R.id.txt_author).indexOf("alex");

        // Tapping the row expands its description and records the forecast as read under the
        // search fragment's account id.
        list.getChildAt(row).findViewById(R.id.ll_row_all).performClick();
        TestServer.waitUntil(() -> list.getChildAt(row).findViewById(R.id.layout_description).isShown());
        assertTrue(text(list, row, R.id.text_description).contains("Хозяева сильнее дома"));
        assertTrue(search.dbForecastRead.isForecastRead("5000", search.accountId));

        // Subscribing opens the ListNewsFilter dialog and stores author 1 as a favourite
        // forecaster.
        pick(list, row, "Подписаться на автора");
        dialog(main, "ListNewsFilter");
        assertTrue(search.dbFavoriteForecasters.isFavoriteForecaster("1", search.accountId));
        pick(list, row, "Прогноз в избранное");
        TestServer.waitUntil(() -> "Прогноз добавлен в избранное".equals(ShadowToast.getTextOfLatestToast()));

        // Hiding the match, then clearing filters, must leave the expresses without Спартак;
        // showing hidden matches from the first row brings Спартак back.
        pick(list, row, "Скрыть матч");
        TestServer.answered();
        screen.findViewById(R.id.btn_clear_filters).performClick();
        rows(screen, R.id.recycler_view, R.id.text_command1, t -> t.contains("Экспресс") && !t.contains("Спартак"));
        pick(list, 0, "Показать скрытые матчи");
        TestServer.answered();
        screen.findViewById(R.id.btn_clear_filters).performClick();
        rows(screen, R.id.recycler_view, R.id.text_command1, t -> t.contains("Спартак"));

        shadowOf(main).clickMenuItem(R.id.action_filter);
        View filters = dialog(main, "dlg1");
        TestServer.waitUntil(() -> withText(filters, RadioButton.class, "Выигрыш") != null);
        // Choosing Выигрыш in the filter dialog and confirming must leave alex's forecasts only.
        withText(filters, RadioButton.class, "Выигрыш").performClick();
        filters.findViewById(R.id.dforch_btn).performClick();
        rows(screen, R.id.recycler_view, R.id.txt_author, t -> t.equals(Collections.singletonList("alex")));
    }

    // a short screen, so the search list can scroll
    @Test
    @Config(qualifiers = "h480dp")
    @SuppressWarnings("unchecked")
    public void aSearchPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        // page 0 reads as full; the next page fails once, then brings page 0's rows again
        AtomicInteger nextPages = new AtomicInteger();
        // A one-element array lets the lambda reach the handler that on returns, which is assigned
        // only after the lambda is built. At call time search[0] holds the previous handler.
        StubServer.Handler[] search = new StubServer.Handler[1];
        search[0] = TestServer.get().on("get_search_result", r -> {
            boolean first = "0".equals(r.get("page"));
            // Only requests for pages other than 0 are counted, and the first of them fails. Every
            // request is then answered as page 0, so a page after the first repeats page 0's rows.
            if (!first && nextPages.incrementAndGet() == 1) throw new IllegalStateException("server error");
            r.params.put("page", "0");
            Map<String, Object> answer = (Map<String, Object>) search[0].handle(r);
            // Setting perpages to totalevent on page 0 is what makes the first page read as full.
            if (first) answer.put("perpages", answer.get("totalevent"));
            return answer;
        });
        try {
            MainActivity main = openSection("alex", 1);
            RecyclerView list = shown(main).getView().findViewById(R.id.recycler_view);
            TestServer.waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
            int rows = list.getAdapter().getItemCount();
            // Waits until the failed request for the next page has been made.
            TestServer.waitUntil(() -> nextPages.get() == 1);
            TestServer.answered();
            shadowOf(main.getMainLooper()).idle();
            // the user scrolls a little: the failed page is asked for again
            list.scrollBy(0, 50);
            TestServer.answered();
            shadowOf(main.getMainLooper()).idle();
            assertEquals(2, nextPages.get());
            assertEquals(2 * rows, list.getAdapter().getItemCount());
        } finally {
            // Puts back the handler that the wrapper delegated to.
            TestServer.get().on("get_search_result", search[0]);
        }
    }

    @Test
    public void anAnswerAfterTheSearchScreenIsGoneTouchesNothing() throws Exception {
        MainActivity main = openSection("tipster", 1);
        RecyclerView list = rows(shown(main).getView(), R.id.recycler_view, R.id.text_command1, t -> t.contains("Спартак"));
        // the subscription's answer is held until the search screen is replaced
        CountDownLatch asked = new CountDownLatch(1), release = new CountDownLatch(1);
        StubServer.Handler subscribe = TestServer.get().on("set_subscribe_rss", r -> {
            asked.countDown();
            try {
                // Waits at most 10 seconds, so a failed test can't keep the server thread blocked
                // for longer.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return Collections.singletonMap("status", "OK");
        });
        try {
            pick(list, 0, "Подписаться на автора");
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            // Switches to section 3 before the answer is released, so the answer arrives after the
            // search screen is gone.
            main.findViewById(R.id.formenu3).performClick();
            shadowOf(main.getMainLooper()).idle();
            release.countDown();
            TestServer.answered();
            shadowOf(main.getMainLooper()).idle();
            // The late answer must not open the ListNewsFilter dialog.
            assertNull(main.getSupportFragmentManager().findFragmentByTag("ListNewsFilter"));
        } finally {
            // Releases again in case the test failed before the first countDown.
            release.countDown();
            TestServer.get().on("set_subscribe_rss", subscribe);
        }
    }

    @Test
    public void favouriteForecastsFeedFiltersAndRemovesAForecast() throws Exception {
        MainActivity main = openSection("alex", 10);
        View screen = shown(main).getView();
        rows(screen, R.id.recycler_view, R.id.text_command1, t -> t.contains("Экспресс") && t.contains("Спартак"));

        shadowOf(main).clickMenuItem(R.id.action_favorite_settings);
        View filter = dialog(main, "feature");
        // Filtering to Одинары must drop the express rows and keep the Спартак one.
        choose(filter, R.id.spin_types, "Одинары");
        filter.findViewById(R.id.btn_save_changes).performClick();
        RecyclerView list = rows(screen, R.id.recycler_view, R.id.text_command1, t -> !t.contains("Экспресс") && t.contains("Спартак"));

        // Removes the Спартак forecast, then the last remaining row; after each removal the list
        // is rebuilt from the server.
        pick(list, texts(list, R.id.text_command1).indexOf("Спартак"), "Убрать из избранного");
        rows(screen, R.id.recycler_view, R.id.text_command1, t -> t.contains("Экспресс") && !t.contains("Спартак"));
        // the last one removed: no row stays
        pick(list, 0, "Убрать из избранного");
        rows(screen, R.id.recycler_view, R.id.text_command1, List::isEmpty);

        // no single is left: "no data"
        shadowOf(main).clickMenuItem(R.id.action_favorite_settings);
        View again = dialog(main, "feature");
        choose(again, R.id.spin_types, "Одинары");
        again.findViewById(R.id.btn_save_changes).performClick();
        // With no favourites left, the Одинары filter shows the no-data view.
        TestServer.waitUntil(() -> screen.findViewById(R.id.rl_not_data).isShown());
    }

    @Test
    public void subscribedAuthorsFeedFiltersByAuthorAndSubscriptionsAreManaged() throws Exception {
        MainActivity main = openSection("maria", 11);
        View screen = shown(main).getView();
        rows(screen, R.id.recycler_view, R.id.txt_author, t -> t.contains("alex") && t.contains("tipster"));

        shadowOf(main).clickMenuItem(R.id.action_feed_subscription);
        View filter = dialog(main, "favorite");
        // Filtering to author alex must leave rows by alex only; the set comparison lets alex
        // appear on several rows.
        choose(filter, R.id.spin_author, "alex");
        filter.findViewById(R.id.btn_save_changes).performClick();
        rows(screen, R.id.recycler_view, R.id.txt_author, t -> !t.isEmpty() && new HashSet<>(t).equals(Collections.singleton("alex")));
        // alex has no express: "no data"
        shadowOf(main).clickMenuItem(R.id.action_feed_subscription);
        View expresses = dialog(main, "favorite");
        // Restricting to Экспрессы on top of the alex filter finds no rows.
        choose(expresses, R.id.spin_types, "Экспрессы");
        expresses.findViewById(R.id.btn_save_changes).performClick();
        TestServer.waitUntil(() -> screen.findViewById(R.id.rl_not_data).isShown());

        shadowOf(main).clickMenuItem(R.id.action_open_window_settings);
        // The settings menu item starts SubscriptionActivity, which is built with that same
        // intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        SubscriptionActivity subscriptions = Robolectric.buildActivity(SubscriptionActivity.class, open).setup().get();
        View root = subscriptions.findViewById(android.R.id.content);
        RecyclerView authors = rows(root, R.id.rv_rating, R.id.tv_name, t -> t.contains("alex") && t.contains("tipster"));
        // The e-mail field is filled from the server's answer.
        assertEquals("maria@mail.example", ((EditText) subscriptions.findViewById(R.id.edt_email)).getText().toString());

        // Deleting alex keeps tipster. Deleting the last author shows the no-data view with no row
        // left.
        authors.getChildAt(texts(authors, R.id.tv_name).indexOf("alex")).findViewById(R.id.img_delete).performClick();
        rows(root, R.id.rv_rating, R.id.tv_name, t -> !t.contains("alex") && t.contains("tipster"));
        // the last one deleted: "no data" and no row
        authors.getChildAt(0).findViewById(R.id.img_delete).performClick();
        rows(root, R.id.rv_rating, R.id.tv_name, List::isEmpty);
        assertTrue(subscriptions.findViewById(R.id.rl_not_data).isShown());

        ((EditText) subscriptions.findViewById(R.id.edt_email)).setText("maria.new@mail.example");
        subscriptions.findViewById(R.id.btn_change_email).performClick();
        // The toast confirms the e-mail change.
        TestServer.waitUntil(() -> "Ваш e-mail изменен".equals(ShadowToast.getTextOfLatestToast()));

        // subscribed to tipster again, then the last author removed from a row's menu: no row stays
        TestServer.get().store.seed.getAsJsonObject("feeds").getAsJsonArray("subscriptions")
                .add(new Gson().fromJson("{user_id:2,author_id:3,rss:1,push:0,email:1}", JsonObject.class));
        View feed = shown(openSection(11)).getView();
        // Removing the author from the row's menu must leave the feed with no rows.
        pick(rows(feed, R.id.recycler_view, R.id.txt_author, t -> t.contains("tipster")), 0, "Убрать автора из избранных");
        rows(feed, R.id.recycler_view, R.id.txt_author, List::isEmpty);
    }

    @Test
    public void anErrorAnswerToTheFeedsEndsTheirProgress() throws Exception {
        StubServer.Handler feed = TestServer.get().on("get_fav_rss", r -> {
            throw new IllegalStateException("server error");
        });
        try {
            TestServer.logIn("alex");
            // Sections 10 and 11 both request get_fav_rss, and after the error neither may still
            // show its progress bar.
            for (int section : new int[] {10, 11}) {
                MainActivity main = openSection(section);
                TestServer.answered();
                shadowOf(main.getMainLooper()).idle();
                assertFalse(shown(main).getView().findViewById(R.id.progress_bar).isShown());
            }
        } finally {
            // Restores the stub's own get_fav_rss handler.
            TestServer.get().on("get_fav_rss", feed);
        }
    }

    @Test
    public void pushSettingsAreLoadedChangedAndReset() throws Exception {
        MainActivity main = openSection("tipster", 12);
        View screen = shown(main).getView();
        CompoundButton message = screen.findViewById(R.id.switch_message);
        // The message switch starts checked from the loaded settings.
        TestServer.waitUntil(() -> message.isChecked());

        // Turning the switch off is saved on the server: a fresh activity loads the global switch
        // on and the message switch off.
        message.performClick();
        TestServer.answered();
        MainActivity again = openSection(12);
        CompoundButton global = shown(again).getView().findViewById(R.id.switch_rss);
        CompoundButton message2 = shown(again).getView().findViewById(R.id.switch_message);
        TestServer.waitUntil(global::isChecked);
        assertFalse(message2.isChecked());

        // card1_5 asks for confirmation, and the positive button starts the reset.
        shown(again).getView().findViewById(R.id.card1_5).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reads OneSignal's private static idsAvailableHandler by reflection, waiting until the
        // reset has registered one.
        Field handler = OneSignal.class.getDeclaredField("idsAvailableHandler");
        handler.setAccessible(true);
        TestServer.waitUntil(() -> {
            try {
                return handler.get(null) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((OneSignal.IdsAvailableHandler) handler.get(null)).idsAvailable("player-12", null);
        TestServer.waitUntil(message2::isChecked);
    }
}
