/*
 * Shows a tournament's bets in a RecyclerView, and shows a single placeholder row instead when a
 * loaded list is empty. swapDataSet and addDataSet fill the shared list field and notify the view.
 * getItemCount and getItemViewType then choose between bet rows and the placeholder, and
 * onBindViewHolder fills each BetViewHolder from one TournamentBet. Author taps go out through
 * AdapterListener, while a tap on a row only toggles that row's league line. Until the first data
 * arrives the list is null and the adapter reports no rows at all.
 */
package ru.lorlatia.ui.tournaments.bets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentBet;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class BetsTournamentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AccountsDataSource datasource;
    /**
     * View type ids. EMPTY is produced only when the list is empty, so it never appears next to
     * bet rows.
     */
    private static final int PAGE = 0;
    private static final int EMPTY = 1;
    /**
     * Null until the first swapDataSet or addDataSet call. After that call the adapter may hold
     * the very list object the caller passed in.
     */
    public List<TournamentBet> list;
    public AdapterListener onClickListener;

    public BetsTournamentAdapter(Context context, AdapterListener adapterListener) {
        this.onClickListener = adapterListener;
        // The data source is opened here. If open throws, the exception is printed and the adapter
        // is still constructed.
        datasource = new AccountsDataSource(context);
        try {
            datasource.open();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Replaces all rows, as needed for a fresh first page. An existing list is cleared and
     * refilled, so the adapter keeps its own list object. With no list yet it adopts the caller's
     * list. A null argument yields an empty list, which then shows the placeholder row.
     */
    public void swapDataSet(List<TournamentBet> results) {
        if (results != null) {
            if (list != null) {
                list.clear();
                list.addAll(results);
            } else {
                this.list = results;
            }
        } else {
            list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a later page after the current rows. When there is no list yet, the caller's list is
     * adopted as it is.
     */
    public void addDataSet(List<TournamentBet> results) {
        if (list != null) {
            list.addAll(results);
        } else {
            this.list = results;
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the two methods above, this does not notify the RecyclerView, so the caller must do
     * that.
     */
    public void clearData() {
        if (list != null)
            list.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than PAGE or EMPTY, but getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case PAGE:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, parent, false);
                viewHolder = new BetViewHolder(v1);
                break;
            case EMPTY:
                View v1Footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_bets, parent, false);
                viewHolder = new EmptyViewHolder(v1Footer);
                break;
        }
        return viewHolder;
    }

    public void setOnItemClickListener(AdapterListener clickListener) {
        this.onClickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // This is only asked when getItemCount is above zero, which means the list is non-null.
        // With an empty list, the single row at position 0 becomes EMPTY.
        if (list.size() > 0) {
            return PAGE;
        } else {
            return EMPTY;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so every color, visibility and background a row may have changed
        // is reset before the new bet's values are written. This includes the expanded state set
        // by a row tap. The placeholder holder has nothing to bind.
        if (holder instanceof BetViewHolder) {
            final BetsTournamentAdapter.BetViewHolder tempHolder = (BetViewHolder) holder;
            TournamentBet result = list.get(position);
            tempHolder.textDate.setTextColor(Color.parseColor("#212121"));
            tempHolder.textTime.setTextColor(Color.parseColor("#212121"));
            tempHolder.textOdds.setTextColor(Color.parseColor("#689f38"));
            tempHolder.textCommand1.setTextColor(Color.parseColor("#0277bd"));
            tempHolder.textCommand2.setTextColor(Color.parseColor("#0277bd"));
            tempHolder.textView1.setTextColor(Color.parseColor("#212121"));
            tempHolder.textView2.setTextColor(Color.parseColor("#212121"));
            tempHolder.textKf.setTextColor(Color.parseColor("#212121"));
            tempHolder.textAuthor.setTextColor(Color.parseColor("#0277bd"));
            tempHolder.layoutDescription.setVisibility(View.GONE);
            tempHolder.llLeague.setVisibility(View.GONE);
            tempHolder.llDividerDesc.setVisibility(View.GONE);
            tempHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
            tempHolder.llRow2.setBackgroundColor(Color.parseColor("#f5f5f5"));
            tempHolder.textCommand1.setText(result.getHome());
            tempHolder.textCommand2.setText(result.getAway());
            tempHolder.textOdds.setText(result.getPrognoz());
            tempHolder.textOdds.setVisibility(View.VISIBLE);

            // The rating's first character picks the result background. A leading "+" (e.g.
            // "+2.5") gives the first color, a leading "-" gives the second, and any other first
            // character, such as "0", gives the third. A null or empty rating gets the plain row
            // color.
            if (result.getRating() != null && !result.getRating().isEmpty()) {
                if(result.getRating().substring(0,1).equals("+"))
                {
                    tempHolder.llResult.setBackgroundColor(Color.parseColor("#9ccc65"));
                }else if(result.getRating().substring(0,1).equals("-"))
                {
                    tempHolder.llResult.setBackgroundColor(Color.parseColor("#ef5350"));
                }else
                {
                    tempHolder.llResult.setBackgroundColor(Color.parseColor("#e8f5e9"));
                }

            }else{
                tempHolder.llResult.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
            tempHolder.textAuthor.setText(result.getAuthor());

            tempHolder.textDate.setText(CalendarUtils.convertFullDateToDate(result.getDate()));
            tempHolder.textTime.setText(CalendarUtils.convertFullDateToTime(result.getDate()));
            tempHolder.textKf.setText(result.getKf());
            tempHolder.textView1.setText(result.getRes1());
            tempHolder.textView2.setText(result.getRes2());
            tempHolder.textLeague.setText(String.format("%s. %s", result.getSportname(), result.getLeague()));

            // The listener captures the bet bound at this moment, so a tap reports that bet's user
            // id and author name to the host.
            tempHolder.textAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onAuthorClick(view,result.getIduser(),result.getAuthor());
                }
            });
            // Tapping a row toggles its league line. If the line is hidden, it is shown and the
            // row switches to the description background; if it is shown, it is hidden and the
            // colors set during binding come back.
            tempHolder.llRow_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tempHolder.llLeague.getVisibility() == View.GONE) {
                        tempHolder.llLeague.setVisibility(View.VISIBLE);
                        tempHolder.llRow2.setBackgroundColor(Color.TRANSPARENT);
                        tempHolder.rootView.setBackgroundResource(R.drawable.search_bg_description);

                    } else {
                        tempHolder.llLeague.setVisibility(View.GONE);
                        tempHolder.llRow2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        tempHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });
            tempHolder.llSettings.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // Row count: 0 while the list is null, 1 placeholder row when the list is empty, otherwise
        // one row per bet. For example, after swapDataSet(null) the count is 1, not 0.
        if (list != null) {
            if (list.size() > 0) {
                return list.size();
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Looks up the row's views once, when the holder is created, and applies the medium typeface
     * to the text views, so binding only has to set texts, colors and visibility.
     */
    public class BetViewHolder extends RecyclerView.ViewHolder {
        TextView textDate,textTime,textCommand1,textCommand2,textOdds,textView1,textView2,textKf,textLeague,textAuthor,textDescription;
        LinearLayout rootView,layoutShadow,layoutShadow2,layoutDescription,llSettings,llLeague,llRow2,llRow_all,llResult,llDividerDesc;


        public BetViewHolder(View itemView) {
            super(itemView);
            textDate = (TextView) itemView.findViewById(R.id.text_date);
            textTime = (TextView) itemView.findViewById(R.id.text_time);
            textCommand1 = (TextView) itemView.findViewById(R.id.text_command1);
            textCommand2 = (TextView) itemView.findViewById(R.id.text_command2);
            textOdds = (TextView) itemView.findViewById(R.id.text_odds);
            textKf = (TextView) itemView.findViewById(R.id.text_kf);
            textLeague = (TextView) itemView.findViewById(R.id.text_league);
            textAuthor = (TextView) itemView.findViewById(R.id.txt_author);
            rootView = (LinearLayout) itemView.findViewById(R.id.root);
            textView1 = (TextView) itemView.findViewById(R.id.textView1);
            textView2 = (TextView) itemView.findViewById(R.id.textView2);
            layoutShadow = itemView.findViewById(R.id.layout_shadow);
            layoutShadow2 = itemView.findViewById(R.id.layout_shadow2);
            layoutDescription = itemView.findViewById(R.id.layout_description);
            llSettings = itemView.findViewById(R.id.ll_settings);
            llLeague= itemView.findViewById(R.id.ll_league);
            llDividerDesc= itemView.findViewById(R.id.divider_desc);
            llResult= itemView.findViewById(R.id.ll_result);
            textDescription = itemView.findViewById(R.id.text_description);
            llRow2 = itemView.findViewById(R.id.ll_row2);
            llRow_all = itemView.findViewById(R.id.ll_row_all);
            Typeface tf = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");
            textOdds.setTypeface(tf);
            textCommand1.setTypeface(tf);
            textCommand2.setTypeface(tf);
            textDate.setTypeface(tf);
            textKf.setTypeface(tf);
            textTime.setTypeface(tf);
            textAuthor.setTypeface(tf);
            textView1.setTypeface(tf);
            textView2.setTypeface(tf);
            textLeague.setTypeface(tf);
        }


    }

    /**
     * Holder for the inflated item_no_bets layout; it keeps no view references of its own.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Implemented by the host to react to author taps. id is the bet's user id and author is the
     * shown author name.
     */
    public interface AdapterListener{
      void onAuthorClick(View view,String id,String author);
    }
}
