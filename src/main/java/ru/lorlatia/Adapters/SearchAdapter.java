/*
 * Binds search results into rows that show two team names, date, time, odds, a coefficient, an
 * author and a result strip, and lets a row expand to show a description fetched from the server.
 * Each bind reads the hosting SearchFragment's local stores to colour the row as read or unread
 * and the author as favourite or not. Expanding an unread row records it as read and greys it in
 * place. Taps on the coefficient and on the settings area go to the listener set on the adapter,
 * while a tap on the author opens that user's profile.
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.Fragments.SearchFragment;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.SearchDescriptionResponse;
import ru.lorlatia.ModelsResponse.SearchResultResponse.Data;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder>{


    /**
     * Backing list that swapDataSet refills in place when it is non-null, so the list given to the
     * constructor is changed too. The expand callback compares its items by identity.
     */
    public List<Data> list;
    /**
     * Serves as the profile intent's context and, cast to MainActivity, is used to find the search
     * fragment on each bind.
     */
    private Context context;
    /**
     * Each SearchAdapter holds its own listener; setting it replaces it for this adapter only.
     */
    public mAdapterListener onClickListener;

    /**
     * Keeps the given list as is; getItemCount reads its size, so it must be non-null once the
     * RecyclerView asks for items.
     */
    public SearchAdapter(Context context, List<Data> list){

        this.context = context;
        this.list = list;

    }

    /**
     * Replaces the rows: an existing list is cleared and refilled, otherwise the given one is
     * adopted. The full refresh rebinds every visible row, which collapses any open description
     * and makes pending description replies drop out when their item object is no longer at that
     * position.
     */
    public void swapDataSet(List<Data> list) {
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends more items and needs the list to be non-null, then refreshes every row rather than
     * only the inserted range.
     */
    public void addDataSet(List<Data> list) {

            this.list.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates row_search without attaching it, since the RecyclerView attaches the row
        // itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_search,parent,false);

        return new ViewHolder(view);
    }



    /**
     * Holds a row's views, looked up once per inflated row and reused as rows are recycled, so
     * binding must reset every colour and visibility it changes because a holder keeps them from
     * its previous item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView textDate;
        TextView textTime;
        TextView textCommand1;
        TextView textCommand2;
        TextView textOdds;
        TextView textKf;
        TextView textAuthor;
        LinearLayout rootView;
        TextView textView1;
        TextView textView2;
        LinearLayout layoutShadow;
        LinearLayout layoutShadow2;
        LinearLayout layoutDescription;
        LinearLayout llSettings;
        LinearLayout llDividerDesc;
        LinearLayout llResult;
        TextView textDescription;
        LinearLayout llRow2;
        LinearLayout llRow_all;


        public ViewHolder(View view){
            super(view);

            textDate = (TextView)view.findViewById(R.id.text_date);
            textTime = (TextView)view.findViewById(R.id.text_time);
            textCommand1 = (TextView)view.findViewById(R.id.text_command1);
            textCommand2 = (TextView)view.findViewById(R.id.text_command2);
            textOdds = (TextView)view.findViewById(R.id.text_odds);
            textKf = (TextView)view.findViewById(R.id.text_kf);
            textAuthor = (TextView)view.findViewById(R.id.txt_author);
            rootView = (LinearLayout) view.findViewById(R.id.root);
            textView1 = (TextView)view.findViewById(R.id.textView1);
            textView2 = (TextView)view.findViewById(R.id.textView2);
            layoutShadow = (LinearLayout)view.findViewById(R.id.layout_shadow);
            layoutShadow2 = (LinearLayout)view.findViewById(R.id.layout_shadow2);
            layoutDescription = (LinearLayout)view.findViewById(R.id.layout_description);
            llSettings = (LinearLayout)view.findViewById(R.id.ll_settings);
            llDividerDesc = (LinearLayout)view.findViewById(R.id.divider_desc);
            llResult = (LinearLayout)view.findViewById(R.id.ll_result);
            textDescription = (TextView)view.findViewById(R.id.text_description);
            llRow2 = (LinearLayout)view.findViewById(R.id.ll_row2);
            llRow_all = (LinearLayout) view.findViewById(R.id.ll_row_all);



            // Loads the medium font from assets for each new holder and applies it to every text
            // field except the description.
            Typeface robotoMedium = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface robotoBold = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotobold.ttf");

            this.textOdds.setTypeface(robotoMedium);
            this.textCommand1.setTypeface(robotoMedium);
            this.textCommand2.setTypeface(robotoMedium);
            this.textDate.setTypeface(robotoMedium);
            this.textKf.setTypeface(robotoMedium);
            this.textTime.setTypeface(robotoMedium);
            this.textAuthor.setTypeface(robotoMedium);
            this.textView1.setTypeface(robotoMedium);
            this.textView2.setTypeface(robotoMedium);



        }
    }


    public void setOnItemClickListener(mAdapterListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks for row actions: the coefficient tap passes its link and the settings tap passes
     * the whole Data item, and both get the holder's current adapter position.
     */
    public interface mAdapterListener {

        void onBtnKfClick(View view, int position, String link);
        void onSettingsClick(View view, int position, Data data);
    }

    @Override
    public void onBindViewHolder(final SearchAdapter.ViewHolder tempHolder, final int position) {


        // Final so the click and network callbacks keep referring to this item, not to whatever
        // the holder shows later.
        final Data result = list.get(position);

        // Requires context to be a MainActivity whose fragment manager holds a SearchFragment
        // tagged with its class name, because parent is dereferenced directly to reach the read
        // and favourite stores and the account id.
        FragmentManager manager = ((MainActivity) context).getSupportFragmentManager();
        manager.beginTransaction();
        SearchFragment parent = (SearchFragment) manager.findFragmentByTag(SearchFragment.class.getName());

        final boolean flagRead;
        final boolean flagFavorit;

        // Both flags are queried from local storage on every bind, keyed by the account, so they
        // reflect changes made since the row was last bound.
        flagRead = parent.dbForecastRead.isForecastRead(String.valueOf(result.getId()), parent.accountId);
        flagFavorit = parent.dbFavoriteForecasters.isFavoriteForecaster(result.getUid(), parent.accountId);

        // Each branch sets every text colour, so a recycled holder never keeps the colours of its
        // previous item; the favourite author colour applies in both read states.
        if(flagRead) {
            tempHolder.textDate.setTextColor(Color.parseColor("#565656"));
            tempHolder.textTime.setTextColor(Color.parseColor("#565656"));
            tempHolder.textOdds.setTextColor(Color.parseColor("#565656"));
            tempHolder.textCommand1.setTextColor(Color.parseColor("#565656"));
            tempHolder.textCommand2.setTextColor(Color.parseColor("#565656"));
            tempHolder.textView1.setTextColor(Color.parseColor("#565656"));
            tempHolder.textView2.setTextColor(Color.parseColor("#565656"));
            tempHolder.textKf.setTextColor(Color.parseColor("#565656"));

            if(flagFavorit){
                tempHolder.textAuthor.setTextColor(Color.parseColor("#ff8c00"));
            }else{
                tempHolder.textAuthor.setTextColor(Color.parseColor("#565656"));
            }

        }else{
            tempHolder.textDate.setTextColor(Color.parseColor("#212121"));
            tempHolder.textTime.setTextColor(Color.parseColor("#212121"));
            tempHolder.textOdds.setTextColor(Color.parseColor("#689f38"));
            tempHolder.textCommand1.setTextColor(Color.parseColor("#0277bd"));
            tempHolder.textCommand2.setTextColor(Color.parseColor("#0277bd"));
            tempHolder.textView1.setTextColor(Color.parseColor("#212121"));
            tempHolder.textView2.setTextColor(Color.parseColor("#212121"));
            tempHolder.textKf.setTextColor(Color.parseColor("#212121"));

            if(flagFavorit){
                tempHolder.textAuthor.setTextColor(Color.parseColor("#ff8c00"));
            }else{
                tempHolder.textAuthor.setTextColor(Color.parseColor("#0277bd"));
            }

        }


        // Starts each bound row collapsed with the plain backgrounds, undoing an expansion left on
        // a recycled holder.
        tempHolder.layoutDescription.setVisibility(View.GONE);
        tempHolder.llDividerDesc.setVisibility(View.GONE);
        tempHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        tempHolder.llRow2.setBackgroundColor(Color.parseColor("#f5f5f5"));


        String issueCommand = result.getCommand();
        String delims = " - ";
        int i = 1;
        // Splits "Team1 - Team2" into the two team fields. A single part goes to the first field
        // and the second is cleared. Only the first separator splits, so any later one stays in
        // the second team's name.
        String[] tokensCommand = issueCommand.split(delims, 2);
        if(tokensCommand.length == 2) {
            for (String command : tokensCommand) {
                if(i==1)tempHolder.textCommand1.setText(command);
                if(i==2)tempHolder.textCommand2.setText(command);
                i++;
            }
        }
        else if(tokensCommand.length == 1){
            for (String command : tokensCommand) {
                tempHolder.textCommand1.setText(command);
                tempHolder.textCommand2.setText("");
            }
        }

        // Colours the result strip: "+" and "-" each get their own colour and any other rating,
        // including an empty one, gets a third; getRating must not return null.
        if(result.getRating().equals("+"))
            tempHolder.llResult.setBackgroundColor(Color.parseColor("#9ccc65"));
        else if(result.getRating().equals("-"))
            tempHolder.llResult.setBackgroundColor(Color.parseColor("#ef5350"));
        else
            tempHolder.llResult.setBackgroundColor(Color.parseColor("#e8f5e9"));

        tempHolder.textAuthor.setText(result.getAuthor());
        // Appends three zeros to the date as text, which multiplies it by 1000, e.g. 1700000000
        // becomes "1700000000000", before CalendarUtils formats it here as the date and below as
        // the time.
        tempHolder.textDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(result.getDate()+"000"));
        tempHolder.textTime.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(result.getDate()+"000"));
        tempHolder.textOdds.setText(result.getOdds());
        tempHolder.textKf.setText(result.getKf());

        tempHolder.textView1.setText(result.getRes1());
        tempHolder.textView2.setText(result.getRes2());



        // Opens ProfileUserActivity with the author's uid as the userId extra.
        tempHolder.textAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context,ProfileUserActivity.class);
                i.putExtra("userId",result.getUid());
                context.startActivity(i);
            }
        });

        tempHolder.textKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link leaves nothing to open, so the tap is ignored; otherwise
                // onClickListener must already be set, since it is called directly.
                if("".equals(result.getLink_kf()))
                    return;
                // Uses the holder's current adapter position, since the row may have moved after
                // it was bound. The listener set on this adapter receives this.
                onClickListener.onBtnKfClick(v,tempHolder.getAdapterPosition(), result.getLink_kf());
            }
        });

        tempHolder.llRow_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the description: a collapsed row starts a fresh request on every tap,
                // while an expanded row collapses locally with no request.
                if(tempHolder.layoutDescription.getVisibility() == View.GONE) {

                    // Builds the API from ApiClient's Retrofit and queues the description call for
                    // this item's id; on Android, Retrofit delivers the callbacks on the main
                    // thread, so views can be changed directly.
                    Retrofit retrofit = ApiClient.getClient();
                    ApiInterface apiInterface = retrofit.create(ApiInterface.class);

                    Call<SearchDescriptionResponse> call = apiInterface.getSearchDescrioption(result.getId());
                    call.enqueue(new Callback<SearchDescriptionResponse>() {
                        @Override
                        public void onResponse(Call<SearchDescriptionResponse> call, Response<SearchDescriptionResponse> response) {
                            // Drops the reply if the holder has no position any more or now shows
                            // a different item (compared by identity), so a late reply cannot
                            // expand a recycled row.
                            int pos = tempHolder.getAdapterPosition();
                            if(pos == RecyclerView.NO_POSITION || list.get(pos) != result) return;
                            // Only a non-null body with status "OK" expands the row; any other
                            // reply, and a failed call, leave it collapsed.
                            if(response.body() != null && response.body().getStatus().equals("OK")){
                                // The description arrives as HTML and is rendered as styled text
                                // before the expanded background is applied.
                                Spanned spanned = Html.fromHtml(response.body().getData());
                                tempHolder.textDescription.setText(spanned);
                                tempHolder.layoutDescription.setVisibility(View.VISIBLE);
                                tempHolder.llDividerDesc.setVisibility(View.VISIBLE);
                                tempHolder.llRow2.setBackgroundColor(Color.TRANSPARENT);
                                tempHolder.rootView.setBackgroundResource(R.drawable.search_bg_description);
                                // The read state is checked again here, so only the first expansion of an
                                // unread row stores a read record with the account id, the server
                                // id and the local time as "yyyy-MM-dd HH:mm:ss". It then greys
                                // the row in place without rebinding.
                                if(!parent.dbForecastRead.isForecastRead(String.valueOf(result.getId()), parent.accountId)) {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                    Calendar calendar = Calendar.getInstance();

                                    final HashMap<String, String> dataFR = new HashMap<>();
                                    dataFR.put("account_id", String.valueOf(parent.accountId));
                                    dataFR.put("server_id", String.valueOf(result.getId()));
                                    dataFR.put("datetime", simpleDateFormat.format(calendar.getTime()));

                                    parent.dbForecastRead.createForecastRead(dataFR);

                                    tempHolder.textDate.setTextColor(Color.parseColor("#565656"));
                                    tempHolder.textTime.setTextColor(Color.parseColor("#565656"));
                                    tempHolder.textOdds.setTextColor(Color.parseColor("#565656"));
                                    tempHolder.textCommand1.setTextColor(Color.parseColor("#565656"));
                                    tempHolder.textCommand2.setTextColor(Color.parseColor("#565656"));
                                    tempHolder.textView1.setTextColor(Color.parseColor("#565656"));
                                    tempHolder.textView2.setTextColor(Color.parseColor("#565656"));
                                    tempHolder.textKf.setTextColor(Color.parseColor("#565656"));

                                    // flagFavorit is the value captured at bind time, so the
                                    // author keeps the colour it had when the row was bound.
                                    if (flagFavorit) {
                                        tempHolder.textAuthor.setTextColor(Color.parseColor("#ff8c00"));
                                    } else {
                                        tempHolder.textAuthor.setTextColor(Color.parseColor("#565656"));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SearchDescriptionResponse> call, Throwable t) {

                        }
                    });
                }else{
                    // Collapsing restores the same backgrounds that binding sets, so a collapsed
                    // row looks like a freshly bound one.
                    tempHolder.layoutDescription.setVisibility(View.GONE);
                    tempHolder.llDividerDesc.setVisibility(View.GONE);
                    tempHolder.llRow2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    tempHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        tempHolder.llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item captured at bind with the current position; onClickListener must
                // be set before this tap.
                onClickListener.onSettingsClick(v,tempHolder.getAdapterPosition(), result);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the backing list, which must be non-null when the RecyclerView queries it.
        return list.size();
    }



}
