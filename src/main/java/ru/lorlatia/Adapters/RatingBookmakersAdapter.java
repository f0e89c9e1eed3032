/*
 * Lists bookmakers with a logo, rating and bonus text, styling the action button by a type fixed
 * at construction and shading odd rows. A row tap passes the item itself to the listener, and a
 * tap on the button passes its referral link. Both report the holder's adapter position read at
 * click time. The listener comes from setOnItemClickListener and must be set before a tap.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;
import ru.lorlatia.R;

public class RatingBookmakersAdapter extends RecyclerView.Adapter<RatingBookmakersAdapter.ViewHolder> {

    private Context context;
    public List<GamblingCompaniesResponse.Data> list;
    public mAdapterListener onClickListener;
    /**
     * Chooses the button background in onBindViewHolder: 1, 2 and 3 each map to a drawable, and
     * any other value leaves the button's existing background.
     */
    private int type;

    public RatingBookmakersAdapter(Context context, List<GamblingCompaniesResponse.Data> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public interface mAdapterListener {
        void onItemClick(View view, int position, GamblingCompaniesResponse.Data data);
        void onBtnClick(View view, int position, String link);
    }

    /**
     * The passed list replaces the reference outright rather than being copied in, so the adapter
     * then reads the caller's list object directly.
     */
    public void swapDataSet(List<GamblingCompaniesResponse.Data> data_list) {

        list = data_list;

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener listener) {
        onClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_rating_bookmeker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final GamblingCompaniesResponse.Data result = list.get(position);

        if(type == 1){
            holder.btnView.setBackgroundResource(R.drawable.rating_bookmaker_btn_view_1);
        }else if(type == 2){
            holder.btnView.setBackgroundResource(R.drawable.rating_bookmaker_btn_view_2);
        }else if(type == 3){
            holder.btnView.setBackgroundResource(R.drawable.rating_bookmaker_btn_view_3);
        }

        // Only odd positions are painted grey. Even positions get back the background from the
        // layout.
        if (position % 2 != 0)
            holder.rootView.setBackground(new ColorDrawable(Color.parseColor("#f5f5f5")));
        else
            holder.rootView.setBackground(holder.defaultBackground);

        // The logo view's current image is the placeholder and the URL is the cache key. After a
        // successful load the URL is dropped from Picasso's cache and loaded once more into the
        // view without a callback. onError does nothing.
        Picasso.with(context)
                .load(result.getLogo_one())
                .placeholder(holder.imgLogo.getDrawable())
                .stableKey(result.getLogo_one())
                .into(holder.imgLogo, new Callback() {
                    @Override
                    public void onSuccess() {

                        Picasso.with(context).invalidate(result.getLogo_one());
                        Picasso.with(context)
                                .load(result.getLogo_one())
                                .stableKey(result.getLogo_one())
                                .into(holder.imgLogo);
                    }

                    @Override
                    public void onError() {

                    }
                });

        // Rating is numeric and converted with String.valueOf, and the bonus text is shown as
        // given.
        holder.txtRating.setText(String.valueOf(result.getRating()));
        holder.txtBonus.setText(result.getBonus());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the tap happens, so it reflects moves since
                // binding, while the data item itself was captured at bind.
                onClickListener.onItemClick(view, holder.getAdapterPosition(), result);
            }
        });

        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onBtnClick(view, holder.getAdapterPosition(), result.getRef_link());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView txtRating, txtBonus;
        LinearLayout rootView;
        RelativeLayout btnView;
        Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);

            txtRating = (TextView) itemView.findViewById(R.id.txt_rating);
            txtBonus = (TextView) itemView.findViewById(R.id.txt_bonus);
            rootView = (LinearLayout) itemView.findViewById(R.id.root);
            // Captured before any bind changes it, so recycled rows at even positions can be
            // restored to the layout's own background.
            defaultBackground = rootView.getBackground();
            btnView = (RelativeLayout) itemView.findViewById(R.id.btn_view);
            imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);

            Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");

            txtRating.setTypeface(robotoMedium);
            txtBonus.setTypeface(robotoMedium);
        }
    }
}
