/*
 * Binds each match's home and away names plus a date and a time. Both are formatted from the
 * match's date value multiplied by 1000 as text. The list is held by reference and replaced whole
 * by swapDataSet. In the league adapter this is the holder's own matches list, so changes made
 * there show here once swapDataSet is called.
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

import ru.lorlatia.ModelsResponse.AnalyticsMatchesResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

/**
 * Match rows inside an expanded league. A tap on a row forwards the match to its listener.
 */
public class AnalyticsMatchesAdapter  extends RecyclerView.Adapter<AnalyticsMatchesAdapter.ViewHolder> {
    public List<AnalyticsMatchesResponse.Data> list;
    public mAdapterListener onClickListener;
    private Context context;


    /**
     * Takes newList as the new list object and rebinds every row. Passing the same object it
     * already holds still forces a redraw.
     */
    public void swapDataSet(List<AnalyticsMatchesResponse.Data> newList) {
        list = newList;
        notifyDataSetChanged();
    }

    public AnalyticsMatchesAdapter(Context context, List<AnalyticsMatchesResponse.Data> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AnalyticsMatchesAdapter.mAdapterListener clickListener) {
        this.onClickListener = clickListener;
    }

    @Override
    public AnalyticsMatchesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_analytic_match, parent, false);
        return new AnalyticsMatchesAdapter.ViewHolder(itemV);
    }

    @Override
    public void onBindViewHolder(AnalyticsMatchesAdapter.ViewHolder holder, final int position) {
        final AnalyticsMatchesResponse.Data result = list.get(position);

        holder.txtCommand1.setText(result.getHome());
        holder.txtCommand2.setText(result.getAway());
        // Appending "000" to the decimal date scales it by 1000, so 1600000000 becomes
        // "1600000000000".
        holder.txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(String.valueOf(result.getDate()) + "000"));
        // The same scaled string is formatted here as a time of day.
        holder.txtTime.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(String.valueOf(result.getDate()) + "000"));

        // The listener is reattached on every bind, so the captured result always matches what the
        // recycled row now shows.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first tap.
                onClickListener.onBtnClick(v, holder.getAdapterPosition(), result);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRoot;
        private TextView txtCommand1;
        private TextView txtCommand2;
        private TextView txtDate;
        private TextView txtTime;
        private LinearLayout llBtn;

        public ViewHolder(View view) {
            super(view);
            txtCommand1 = view.findViewById(R.id.txt_command1);
            txtCommand2 = view.findViewById(R.id.txt_command2);
            txtDate = view.findViewById(R.id.txt_date);
            txtTime = view.findViewById(R.id.txt_time);
            llBtn = view.findViewById(R.id.ll_btn);
            llRoot = view.findViewById(R.id.ll_root);

            // The font is loaded for each created holder and applied to all four texts.
            Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotomedium.ttf");
            txtCommand1.setTypeface(tf);
            txtCommand2.setTypeface(tf);
            txtDate.setTypeface(tf);
            txtTime.setTypeface(tf);

        }
    }


    public interface mAdapterListener {
        void onBtnClick(View v, int position, AnalyticsMatchesResponse.Data result);
    }
}
