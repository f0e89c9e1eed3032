/*
 * Binds a list of Command items into rows inflated from row_in_row_new_express; each item has two
 * team names, a date in seconds and two logo URLs. The list given to the constructor is held by
 * reference, and swapDataSet refills that same object when one is held, so the caller and the
 * adapter share one list. Each bind writes the texts, then starts or cancels two Picasso logo
 * loads on the recycled holder. ViewHolder looks up the holder's views and fonts once.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ru.lorlatia.ModelsResponse.ListNewsResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class ListNewsRowExpressAdapter extends RecyclerView.Adapter<ListNewsRowExpressAdapter.ViewHolder> {

    private Context context;
    /**
     * Read on every bind and by getItemCount, so it must be non-null while the adapter is
     * attached.
     */
    public List<ListNewsResponse.Data.Command> list;
    /**
     * Each adapter holds its own listener; setting it replaces it for this adapter only.
     */
    public mAdapterListener onClickListener;

    public ListNewsRowExpressAdapter(Context context, List<ListNewsResponse.Data.Command> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * When a list is already held, it is cleared and refilled in place, so other references to it
     * see the new rows; the argument is adopted only when none is held. Either way,
     * notifyDataSetChanged rebinds every row.
     */
    public void swapDataSet(List<ListNewsResponse.Data.Command> list) {

        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }

        notifyDataSetChanged();
    }

    public interface mAdapterListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(final mAdapterListener itemClickListener) {
        this.onClickListener = itemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_in_row_new_express, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ListNewsResponse.Data.Command command = list.get(position);

        holder.txtCommand1.setText(command.getHome());
        holder.txtCommand2.setText(command.getAway());
        // The date is stored in seconds; appending "000" turns it into a millisecond string before
        // formatting, e.g. 1234 becomes "1234000".
        holder.txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedFullDate(command.getDate()+"000"));


        // A home logo equal to this fixed URL is not requested; the view is cleared instead.
        if(!command.getLogo_home().equals("http://forecasts.example/uploads/logo_teams/0.png")) {
            // The view's current drawable is the placeholder, so a recycled row keeps its previous
            // picture until the new one arrives; the URL serves as the stable cache key.
            Picasso.with(context)
                    .load(command.getLogo_home())
                    .placeholder(holder.imgCommand1.getDrawable())
                    .stableKey(command.getLogo_home())
                    .into(holder.imgCommand1, new Callback() {
                        @Override
                        public void onSuccess() {
                            // After the first load succeeds, the cache entry for this URL is
                            // invalidated and a second load without a callback fills the same view
                            // again.
                            Picasso.with(context).invalidate(command.getLogo_home());
                            Picasso.with(context)
                                    .load(command.getLogo_home())
                                    .stableKey(command.getLogo_home())
                                    .into(holder.imgCommand1);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            // Cancelling stops a load started by an earlier bind of this recycled holder, which
            // could otherwise finish later and overwrite the cleared view.
            Picasso.with(context).cancelRequest(holder.imgCommand1);
            holder.imgCommand1.setImageDrawable(null);
        }

        // The away logo follows the same rules as the home logo, applied to its own view.
        if(!command.getLogo_away().equals("http://forecasts.example/uploads/logo_teams/0.png")) {
            Picasso.with(context)
                    .load(command.getLogo_away())
                    .placeholder(holder.imgCommand2.getDrawable())
                    .stableKey(command.getLogo_away())
                    .into(holder.imgCommand2, new Callback() {
                        @Override
                        public void onSuccess() {
                            Picasso.with(context).invalidate(command.getLogo_away());
                            Picasso.with(context)
                                    .load(command.getLogo_away())
                                    .stableKey(command.getLogo_away())
                                    .into(holder.imgCommand2);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            Picasso.with(context).cancelRequest(holder.imgCommand2);
            holder.imgCommand2.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView txtDate;
        private TextView txtCommand1;
        private TextView txtTire;
        private TextView txtCommand2;
        private CircleImageView imgCommand1;
        private CircleImageView imgCommand2;



        public ViewHolder(View itemView) {
            super(itemView);

            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
            txtCommand1 = (TextView) itemView.findViewById(R.id.txt_command1);
            txtTire = (TextView) itemView.findViewById(R.id.txt_tire);
            txtCommand2 = (TextView) itemView.findViewById(R.id.txt_command2);
            imgCommand1 = (CircleImageView) itemView.findViewById(R.id.img_command1);
            imgCommand2 = (CircleImageView) itemView.findViewById(R.id.img_command2);


            // Both typefaces are created from assets for each new holder. The medium face goes to
            // the date and the bold face to both team names and txtTire.
            Typeface fRegular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface fBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");


            txtDate.setTypeface(fRegular);
            txtCommand1.setTypeface(fBold);
            txtTire.setTypeface(fBold);
            txtCommand2.setTypeface(fBold);

        }
    }
}
