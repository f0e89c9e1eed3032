/*
 * Robolectric tests of MainActivity's drawer. Each entry of SECTIONS pairs the drawer item
 * formenu<i> with the fragment class it must show. The first test stops the stub server, stores an
 * account directly in the local database, opens every section, and then expects the no-internet
 * toast. The second logs in, checks the unread counter, and checks the options menu that two
 * sections install.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.lorlatia.Fragments.AnalyticsMatchesFragment;
import ru.lorlatia.Fragments.DialogsFragment;
import ru.lorlatia.Fragments.FavoriteForecastersFragment;
import ru.lorlatia.Fragments.FeedFavoriteForecastsFragment;
import ru.lorlatia.Fragments.LiveFragment;
import ru.lorlatia.Fragments.ProfileFragment;
import ru.lorlatia.Fragments.RatingBookmakersFragment;
import ru.lorlatia.Fragments.RobobetFragment;
import ru.lorlatia.Fragments.SearchFragment;
import ru.lorlatia.Fragments.SettingsFragment;
import ru.lorlatia.Fragments.TopFragment;
import ru.lorlatia.Fragments.TopPlayersFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ui.forecast.ForecastTabs;
import ru.lorlatia.ui.tournaments.TournamentsFragment;

@RunWith(RobolectricTestRunner.class)
public class DrawerSectionsTest {
    /**
     * The index is the number in the drawer item's id name, so the order matters. Index 13 is
     * null, so no formenu13 item is clicked.
     */
    private static final Class<?>[] SECTIONS = {ProfileFragment.class, SearchFragment.class,
            RobobetFragment.class, TopFragment.class, ForecastTabs.class, LiveFragment.class,
            DialogsFragment.class, AnalyticsMatchesFragment.class, TopPlayersFragment.class,
            RatingBookmakersFragment.class, FeedFavoriteForecastsFragment.class,
            FavoriteForecastersFragment.class, SettingsFragment.class, null, TournamentsFragment.class};

    @Test
    public void everySectionOpensAndShowsTheFailureWhileNoServerAnswers() throws Exception {
        // With the server stopped, logging in through TestServer isn't used; a row with a name,
        // token and token_id is written straight into the accounts table so the sections open as a
        // logged-in user.
        TestServer.stop();
        AccountsDataSource accounts = new AccountsDataSource(RuntimeEnvironment.getApplication());
        accounts.open();
        HashMap<String, String> row = new HashMap<>();
        row.put("name", "alex");
        row.put("token", "t");
        row.put("token_id", "1");
        accounts.createAccount(row);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < SECTIONS.length; i++) {
            // Skips the null entry at index 13.
            if (SECTIONS[i] == null) {
                continue;
            }
            // The item id is found by its resource name, so each index needs a matching formenu id
            // in the layout.
            main.findViewById(main.getResources().getIdentifier("formenu" + i, "id", main.getPackageName())).performClick();
            TestServer.answered();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
            // Each section must have replaced the container with its own fragment class and have
            // reached resumed.
            assertEquals(SECTIONS[i], shown.getClass());
            assertTrue(shown.isResumed());
        }
        // At least one section's failed request must have shown the no-internet toast.
        TestServer.waitUntil(() -> ShadowToast.showedToast(main.getString(R.string.no_internet)));
    }

    @Test
    public void loggedInDrawerShowsUnreadCountAndEachSectionItsMenu() throws Exception {
        TestServer.logIn("alex");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView unread = main.findViewById(R.id.drawer_counter);
        // The counter is filled after an answer arrives, so the test waits for non-empty text and
        // then requires a positive number.
        TestServer.waitUntil(() -> unread.getText().length() > 0);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertTrue(Integer.parseInt(unread.getText().toString()) > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.formenu0).getVisibility());

        main.findViewById(R.id.formenu5).performClick();
        TestServer.answered();
        // Each section puts its own items into the options menu: the live calendar for formenu5
        // and exit for the profile.
        assertNotNull(main.getMenu().findItem(R.id.action_live_calendar));
        main.findViewById(R.id.formenu0).performClick();
        TestServer.answered();
        assertNotNull(main.getMenu().findItem(R.id.action_exit));
    }
}
