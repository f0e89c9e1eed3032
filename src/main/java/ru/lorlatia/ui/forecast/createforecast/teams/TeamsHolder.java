/*
 * Row view for one Teams item. The constructor binds the row's views once and builds a single date
 * formatter. bind then fills the name and formatted date, hides the bet widgets and picks a
 * striped background from the row's adapter position.
 */
package ru.lorlatia.ui.forecast.createforecast.teams;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.lorlatia.ModelsResponse.Teams;
import ru.lorlatia.R;

public class TeamsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.nameTeam) TextView nameTeam;
    @BindView(R.id.dateTeam) TextView dateTeam;
    @BindView(R.id.nameBet) TextView nameBet;
    @BindView(R.id.removeBet) ImageButton removeBet;
    @BindView(R.id.rootTeamLayout) RelativeLayout rootTeamLayout;

    /**
     * Created once per holder and reused for every bind, so recycled rows do not build a new
     * formatter each time.
     */
    private SimpleDateFormat format;

    public TeamsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    }

    public void bind(Teams team){
        nameTeam.setText(team.getName());
        // the server sends the date in seconds
        Date date = new Date(team.getDate().getTime() * 1000L);
        dateTeam.setText(format.format(date));
        // Both views are hidden on every bind, so this list shows only the name and date, even in
        // recycled rows.
        removeBet.setVisibility(View.GONE);
        nameBet.setVisibility(View.GONE);

        // Even positions (0, 2, 4) get search_table_row2 and odd positions get white. Both
        // branches set a colour, so a recycled row never keeps its old stripe. A holder with no
        // position gets -1, and -1 % 2 is -1, so it falls to white.
        if (getAdapterPosition() % 2 == 0) {
            rootTeamLayout.setBackgroundColor(rootTeamLayout.getContext().getResources().getColor(R.color.search_table_row2));
        } else {
            rootTeamLayout.setBackgroundColor(rootTeamLayout.getContext().getResources().getColor(android.R.color.white));
        }
    }
}
