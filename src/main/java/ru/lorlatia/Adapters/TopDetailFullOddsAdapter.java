/*
 * Lists ListOdds entries in striped rows showing author, odds, pass rate and profit, the last two
 * with a percent sign. Each bound row gets a click handler that opens NewsPrognozDetailActivity
 * with the entry's id, as a string, in the "result" extra. The Context for that launch is taken
 * from the parent in onCreateViewHolder and kept in a field, so rows can only be clicked after at
 * least one holder has been created.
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

import ru.lorlatia.ModelsResponse.TopDetailListOddsResponse;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;

public class TopDetailFullOddsAdapter extends RecyclerView.Adapter<TopDetailFullOddsAdapter.ViewHolder> {
    public List<TopDetailListOddsResponse.Data.ListOdds> list;
    /**
     * Each adapter holds its own listener; setting it replaces it for this adapter only.
     */
    public mAdapterListener onClickListener;
    private Context mContext;

    public TopDetailFullOddsAdapter(List<TopDetailListOddsResponse.Data.ListOdds> list) {
        this.list = list;
    }

    public void swapDataSet(List<TopDetailListOddsResponse.Data.ListOdds> list) {
        // Unlike the other adapters here, the new list object replaces the old one rather than
        // being copied into it, so later changes to the passed list show up here too.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public TopDetailFullOddsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_detail_user_odd, parent, false);
        // Every new holder overwrites this field with its parent's context, and all click handlers
        // read whatever value it holds when they fire.
        mContext = parent.getContext();
        return new TopDetailFullOddsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TopDetailFullOddsAdapter.ViewHolder holder, final int position) {
        // The entry is captured as final, so the click handler opens the entry bound at this time
        // and not whatever the holder shows later.
        final TopDetailListOddsResponse.Data.ListOdds result = list.get(position);


        if (position % 2 == 0) {
            holder.rootView.setBackgroundResource(R.color.search_table_row1);
            holder.layoutShadow.setBackgroundResource(R.drawable.search_bg_layout);
        } else {
            holder.rootView.setBackgroundResource(R.color.search_table_row2);
            holder.layoutShadow.setBackgroundResource(R.drawable.search_bg_layout2);
        }

        holder.textAuthor.setText(result.getAuthor());
        holder.textOdd.setText(result.getOdds());
        holder.textProhod.setText(result.getProhod() + "%");
        holder.textProfit.setText(result.getProfit() + "%");

        // A new listener replaces the previous one each time the holder is rebound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent();
                detailIntent.setClass(mContext, NewsPrognozDetailActivity.class);
                detailIntent.putExtra("result", String.valueOf(result.getId()));
                mContext.startActivity(detailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw, so the constructor and swapDataSet need a non-null list.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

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


            // Fonts are read from assets for each new holder, while textOdd keeps its layout
            // typeface.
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
