/*
 * Checks the launch path. LoginActivity shows its login and password fields, and its button
 * btn_sign_no starts MainActivity. MainActivity, built from that same Intent, puts TopFragment in
 * fragments_container and hides the formenu0 menu item.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorlatia.Fragments.TopFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsLoginFormAndGuestEntersTopBets() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.password).getVisibility());

        login.findViewById(R.id.btn_sign_no).performClick();
        // The Intent is read right after the click with no wait, so the button must start
        // MainActivity synchronously.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from next hands MainActivity whatever extras LoginActivity put on the Intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment section = main.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        assertNotNull(section);
        assertTrue(section instanceof TopFragment);
        assertEquals(View.GONE, main.findViewById(R.id.formenu0).getVisibility());
    }
}
