/*
 * Shows a list of favorite forecasts as rows that expand in place to show a description fetched
 * from the server. onBindViewHolder sets colors and texts from each item's state, type and rating,
 * and puts three click handlers on the row. A tap on a collapsed row sends a "read_favorite"
 * action with the stored account's token, then requests the description, and expands the row only
 * when both replies have status "OK". A second tap collapses the row. A tap on the author opens
 * that user's profile, and the settings button passes the item to the registered listener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.SearchDescriptionResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ModelsResponse.favorite.FavoriteResponseData;
import ru.lorlatia.ModelsResponse.favorite.FavoriteResponseDataCommand;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class FavoriteForecastsAdapter extends RecyclerView.Adapter<FavoriteForecastsAdapter.ViewHolder> {
    /**
     * Public and shared by reference. swapDataSet and addDataSet change this list object in place,
     * and getItemCount and every bind read it.
     */
    public List<FavoriteResponseData> list;
    /**
     * Opened once in the constructor and kept open for the adapter's lifetime. Its account
     * supplies the token pair that the row-expansion request sends.
     */
    private final AccountsDataSource datasource;
    private Context context;

    /**
     * Bind casts the context to MainActivity and also uses it to start ProfileUserActivity, so the
     * context passed here must be a MainActivity.
     */
    public FavoriteForecastsAdapter(Context context, List<FavoriteResponseData> list) {
        this.context = context;
        this.list = list;
        datasource = new AccountsDataSource(context);
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * replaces the items and refreshes the whole list
     */
    public void swapDataSet(List<FavoriteResponseData> items) {
        // When a list already exists, it is emptied and refilled rather than replaced, so any
        // other code holding the same reference sees the new items. When it is null, the given
        // list itself is adopted.
        if (list != null) {
            list.clear();
            list.addAll(items);
        } else {
            list = items;
        }
        // A full refresh rebinds every visible row, and since bind always starts collapsed, any
        // expanded descriptions close.
        notifyDataSetChanged();
    }

    /**
     * appends the items and refreshes the whole list
     */
    public void addDataSet(List<FavoriteResponseData> items) {
        // Needs a non-null list, because unlike swapDataSet it has no null branch.
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Callback for the settings button, which receives the tapped view, the holder's current
     * adapter position and the bound item.
     */
    public static interface mAdapterListener {
        public void onSettingsClick(View v, int position, FavoriteResponseData itemDataClassResult);
    }

    /**
     * Each adapter holds its own listener. Setting it replaces it for this adapter only.
     */
    public mAdapterListener onClickListener = null;

    /**
     * Replaces any earlier listener. Only one can be registered at a time.
     */
    public void setOnItemClickListener(mAdapterListener mAdapterListener) {
        this.onClickListener = mAdapterListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder tempHolder, int position) {
        // Every branch below sets the same nine text colors and resets the expansion views, so a
        // recycled holder never keeps another item's look.
        final FavoriteResponseData itemDataClassResult = list.get(position);
        ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        // A state of exactly "read" gives all nine text views one dimmed color. Any other state,
        // including a different case, gets the normal palette with separate colors for odds, teams
        // and author.
        if (itemDataClassResult.getState().equals("read")) {
            tempHolder.textDate.setTextColor(Color.parseColor("#565656"));
            tempHolder.textTime.setTextColor(Color.parseColor("#565656"));
            tempHolder.textOdds.setTextColor(Color.parseColor("#565656"));
            tempHolder.textCommand1.setTextColor(Color.parseColor("#565656"));
            tempHolder.textCommand2.setTextColor(Color.parseColor("#565656"));
            tempHolder.textView1.setTextColor(Color.parseColor("#565656"));
            tempHolder.textView2.setTextColor(Color.parseColor("#565656"));
            tempHolder.textKf.setTextColor(Color.parseColor("#565656"));
            tempHolder.textAuthor.setTextColor(Color.parseColor("#565656"));
        } else {
            tempHolder.textDate.setTextColor(Color.parseColor("#212121"));
            tempHolder.textTime.setTextColor(Color.parseColor("#212121"));
            tempHolder.textOdds.setTextColor(Color.parseColor("#689f38"));
            tempHolder.textCommand1.setTextColor(Color.parseColor("#0277bd"));
            tempHolder.textCommand2.setTextColor(Color.parseColor("#0277bd"));
            tempHolder.textView1.setTextColor(Color.parseColor("#212121"));
            tempHolder.textView2.setTextColor(Color.parseColor("#212121"));
            tempHolder.textKf.setTextColor(Color.parseColor("#212121"));
            tempHolder.textAuthor.setTextColor(Color.parseColor("#0277bd"));
        }
        // Each bind starts collapsed with the default backgrounds, the same values the collapse
        // branch of the row click restores.
        tempHolder.layoutDescription.setVisibility(View.GONE);
        tempHolder.llDividerDesc.setVisibility(View.GONE);
        tempHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        tempHolder.llRow2.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // "prognoz" shows the first command entry's home and away names and the first odds value,
        // so both lists need at least one element. "express" shows a fixed label, clears the
        // second name, and hides the odds with INVISIBLE so the space stays reserved.
        if (itemDataClassResult.getType().equals("prognoz")) {
            tempHolder.textCommand1.setText(itemDataClassResult.getCommand().get(0).getHome());
            tempHolder.textCommand2.setText(itemDataClassResult.getCommand().get(0).getAway());
            tempHolder.textOdds.setText(itemDataClassResult.getOdds().get(0));
            tempHolder.textOdds.setVisibility(View.VISIBLE);
        } else if (itemDataClassResult.getType().equals("express")) {
            tempHolder.textCommand1.setText("Экспресс");
            tempHolder.textCommand2.setText("");
            tempHolder.textOdds.setVisibility(View.INVISIBLE);
        }

        // Only the rating's first character is read. For example, "+3" gives the first color, "-1"
        // the second, and "0" or any other start gives the third. A null rating uses the same
        // color as the second row background.
        if (itemDataClassResult.getRating() != null) {
            if (itemDataClassResult.getRating().substring(0, 1).equals("+"))
                tempHolder.llResult.setBackgroundColor(Color.parseColor("#9ccc65"));
            else if (itemDataClassResult.getRating().substring(0, 1).equals("-"))
                tempHolder.llResult.setBackgroundColor(Color.parseColor("#ef5350"));
            else
                tempHolder.llResult.setBackgroundColor(Color.parseColor("#e8f5e9"));
        } else {
            tempHolder.llResult.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }

        tempHolder.textAuthor.setText(itemDataClassResult.getAuthor());
        // The date is treated as seconds, and appending "000" to its text turns it into the
        // millisecond string the CalendarUtils helpers take. For example, a value S becomes
        // "S000", which equals S × 1000.
        tempHolder.textDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(itemDataClassResult.getDate() + "000"));
        tempHolder.textTime.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(itemDataClassResult.getDate() + "000"));
        tempHolder.textKf.setText(itemDataClassResult.getKf());
        tempHolder.textView1.setText(itemDataClassResult.getRes1());
        tempHolder.textView2.setText(itemDataClassResult.getRes2());
        // Passes the item's author id as the "userId" extra so the profile screen knows which user
        // to load.
        tempHolder.textAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileUserActivity.class);
                intent.putExtra("userId", itemDataClassResult.getAuthor_id());
                context.startActivity(intent);
            }
        });

        // The row's expanded state is read from layoutDescription's visibility, so the views
        // themselves hold the toggle state and nothing is stored on the item.
        tempHolder.llRow_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This makes two chained asynchronous calls. The description is requested only
                // after the read action answers "OK". A null body, a non-OK status or a failure at
                // either step ends the chain silently and leaves the row collapsed.
                if (tempHolder.layoutDescription.getVisibility() == View.GONE) {
                    Account account = datasource.getAccount();
                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                    // The stored account's token id and token authorize the action, and the item
                    // id names the forecast.
                    Call<ValidateResponse> call1 = apiService.actionWithForecastFavorite(account.getToken_id(), account.getToken(), itemDataClassResult.getId(), "read_favorite");
                    call1.enqueue(new Callback<ValidateResponse>() {
                        @Override
                        public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                            if (response.body() == null)
                                return;
                            if (response.body().getStatus().equals("OK")) {
                                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                // The description endpoint takes the id as an Integer, so the
                                // item's id text is parsed here, while the first call sends it
                                // unchanged.
                                final Call<SearchDescriptionResponse> call2 = apiService.getSearchDescrioption(Integer.valueOf(itemDataClassResult.getId()));
                                call2.enqueue(new Callback<SearchDescriptionResponse>() {

                                    @Override
                                    public void onResponse(Call<SearchDescriptionResponse> call, Response<SearchDescriptionResponse> response) {
                                        if (response.body() == null)
                                            return;
                                        // By the time the reply arrives, the holder may have been
                                        // recycled for another item or the list swapped. Comparing
                                        // the item at the holder's current position by reference
                                        // ensures the description is written only into the row
                                        // that requested it.
                                        int pos = tempHolder.getAdapterPosition();
                                        if (pos == RecyclerView.NO_POSITION || pos >= list.size() || list.get(pos) != itemDataClassResult)
                                            return;
                                        if (response.body().getStatus().equals("OK")) {
                                            // The server data is HTML, which Html.fromHtml renders
                                            // into styled text for the description view.
                                            Spanned spanned = Html.fromHtml(response.body().getData());
                                            tempHolder.textDescription.setText(spanned);
                                            tempHolder.layoutDescription.setVisibility(View.VISIBLE);

                                            tempHolder.llDividerDesc.setVisibility(View.VISIBLE);
                                            // The fully transparent color clears the second row's
                                            // background so the rootView drawable shows through.
                                            // The text then takes the same dimmed color as read
                                            // items.
                                            tempHolder.llRow2.setBackgroundColor(0x00000000);
                                            tempHolder.rootView.setBackgroundResource(R.drawable.search_bg_description);
                                            tempHolder.textDate.setTextColor(Color.parseColor("#565656"));
                                            tempHolder.textTime.setTextColor(Color.parseColor("#565656"));
                                            tempHolder.textOdds.setTextColor(Color.parseColor("#565656"));
                                            tempHolder.textCommand1.setTextColor(Color.parseColor("#565656"));
                                            tempHolder.textCommand2.setTextColor(Color.parseColor("#565656"));
                                            tempHolder.textView1.setTextColor(Color.parseColor("#565656"));
                                            tempHolder.textView2.setTextColor(Color.parseColor("#565656"));
                                            tempHolder.textKf.setTextColor(Color.parseColor("#565656"));
                                            tempHolder.textAuthor.setTextColor(Color.parseColor("#565656"));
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
                    // Collapsing restores only the visibilities and backgrounds. Text colors stay
                    // as they are, so a row dimmed on expansion stays dimmed until it is bound
                    // again.
                    tempHolder.layoutDescription.setVisibility(View.GONE);
                    tempHolder.llDividerDesc.setVisibility(View.GONE);
                    tempHolder.llRow2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    tempHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        tempHolder.llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects later inserts and removals;
                // it can be NO_POSITION while an update is pending. The listener must be
                // set before any settings tap, or this throws NullPointerException.
                onClickListener.onSettingsClick(view, tempHolder.getAdapterPosition(), itemDataClassResult);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the list must not be null here.
        return list.size();
    }

    /**
     * Looks up all row views once per created holder and applies the medium font from assets to
     * the nine text views. Bind reuses these references instead of searching the view tree each
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textDate, textTime;
        TextView textCommand1, textCommand2;
        TextView textOdds, textKf;
        TextView textAuthor;
        LinearLayout rootView;
        TextView textView1, textView2;
        LinearLayout layoutShadow, layoutShadow2;
        LinearLayout layoutDescription, llSettings;
        LinearLayout llDividerDesc, llResult, llRow2, llRow_all;
        TextView textDescription;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textDate = itemView.findViewById(R.id.text_date);
            textTime = itemView.findViewById(R.id.text_time);
            textCommand1 = itemView.findViewById(R.id.text_command1);
            textCommand2 = itemView.findViewById(R.id.text_command2);
            textOdds = itemView.findViewById(R.id.text_odds);
            textKf = itemView.findViewById(R.id.text_kf);
            textAuthor = itemView.findViewById(R.id.txt_author);
            rootView = itemView.findViewById(R.id.root);
            textView1 = itemView.findViewById(R.id.textView1);
            textView2 = itemView.findViewById(R.id.textView2);
            layoutShadow = itemView.findViewById(R.id.layout_shadow);
            layoutShadow2 = itemView.findViewById(R.id.layout_shadow2);
            layoutDescription = itemView.findViewById(R.id.layout_description);
            llSettings = itemView.findViewById(R.id.ll_settings);
            llDividerDesc = itemView.findViewById(R.id.divider_desc);
            llResult = itemView.findViewById(R.id.ll_result);
            textDescription = itemView.findViewById(R.id.text_description);
            llRow2 = itemView.findViewById(R.id.ll_row2);
            llRow_all = itemView.findViewById(R.id.ll_row_all);

            Typeface medium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface bold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");
            textOdds.setTypeface(medium);
            textCommand1.setTypeface(medium);
            textCommand2.setTypeface(medium);
            textDate.setTypeface(medium);
            textKf.setTypeface(medium);
            textTime.setTypeface(medium);
            textAuthor.setTypeface(medium);
            textView1.setTypeface(medium);
            textView2.setTypeface(medium);
        }

    }
}
