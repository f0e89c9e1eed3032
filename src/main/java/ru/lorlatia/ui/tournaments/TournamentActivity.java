/*
 * Hosts a single tournament's screens. It reads the tournament parcel from the launching intent,
 * sets up the toolbar with an up arrow, and on first creation puts the tournament menu fragment
 * into the container. Up navigation pops the fragment back stack and finishes the activity only
 * when there was nothing to pop. Hosted fragments can rename the toolbar through the
 * title-changing interface.
 */
package ru.lorlatia.ui.tournaments;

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
import ru.lorlatia.ui.tournaments.tournaments_menu.TournamentMenuFragment;

public class TournamentActivity extends AppCompatActivity implements ToolbarTitleChanger {

    /**
     * Key that both start and getTournamentFromIntent use for the tournament extra.
     */
    private static final String TOURNAMENT_EXTRA = "tournament_extra";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rl_click)
    RelativeLayout rlClick;

    private Tournament tournament;

    /**
     * The tournament is put into the intent here and read back as a Parcelable in onCreate.
     */
    public static void start(Activity activity, Tournament tournament) {
        Intent intent = new Intent(activity, TournamentActivity.class);
        intent.putExtra(TOURNAMENT_EXTRA, tournament);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_bar_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // This must run before the fragment transaction below, because the menu fragment is built
        // from this field.
        getTournamentFromIntent();
        rlClick.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // is skipped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, TournamentMenuFragment.newInstance(tournament), null).commit();
        }

    }

    private void getTournamentFromIntent() {
        // getExtras returns null when the intent carries no extras, so launching without start
        // would throw here.
        tournament = getIntent().getExtras().getParcelable(TOURNAMENT_EXTRA);
     }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // popBackStackImmediate returns false when the back stack is empty, and only then
                // does up close the activity.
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
        // The action bar may be absent, in which case the title request is ignored.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }

    }
}
