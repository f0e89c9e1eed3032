/*
 * Hosts the rating fragment for one tournament stage inside the app bar layout, with its clickable
 * block hidden, and lets that fragment set the toolbar title.
 */
package ru.lorlatia.ui.tournaments.rating;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorlatia.ModelsResponse.TournamentsResponse.Tournament;
import ru.lorlatia.R;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;

public class TournamentRatingActivity extends AppCompatActivity implements ToolbarTitleChanger {

    private static final String TOURNAMENT_EXTRA = "tournament_extra";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rl_click)
    RelativeLayout rlClick;

    private Tournament tournament;

    /**
     * The tournament is passed as a Parcelable extra, which onCreate requires.
     */
    public static void start(Activity activity, Tournament tournament) {
        Intent intent = new Intent(activity, TournamentRatingActivity.class);
        intent.putExtra(TOURNAMENT_EXTRA, tournament);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_bar_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // With no extras or no tournament this fails, so open the screen through start().
        tournament = getIntent().getExtras().getParcelable(TOURNAMENT_EXTRA);
        rlClick.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, TournamentRatingFragment.newInstance(tournament.getIdstage()), null).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up first pops a fragment from the back stack; only when none is left does it
                // close the screen.
                if (!getSupportFragmentManager().popBackStackImmediate()) {
                    finish();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // Fragments call this through ToolbarTitleChanger; the check skips it when no action bar
        // is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
