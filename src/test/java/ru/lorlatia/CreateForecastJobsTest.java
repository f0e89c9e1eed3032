/*
 * Robolectric tests that drive forecast creation against the TestServer stub, from the forecasts
 * section's floating button to the created express showing up in the forecast tabs. A step of the
 * creation activity is a fragment in fragments_container whose list has the id emptyList. pick
 * waits for a row with the given text in that list, clicks it, and idles the main looper so the
 * next step is shown before the next pick. The second test swaps the getsports handler for one
 * that throws and puts the old handler back in finally, because the stub server is shared by all
 * tests.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.lorlatia.stubserver.StubServer;
import ru.lorlatia.ui.forecast.ForecastTabs;
import ru.lorlatia.ui.forecast.ListNewsFragment;
import ru.lorlatia.ui.forecast.MyForecastFragment;
import ru.lorlatia.ui.forecast.createforecast.CreateForecast;

@RunWith(RobolectricTestRunner.class)
public class CreateForecastJobsTest {

    /**
     * Depth-first search that returns the view it was given, not the matching descendant, so a
     * non-null result only means that some TextView in this subtree has text starting with the
     * prefix. An empty prefix matches any TextView.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (find(((ViewGroup) view).getChildAt(i), text) != null) return view;
        return null;
    }

    /**
     * Checks only the rows currently laid out as children of the RecyclerView and returns the
     * first one that contains the text. The null check in the loop condition lets callers poll
     * before the step's fragment exists.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    /** The list of the step shown in the activity's fragments_container. */
    static RecyclerView shownList(FragmentActivity activity, int listId) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        // Returns null until a fragment is attached and its view is created, so polling callers
        // keep waiting instead of failing.
        return shown == null || shown.getView() == null ? null : shown.getView().findViewById(listId);
    }

    static void pick(FragmentActivity activity, String text) {
        // The list is looked up again after the wait because the step's fragment, and with it the
        // list, can change while waiting.
        TestServer.waitUntil(() -> row(shownList(activity, R.id.emptyList), text) != null);
        row(shownList(activity, R.id.emptyList), text).performClick();
        // Runs the main-thread work posted by the click, such as the switch to the next step,
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown alert with this message (a progress dialog may have opened after it). */
    static AlertDialog dialogSaying(String message) {
        // Scans every dialog shown so far, skipping any that are no longer showing, and returns
        // the first whose message view matches exactly. The cast assumes the match is an
        // AlertDialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (text != null && message.equals(text.getText().toString())) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void expressFromForecastTabsIsCreatedWithTwoLegs() throws Exception {
        TestServer.logIn("tipster");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.formenu4).performClick();
        TestServer.waitUntil(() -> main.findViewById(R.id.fab) != null && main.findViewById(R.id.fab).isShown());
        main.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        CreateForecast create = Robolectric.buildActivity(CreateForecast.class, open).setup().get();

        // the basket opened before a bookmaker is chosen is empty
        create.findViewById(R.id.open_bets).performClick();
        // With no bookmaker chosen yet, the basket screen shows its empty text.
        TestServer.waitUntil(() -> create.findViewById(R.id.emptyText) != null && create.findViewById(R.id.emptyText).isShown());
        assertEquals("Вы не добавили\nещё не одной ставки", ((TextView) create.findViewById(R.id.emptyText)).getText().toString());
        // Home leaves the basket and returns to the bookmaker step.
        shadowOf(create).clickMenuItem(android.R.id.home);
        pick(create, "Букмекер Один");
        pick(create, "Футбол");
        pick(create, "Премьер-лига");
        pick(create, "Зенит - Спартак");
        pick(create, "П1");
        pick(create, "Хоккей");
        pick(create, "КХЛ");
        pick(create, "СКА - ЦСКА");
        pick(create, "П2");
        // One outcome each from two matches gives a count of 2.
        assertEquals("2", ((TextView) create.findViewById(R.id.count_bets)).getText().toString());
        pick(create, "Футбол");
        pick(create, "Премьер-лига");
        pick(create, "Зенит - Спартак");
        pick(create, "X");
        // Choosing X on a match that already has P1 in the basket adds a third bet instead of
        // replacing the first, so the count goes from 2 to 3.
        assertEquals("3", ((TextView) create.findViewById(R.id.count_bets)).getText().toString());

        create.findViewById(R.id.open_bets).performClick();
        TestServer.waitUntil(() -> create.findViewById(R.id.nextBtn) != null && create.findViewById(R.id.nextBtn).isShown());
        // a quick second tap on a row's remove button while the row goes removes nothing more
        View remove = shownList(create, R.id.emptyList).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.removeBet);
        // Position 2 is the third bet, the X that was just added. Only one of the two clicks may
        // remove it, leaving 2 items.
        remove.performClick();
        remove.performClick();
        assertEquals(2, shownList(create, R.id.emptyList).getAdapter().getItemCount());
        create.findViewById(R.id.nextBtn).performClick();
        TestServer.waitUntil(() -> create.findViewById(R.id.createForecast) != null);
        // a stake in percent starts at 3%, a sum of 90 by the slider's rule; then back to fixed
        create.findViewById(R.id.typePercent).performClick();
        assertEquals("90", ((TextView) create.findViewById(R.id.summaBet)).getText().toString());
        create.findViewById(R.id.typeFix).performClick();
        ((EditText) create.findViewById(R.id.descriptionForecast)).setText("Два дома");
        create.findViewById(R.id.createForecast).performClick();

        // Waits for the success alert by its message, because a progress dialog may be the latest
        // dialog.
        TestServer.waitUntil(() -> dialogSaying("Прогноз успешно создан") != null);
        dialogSaying("Прогноз успешно создан").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the alert finishes the creation activity.
        assertTrue(create.isFinishing());

        // A fresh MainActivity reloads the forecast tabs from the stub server. Tab 1 holds
        // MyForecastFragment and tab 0 holds ListNewsFragment.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.formenu4).performClick();
        TestServer.waitUntil(() -> again.getCurFragment() instanceof ForecastTabs && again.getCurFragment().getView() != null);
        ForecastTabs tabs = (ForecastTabs) again.getCurFragment();
        ((ViewPager) tabs.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // The new forecast's row is found by the text 4.55, and it must be marked as an express.
        TestServer.waitUntil(() -> mine(tabs) != null && row(mine(tabs), "4.55") != null);
        assertNotNull(find(row(mine(tabs), "4.55"), "Экспресс"));
        // the default fixed stake is a sum of 100, not 100% of the bank
        ((ViewPager) tabs.getView().findViewById(R.id.viewpager)).setCurrentItem(0);
        TestServer.waitUntil(() -> feed(tabs) != null && row(feed(tabs), "4.55") != null);
        assertEquals("100", ((TextView) row(feed(tabs), "4.55").findViewById(R.id.txt_sum)).getText().toString());
        // Other tests count the seeded forecasts.
        TestServer.get().store.list("forecasts").remove(TestServer.get().store.list("forecasts").size() - 1);
    }

    @Test
    public void aFailedSportsRequestShowsTheErrorToast() {
        // on returns the handler it replaces; that handler is kept so the finally block can
        // restore it.
        StubServer.Handler sports = TestServer.get().on("addtips/getsports", r -> {
            throw new IllegalStateException("server error");
        });
        try {
            CreateForecast create = Robolectric.buildActivity(CreateForecast.class).setup().get();
            pick(create, "Букмекер Один");
            // Choosing a bookmaker requests the sports list, and the thrown error must surface as
            // the error toast.
            TestServer.waitUntil(() -> create.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestServer.get().on("addtips/getsports", sports);
        }
    }

    /**
     * Returns the feed list of the first ListNewsFragment among the tabs' child fragments that has
     * a view, or null while none does, so it can be polled.
     */
    private static RecyclerView feed(ForecastTabs tabs) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments())
            if (f instanceof ListNewsFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        return null;
    }

    /**
     * Same as feed, but for the MyForecastFragment list, whose id is emptyList.
     */
    private static RecyclerView mine(ForecastTabs tabs) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments())
            if (f instanceof MyForecastFragment && f.getView() != null) return f.getView().findViewById(R.id.emptyList);
        return null;
    }
}
