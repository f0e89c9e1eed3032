/*
 * Shows one row per month of a rating history: month and year, the rating with its profit
 * percentage coloured by sign, and the win, loss and total bet counts. Every row uses the same
 * background and shadow. swapDataSet refills the existing list in place, or adopts the new one
 * when none is held, then redraws all rows.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.ProfileResponse.RatingOnMonthResponseData;
import ru.lorlatia.R;

public class RatingOnMonthAdapter extends RecyclerView.Adapter<RatingOnMonthAdapter.ViewHolder> {

    public List<RatingOnMonthResponseData> list;
    public mAdapterListener onClickListener;
    private Context mContext;

    public RatingOnMonthAdapter(List<RatingOnMonthResponseData> list, Context context) {
        this.list = list;
        this.mContext = context;
    }


    public void swapDataSet(List<RatingOnMonthResponseData> data_list) {

        if (list != null) {
            list.clear();
            list.addAll(data_list);
        } else {
            list = data_list;
        }
        notifyDataSetChanged();
    }


    public interface mAdapterListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(mAdapterListener listener) {
        onClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_rating_on_moth, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final RatingOnMonthResponseData result = list.get(position);

        // Set on every bind, so all rows look alike regardless of position.
        holder.rootView.setBackgroundResource(R.color.search_table_row1);
        holder.layoutShadow.setBackgroundResource(R.drawable.search_bg_layout);

        // Month and year are joined by a dot, as given by the model.
        holder.tvDate.setText(result.getM() + "." + result.getY());

        // Profit is text parsed with Double.valueOf, which throws NumberFormatException if it is
        // not a number. Below zero picks the red_color_profile colour, and zero or above picks
        // green_color_profile. The text is the same either way, e.g. rating 12 with profit "-4.5"
        // shows "12(-4.5%)".
        if (Double.valueOf(result.getProfit())<0) {
            holder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.red_color_profile));
            holder.tvMoney.setText(result.getRating() + "(" + result.getProfit() + "%)");
        } else {
            holder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.green_color_profile));
            holder.tvMoney.setText(result.getRating() + "(" + result.getProfit() + "%)");
        }
        holder.tvLose.setText(String.valueOf(result.getLose()));
        holder.tvWin.setText(String.valueOf(result.getWin()));
        // Bets are wins plus losses, e.g. 7 wins and 3 losses show 10.
        holder.tvBet.setText(String.valueOf(result.getWin()+result.getLose()));


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvMoney, tvWin, tvBet, tvLose;
        LinearLayout rootView;
        LinearLayout layoutShadow, layoutShadow2, layoutDescription;

        /**
         * Binds the row's text views and layouts, making the profit text bold and the counts and
         * date medium.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvWin = (TextView) itemView.findViewById(R.id.tv_win);
            tvBet = (TextView) itemView.findViewById(R.id.tv_bet);
            tvLose = (TextView) itemView.findViewById(R.id.tv_lose);

            rootView = (LinearLayout) itemView.findViewById(R.id.root);
            layoutShadow = (LinearLayout) itemView.findViewById(R.id.layout_shadow);
            layoutShadow2 = (LinearLayout) itemView.findViewById(R.id.layout_shadow2);
            layoutDescription = (LinearLayout) itemView.findViewById(R.id.layout_description);

            Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface robotoBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

            tvMoney.setTypeface(robotoBold);
            tvLose.setTypeface(robotoMedium);
            tvDate.setTypeface(robotoMedium);
            tvWin.setTypeface(robotoMedium);
            tvBet.setTypeface(robotoMedium);
        }
    }
}
