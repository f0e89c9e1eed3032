/*
 * Lists the matches of one league, showing team names and a time. Ended matches also show the
 * score, and tapping it opens a full-result dialog. A star icon on each row reflects and toggles
 * favorite state kept in the hosting LiveLeagueActivity. Its dbFavoriteMatches and accountId are
 * read on every bind and click, so the context must be that activity. Star taps are reported
 * through onStarClick on the listener given to setOnItemClickListener, which must be set before
 * any tap.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.LiveLeagueActivity;
import ru.lorlatia.ModelsResponse.ListResultDetailResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class LiveLeagueMatchesAdapter extends RecyclerView.Adapter<LiveLeagueMatchesAdapter.ViewHolder> {

    private Context context;
    public List<LiveMatchesResponse.Data.Match> list;
    public mAdapterListener onClickListener;

    public LiveLeagueMatchesAdapter(Context context, List<LiveMatchesResponse.Data.Match>  list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Refills the held list in place when one exists, so outside references see the change; the
     * argument replaces it only when the held list is null.
     */
    public void swapDataSet(List<LiveMatchesResponse.Data.Match> list, List<ListResultDetailResponse> stats) {

        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }

        notifyDataSetChanged();
    }

    /**
     * onStarClick receives the tapped match after the star icon has already been switched.
     */
    public interface mAdapterListener {
        void onStarClick(View v, int position, LiveMatchesResponse.Data.Match match);
        void onItemClick(View v, int position, LiveMatchesResponse.Data.Match match);
    }

    public void setOnItemClickListener(final mAdapterListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_live_league_match, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final LiveMatchesResponse.Data.Match match = list.get(position);

                holder.txtCommand1.setText(match.getHome());
                holder.txtCommand2.setText(match.getAway());

        // Если матч завершился то показываем результат матча

        if (match.getEnd() == 1) {
            // An ended match shows its score as "res1:res2", e.g. 2 and 1 give "2:1", and reveals
            // the result and date blocks.
            holder.txtTime.setText(match.getRes1() + ":" + match.getRes2());
            holder.linerDate.setVisibility(View.VISIBLE);
            holder.vieHide.setVisibility(View.VISIBLE);
            holder.linerResult.setVisibility(View.VISIBLE);
            // The timestamp in seconds gets three zeros appended to become milliseconds before
            // being formatted as a time.
            holder.tvDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(match.getDate()+"000"));

            // Вывод результата
            holder.txtTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // setup the alert builder
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Результат игры");

                   // The dialog cannot be dismissed by back press or an outside touch; only the OK
                   // button closes it. It shows the match's full result text.
                   builder.setMessage(match.getFullresult())
                            .setCancelable(false)
                            .setNegativeButton("ОК", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();

                }
            });
        } else {
            // A match not yet ended hides the divider and the result block but still gets the
            // formatted time of its date.
            holder.vieHide.setVisibility(View.GONE);
            holder.linerResult.setVisibility(View.GONE);
            holder.tvDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(match.getDate()+"000"));
        }



        // Установим маркировку избранных матчей

        if (((LiveLeagueActivity) context).dbFavoriteMatches. isFavoriteMatch(match.getId(),((LiveLeagueActivity) context).accountId)) {
            // Favorite state is looked up fresh on every bind, so a recycled row always shows the
            // star for the match it now holds.
            holder.imgFavorit.setImageResource(R.drawable.star_live_selected);
        }
        else {
            holder.imgFavorit.setImageResource(R.drawable.star_live_default);
        }


        holder.imgFavorit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon is set to the opposite of what the store holds at the moment of the
                // tap, before the listener runs; whether the store itself changes is left to
                // onStarClick.
                if (((LiveLeagueActivity) context).dbFavoriteMatches.isFavoriteMatch(match.getId(),((LiveLeagueActivity) context).accountId)) {
                    holder.imgFavorit.setImageResource(R.drawable.star_live_default);
                }
                else {
                    holder.imgFavorit.setImageResource(R.drawable.star_live_selected);
                }

                // The position is read at click time, so it matches the row's current place in the
                // adapter.
                onClickListener.onStarClick(v, holder.getAdapterPosition(), match);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView txtTime;
        private TextView txtCommand1;
        private TextView txtResult1;
        private TextView txtCommand2;
        private TextView txtResult2;
        private LinearLayout llRoot;
        private ImageView imgFavorit;
        private TextView tvDate;

    private LinearLayout linerResult;
    private LinearLayout linerDate;
    private View vieHide;


        /**
         * Views are found once per holder; only the team names and the date get the medium
         * typeface loaded from assets.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            llRoot = (LinearLayout) itemView.findViewById(R.id.root);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            txtCommand1 = (TextView) itemView.findViewById(R.id.txt_command1);
            txtCommand2 = (TextView) itemView.findViewById(R.id.txt_command2);
            imgFavorit = (ImageView) itemView.findViewById(R.id.img_favorit);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);

            linerResult = (LinearLayout) itemView.findViewById(R.id.liner_result);
            linerDate = (LinearLayout) itemView.findViewById(R.id.liner_date);
            vieHide = (View) itemView.findViewById(R.id.view_hide);

            Typeface fRegular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");




            txtCommand1.setTypeface(fRegular);
            txtCommand2.setTypeface(fRegular);
            tvDate.setTypeface(fRegular);
        }
    }
}
