/*
 * Lists a person's forecasts, one row each, alternating two background styles by row parity.
 * onBindViewHolder chooses between an express summary and a single match from the item's league
 * count and the list size. It colours the result by the sign of the rating and splits one
 * timestamp into date and time labels. Tapping a row opens one of two detail activities, picked by
 * the item's type, and passes the item id as text.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.ForecastPersons.ForecastPersonResponceData;
import ru.lorlatia.NewsExpressDetailActivity;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class PersonForecastsAdapter extends RecyclerView.Adapter<PersonForecastsAdapter.ViewHolder> {

    public List<ForecastPersonResponceData> list;
    public mAdapterListener onClickListener;
    private Context mContext;

    public PersonForecastsAdapter(List<ForecastPersonResponceData> list, Context context) {
        this.list = list;
        this.mContext = context;
    }


    /**
     * An existing list has its contents replaced in place, and a null one takes the passed list.
     * Then all rows redraw.
     */
    public void swapDataSet(List<ForecastPersonResponceData> data_list) {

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
                .inflate(R.layout.row_person_forecasts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ForecastPersonResponceData result = list.get(position);

        // Even positions (0, 2, 4) get the first colour and shadow drawable, and odd ones get the
        // second. Both views are set on every bind, so recycled rows never keep the other style.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundResource(R.color.search_table_row1);
            holder.layoutShadow.setBackgroundResource(R.drawable.search_bg_layout);
        } else {
            holder.rootView.setBackgroundResource(R.color.search_table_row2);
            holder.layoutShadow.setBackgroundResource(R.drawable.search_bg_layout2);
        }

        // With more than one row, an item holding several leagues is shown as an express: team
        // fields and league are cleared and the total kf is shown. Otherwise the first command,
        // league and odds fill the row.
        if (list.size() > 1) {
            if (result.getLeague().size() > 1) {
                holder.tvCommandFirst.setText("Экспресс");
                holder.tvCommandSecond.setText("");
                holder.textLiga.setText("");
                holder.textCount.setText(result.getKf());
                // Score text joins res1 and res2 with a colon, e.g. "2" and "1" give "2:1".
                holder.textResult.setText(result.getRes1().concat(":").concat(result.getRes2()));
            } else {
                holder.tvCommandFirst.setText(result.getCommand().get(0).getHome());
                holder.tvCommandSecond.setText(result.getCommand().get(0).getAway());
                holder.textLiga.setText(result.getLeague().get(0));
                holder.textCount.setText(result.getOdds().get(0));
                holder.textResult.setText(result.getRes1().concat(":").concat(result.getRes2()));
            }
        }else {
            // Reached only when the list holds at most one item, so position is 0 here and this
            // reads the first command, like the branch above.
            holder.tvCommandFirst.setText(result.getCommand().get(position).getHome());
            holder.tvCommandSecond.setText(result.getCommand().get(position).getAway());
            holder.textLiga.setText(result.getLeague().get(0));
            holder.textCount.setText(result.getOdds().get(0));
            holder.textResult.setText(result.getRes1().concat(":").concat(result.getRes2()));
        }

        // Positive, negative and zero ratings each get their own background colour on the result
        // label.
        if(result.getRating()>0){
            holder.textResult.setBackgroundColor(Color.parseColor("#4db54d"));
        }else if(result.getRating()<0){
            holder.textResult.setBackgroundColor(Color.parseColor("#ff8f8f"));
        }else if(result.getRating()==0){
            holder.textResult.setBackgroundColor(Color.parseColor("#a4c1fd"));
        }

        // The same seconds value, with "000" appended to make milliseconds, feeds both the date
        // label and the time label.
        holder.textDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(result.getDate() + "000"));
        holder.textYear.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(result.getDate() + "000"));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Only the exact type "express" opens the express detail screen, and any other
                // type opens the forecast detail screen. Both receive the id as a string extra
                // under the key "result".
                if (result.getType().equals("express")) {
                    intent.setClass(mContext, NewsExpressDetailActivity.class);
                } else {
                    intent.setClass(mContext, NewsPrognozDetailActivity.class);
                }
                intent.putExtra("result", result.getId()+"");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textDate, textYear, tvCommandFirst, tvCommandSecond, textLiga, textCount, textResult;
        LinearLayout rootView;
        LinearLayout layoutShadow, layoutShadow2, layoutDescription;

        /**
         * Binds the row's views, sets bold on both team names and medium on the count. The other
         * labels keep the layout's font.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            textDate = (TextView) itemView.findViewById(R.id.text_date);
            textYear = (TextView) itemView.findViewById(R.id.text_time);
            tvCommandFirst = (TextView) itemView.findViewById(R.id.tv_command_first);
            tvCommandSecond = (TextView) itemView.findViewById(R.id.tv_command_second);
            textLiga = (TextView) itemView.findViewById(R.id.text_liga);
            rootView = (LinearLayout) itemView.findViewById(R.id.root);
            layoutShadow = (LinearLayout) itemView.findViewById(R.id.layout_shadow);
            layoutShadow2 = (LinearLayout) itemView.findViewById(R.id.layout_shadow2);
            layoutDescription = (LinearLayout) itemView.findViewById(R.id.layout_description);
            textCount = (TextView) itemView.findViewById(R.id.text_count);
            textResult = (TextView) itemView.findViewById(R.id.res_full);

            Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface robotoBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

            tvCommandFirst.setTypeface(robotoBold);
            tvCommandSecond.setTypeface(robotoBold);
            textCount.setTypeface(robotoMedium);
        }
    }
}
