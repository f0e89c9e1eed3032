/*
 * Lists DataUsers entries in striped rows with author, odds, pass rate and profit. Binding fills
 * the texts and attaches a click handler that starts NewsPrognozDetailActivity with the entry's
 * news id, converted to a string, under the "result" extra. The launch uses the Context saved by
 * the most recent onCreateViewHolder call, so holders must be created before any click can fire.
 * Rows use the same layout as TopDetailFullOddsAdapter.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.TopDetailResponse;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;

public class TopDetailOddsAdapter extends RecyclerView.Adapter<TopDetailOddsAdapter.ViewHolder> {
    public List<TopDetailResponse.Data.DataUsers> list;
    /**
     * Each adapter holds its own listener; setOnItemClickListener replaces it for this adapter only.
     */
    public mAdapterListener onClickListener;
    private Context mContext;

    public TopDetailOddsAdapter(List<TopDetailResponse.Data.DataUsers> list) {
        this.list = list;
    }

    public void swapDataSet(List<TopDetailResponse.Data.DataUsers> list) {
        // Copies into the existing list when there is one, so the caller's earlier list object is
        // emptied and refilled; the argument must not be null, or addAll throws.
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public TopDetailOddsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_detail_user_odd, parent, false);
        // Overwritten by each new holder; the click handlers below read it when they run.
        mContext = parent.getContext();
        return new TopDetailOddsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TopDetailOddsAdapter.ViewHolder holder, final int position) {
        final TopDetailResponse.Data.DataUsers result = list.get(position);


        // Even positions use the first colour and shadow drawable, odd ones the second.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundResource(R.color.search_table_row1);
            holder.layoutShadow.setBackgroundResource(R.drawable.search_bg_layout);
        } else {
            holder.rootView.setBackgroundResource(R.color.search_table_row2);
            holder.layoutShadow.setBackgroundResource(R.drawable.search_bg_layout2);
        }

        holder.textAuthor.setText(result.getAuthor());
        holder.textOdd.setText(result.getOdds());
        // The percent sign is appended to whatever the getter returns, so 64 shows as "64%".
        holder.textProhod.setText(result.getProhod() + "%");
        holder.textProfit.setText(result.getProfit() + "%");

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent();
                detailIntent.setClass(mContext, NewsPrognozDetailActivity.class);
                // The news id is passed as a String extra, so it arrives as text even if the
                // getter returns a number.
                detailIntent.putExtra("result", String.valueOf(result.getIdnews()));
                mContext.startActivity(detailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list from the constructor or swapDataSet.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout rootView;
        TextView textAuthor;
        TextView textOdd;
        TextView textProhod;
        TextView textProfit;
        LinearLayout layoutShadow, layoutShadow2;


        public ViewHolder(View v) {
            super(v);
            textAuthor = (TextView) v.findViewById(R.id.text_author);
            textOdd = (TextView) v.findViewById(R.id.text_odd);
            textProhod = (TextView) v.findViewById(R.id.text_prohod);
            textProfit = (TextView) v.findViewById(R.id.text_profit);
            rootView = (LinearLayout) v.findViewById(R.id.root);
            layoutShadow = (LinearLayout) v.findViewById(R.id.layout_shadow);
            layoutShadow2 = (LinearLayout) v.findViewById(R.id.layout_shadow2);


            Typeface regularFonts = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface boldFonts = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/robotobold.ttf");

            textAuthor.setTypeface(boldFonts);
            textProhod.setTypeface(regularFonts);
            textProfit.setTypeface(regularFonts);

        }

    }

    public interface mAdapterListener {
        void onItemClick(View v, int position);
    }

}
