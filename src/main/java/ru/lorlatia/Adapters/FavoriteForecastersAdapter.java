/*
 * Binds favourite-forecaster entries to rows showing the match teams or an express label, the
 * odds, the coefficient, two result texts, the author and a result block coloured by rating. Rows
 * already marked read are drawn in a single colour. Tapping a row reports the item as read to the
 * server using the stored account's token, then fetches the item's description and expands it in
 * place; a second tap collapses it. The account comes from an AccountsDataSource opened in the
 * constructor. Author taps open ProfileUserActivity, and settings taps go to the registered
 * mAdapterListener.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.SearchDescriptionResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ModelsResponse.favorite.FavoriteResponseData;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class FavoriteForecastersAdapter extends RecyclerView.Adapter<FavoriteForecastersAdapter.ViewHolder> {

    public List<FavoriteResponseData> list;
    private Context context;
    /**
     * Each adapter holds its own listener, and the last setOnItemClickListener call on it
     * wins.
     */
    public mAdapterListener onClickListener;
    private final AccountsDataSource datasource;

    /**
     * Refills the list object already held, or adopts data if no list is held, and then rebinds
     * every visible row.
     */
    public void swapDataSet(List<FavoriteResponseData> data) {
        if (list != null) {
            list.clear();
            list.addAll(data);
        } else {
            list = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Requires a non-null list; appends data and refreshes the whole set.
     */
    public void addDataSet(List<FavoriteResponseData> data){
        list.addAll(data);
        notifyDataSetChanged();
    }

    public FavoriteForecastersAdapter(Context c, List<FavoriteResponseData> list) {
        this.context = c;
        this.list = list;
        datasource = new AccountsDataSource(context);
        // A failure to open the data source is printed and swallowed, so the adapter is still
        // built, and later row taps still read the account from this data source.
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, parent, false);
        return new FavoriteForecastersAdapter.ViewHolder(view);
    }

    public void setOnItemClickListener(mAdapterListener listener) {
        this.onClickListener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final FavoriteForecastersAdapter.ViewHolder holder_, final int position) {
        final FavoriteResponseData result = list.get(position);
        ((MainActivity)context).getSupportFragmentManager().beginTransaction();

        // Items whose state is "read" get one colour on every text field, while any other state
        // gets the per-field colours of an unread row. Both branches set all nine fields because a
        // recycled holder may still carry the other state's colours.
        if (result.getState().equals("read")) {
            holder_.textDate.setTextColor(Color.parseColor("#565656"));
            holder_.textTime.setTextColor(Color.parseColor("#565656"));
            holder_.textOdds.setTextColor(Color.parseColor("#565656"));
            holder_.textCommand1.setTextColor(Color.parseColor("#565656"));
            holder_.textCommand2.setTextColor(Color.parseColor("#565656"));
            holder_.textView1.setTextColor(Color.parseColor("#565656"));
            holder_.textView2.setTextColor(Color.parseColor("#565656"));
            holder_.textKf.setTextColor(Color.parseColor("#565656"));
            holder_.textAuthor.setTextColor(Color.parseColor("#565656"));
        } else {
            holder_.textDate.setTextColor(Color.parseColor("#212121"));
            holder_.textTime.setTextColor(Color.parseColor("#212121"));
            holder_.textOdds.setTextColor(Color.parseColor("#689f38"));
            holder_.textCommand1.setTextColor(Color.parseColor("#0277bd"));
            holder_.textCommand2.setTextColor(Color.parseColor("#0277bd"));
            holder_.textView1.setTextColor(Color.parseColor("#212121"));
            holder_.textView2.setTextColor(Color.parseColor("#212121"));
            holder_.textKf.setTextColor(Color.parseColor("#212121"));
            holder_.textAuthor.setTextColor(Color.parseColor("#0277bd"));
        }
        // A recycled holder may still show the expanded description of the item it last bound, so
        // every bind resets the row to its collapsed look.
        holder_.layoutDescription.setVisibility(View.GONE);
        holder_.llDividerDesc.setVisibility(View.GONE);
        holder_.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        holder_.llRow2.setBackgroundColor(Color.parseColor("#f5f5f5"));

        // A prognoz shows the first home and away teams and the first odds value, so getCommand
        // and getOdds must each have at least one entry. An express shows a fixed label, leaves
        // the second team empty and hides the odds.
        if (result.getType().equals("prognoz")) {
            holder_.textCommand1.setText(result.getCommand().get(0).getHome());
            holder_.textCommand2.setText(result.getCommand().get(0).getAway());

            holder_.textOdds.setText(result.getOdds().get(0));
            holder_.textOdds.setVisibility(View.VISIBLE);
        } else if (result.getType().equals("express")){
            holder_.textCommand1.setText("Экспресс");
            holder_.textCommand2.setText("");
            holder_.textOdds.setVisibility(View.INVISIBLE);
        }

        // The first character of the rating picks the block colour. For example, "+3" takes the
        // first colour, "-1" the second, and any other leading character the third; a null rating
        // gets the neutral background. A non-null rating must have at least one character for
        // substring to succeed.
        if (result.getRating() != null) {
            if (result.getRating().substring(0, 1).equals("+"))
                holder_.llResult.setBackgroundColor(Color.parseColor("#9ccc65"));
            else if (result.getRating().substring(0, 1).equals("-"))
                holder_.llResult.setBackgroundColor(Color.parseColor("#ef5350"));
            else
                holder_.llResult.setBackgroundColor(Color.parseColor("#e8f5e9"));
        } else {
            holder_.llResult.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        holder_.textAuthor.setText(result.getAuthor());
        // Appending "000" as text turns the value into milliseconds for the formatter; for
        // example, 1700 becomes "1700000". The same string feeds both the date and the time field.
        holder_.textDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(result.getDate() + "000"));
        holder_.textTime.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(result.getDate() + "000"));
        // This line runs for every type, express included, so getOdds must have a first entry for
        // every item.
        holder_.textOdds.setText(result.getOdds().get(0));
        holder_.textKf.setText(result.getKf());
        holder_.textView1.setText(result.getRes1());
        holder_.textView2.setText(result.getRes2());

        holder_.textAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProfileUserActivity.class);
                intent.putExtra("userId", result.getAuthor_id());
                context.startActivity(intent);
            }
        });

        // Whether a tap expands or collapses depends only on the description block's visibility,
        // not on stored state. Because of the reset at the top of bind, every rebound row starts
        // collapsed.
        holder_.llRow_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder_.layoutDescription.getVisibility() == View.GONE) {
                    // The read report sends the stored account's token id and token with the item
                    // id. The description is requested only after the server answers OK, so a
                    // failed or rejected report leaves the row collapsed and unchanged.
                    Account account = datasource.getAccount();
                    Retrofit retrofit = ApiClient.getClient();
                    ApiInterface apiService =
                            retrofit.create(ApiInterface.class);
                    Call<ValidateResponse> call_s22 = apiService.actionWithForecastRss(account.getToken_id(), account.getToken(), result.getId(), "read");
                    call_s22.enqueue(new Callback<ValidateResponse>() {
                        @Override
                        public void onResponse(Call<ValidateResponse> call_s, Response<ValidateResponse> response_s) {

                            // A missing body, a non-OK status or a network failure each end this
                            // chain without any visible change.
                            if (response_s.body() == null)
                                return;

                            if (response_s.body().getStatus().equals("OK")) {

                                Retrofit retrofit2 = ApiClient.getClient();
                                ApiInterface apiService2 =
                                        retrofit2.create(ApiInterface.class);
                                // The item id is a string here and must parse as an int for the
                                // description request.
                                Call<SearchDescriptionResponse> call_s222 = apiService2.getSearchDescrioption(Integer.valueOf(result.getId()));
                                call_s222.enqueue(new Callback<SearchDescriptionResponse>() {
                                    @Override
                                    public void onResponse(Call<SearchDescriptionResponse> call_s, Response<SearchDescriptionResponse> response_s) {
                                        if (response_s.body() == null)
                                            return;

                                        if (response_s.body().getStatus().equals("OK")) {
                                            // The response may arrive after the holder has
                                            // scrolled away and been bound to another item. The
                                            // update is dropped unless the holder is still at the
                                            // bound position and the list still holds the same
                                            // item object.
                                            if (holder_.getAdapterPosition() != position || list.get(position) != result)
                                                return;
                                            // The description HTML is rendered, the block and its
                                            // divider are shown, and the second row becomes
                                            // transparent over the description background. The
                                            // text fields are also recoloured to the read look.
                                            final Spanned spanned = Html.fromHtml(response_s.body().getData());
                                            holder_.textDescription.setText(spanned);
                                            holder_.layoutDescription.setVisibility(View.VISIBLE);
                                            holder_.llDividerDesc.setVisibility(View.VISIBLE);
                                            holder_.llRow2.setBackgroundColor(Color.TRANSPARENT);
                                            holder_.rootView.setBackgroundResource(R.drawable.search_bg_description);


                                            holder_.textDate.setTextColor(Color.parseColor("#565656"));
                                            holder_.textTime.setTextColor(Color.parseColor("#565656"));
                                            holder_.textOdds.setTextColor(Color.parseColor("#565656"));
                                            holder_.textCommand1.setTextColor(Color.parseColor("#565656"));
                                            holder_.textCommand2.setTextColor(Color.parseColor("#565656"));
                                            holder_.textView1.setTextColor(Color.parseColor("#565656"));
                                            holder_.textView2.setTextColor(Color.parseColor("#565656"));
                                            holder_.textKf.setTextColor(Color.parseColor("#565656"));
                                            holder_.textAuthor.setTextColor(Color.parseColor("#565656"));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<SearchDescriptionResponse> call, Throwable t) {
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailure(Call<ValidateResponse> call, Throwable t) {

                        }
                    });
                } else {
                    // Collapsing restores the backgrounds set at bind but leaves the text colours
                    // alone, so a row that was just read keeps the read colours until it is
                    // rebound.
                    holder_.layoutDescription.setVisibility(View.GONE);
                    holder_.llDividerDesc.setVisibility(View.GONE);
                    holder_.llRow2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    holder_.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                }

            }
        });


        holder_.llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from getAdapterPosition at tap time, so it may differ from
                // the bind-time position or be NO_POSITION (-1).
                onClickListener.onSettingsClick(view, holder_.getAdapterPosition(), result);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the held list directly, so list must be non-null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textDate, textTime, textCommand1, textCommand2, textOdds, textKf, textAuthor, textView1, textView2, textDescription;
        LinearLayout rootView, layoutShadow, layoutShadow2, layoutDescription, llSettings, llDividerDesc, llResult, llRow2, llRow_all;
        /**
         * Finds each row_search view once per holder and applies the medium Roboto face from the
         * assets to the main text fields. The description text keeps its layout font.
         */
        public ViewHolder(View view) {
            super(view);

            rootView = (LinearLayout) view.findViewById(R.id.root);
            textDate = (TextView) view.findViewById(R.id.text_date);
            textTime = (TextView) view.findViewById(R.id.text_time);
            textCommand1 = (TextView) view.findViewById(R.id.text_command1);
            textCommand2 = (TextView) view.findViewById(R.id.text_command2);
            textOdds = (TextView) view.findViewById(R.id.text_odds);
            textKf = (TextView) view.findViewById(R.id.text_kf);
            textAuthor = (TextView) view.findViewById(R.id.txt_author);
            textView1 = (TextView) view.findViewById(R.id.textView1);
            textView2 = (TextView) view.findViewById(R.id.textView2);

            layoutShadow = (LinearLayout) view.findViewById(R.id.layout_shadow);
            layoutShadow2 = (LinearLayout) view.findViewById(R.id.layout_shadow2);
            layoutDescription = (LinearLayout) view.findViewById(R.id.layout_description);
            llSettings = (LinearLayout) view.findViewById(R.id.ll_settings);
            llDividerDesc = (LinearLayout) view.findViewById(R.id.divider_desc);
            llResult = (LinearLayout) view.findViewById(R.id.ll_result);
            textDescription = (TextView) view.findViewById(R.id.text_description);
            llRow2 = (LinearLayout) view.findViewById(R.id.ll_row2);
            llRow_all = (LinearLayout) view.findViewById(R.id.ll_row_all);


            Typeface tf = Typeface
                    .createFromAsset(view.getContext().getAssets(),
                            "fonts/robotomedium.ttf");
            Typeface tf_bold = Typeface
                    .createFromAsset(view.getContext().getAssets(),
                            "fonts/robotobold.ttf");

            textOdds.setTypeface(tf);
            textCommand1.setTypeface(tf);
            textCommand2.setTypeface(tf);
            textDate.setTypeface(tf);
            textKf.setTypeface(tf);
            textTime.setTypeface(tf);
            textAuthor.setTypeface(tf);
            textView1.setTypeface(tf);
            textView2.setTypeface(tf);

        }
    }

    /**
     * Receives settings taps with the tapped view, the holder's adapter position at tap time and
     * the bound item.
     */
    public interface mAdapterListener {
        void onSettingsClick(View v, int position, FavoriteResponseData result);
    }
}
