/*
 * Shows the account's subscriptions to authors as striped rows, each with feed, push and email
 * checkboxes, a delete icon and the author's name. Toggling a checkbox sends a matching action for
 * that subscription to the server using the account's tokens, which are read from the local
 * accounts store when holders are created. Deleting only posts an event carrying the subscription
 * id for another component to handle, and tapping the name opens the author's profile.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventWithString;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.ForecastPersons.SubscriptionsResponseData;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;

public class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.ViewHolder>{


    /**
     * Backing list; swapDataSet clears and refills this same object when it is non-null, and
     * getItemCount needs it non-null.
     */
    public List<SubscriptionsResponseData> list;
    private Context mContext;
    /**
     * Set in onCreateViewHolder and read by actionSubscr; a checkbox can only fire once a holder
     * exists, so the field is assigned by then.
     */
    private Account account;


    /**
     * Each SubscriptionsAdapter holds its own listener; the last one set on it applies.
     */
    public mAdapterListener onClickListener;

    public void setOnItemClickListener(mAdapterListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface mAdapterListener {
        void onItemClick(View view, int position);
    }


    public SubscriptionsAdapter(List<SubscriptionsResponseData> list,Context mContext){
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the rows, adopting the given list only when none is held, then rebinds every row.
     */
    public void swapDataSet(List<SubscriptionsResponseData> list) {
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public SubscriptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates row_subscriptions without attaching it, as the RecyclerView adds it itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_subscriptions,parent,false);
        // Opens the local accounts store and reloads the account for each new holder; if opening
        // throws, the exception is printed and the account is still read.
        AccountsDataSource accountsDataSource = new AccountsDataSource(mContext);
        try {
            accountsDataSource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        account = accountsDataSource.getAccount();

        return new ViewHolder(view);
    }



    /**
     * Looks up the checkboxes, delete icon, name and layouts once per inflated row, for reuse
     * across bindings.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        CheckBox chkbEmail;
        CheckBox chkbSms;
        ImageView imgDelete;
        CheckBox chkbFeed;
        TextView tvName;
        LinearLayout rootView;
        LinearLayout layoutDescription;


        public ViewHolder(View view){
            super(view);

            chkbEmail = (CheckBox) view.findViewById(R.id.chkb_to_email);
            chkbSms = (CheckBox) view.findViewById(R.id.chkb_sms);
            imgDelete = (ImageView) view.findViewById(R.id.img_delete);
            chkbFeed = (CheckBox) view.findViewById(R.id.chkb_feed);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            rootView = (LinearLayout) view.findViewById(R.id.root);
            layoutDescription = (LinearLayout) view.findViewById(R.id.layout_description);

            Typeface robotoMedium = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface robotoBold = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotobold.ttf");


        }
    }



    @Override
    public void onBindViewHolder(SubscriptionsAdapter.ViewHolder holder, int position) {

        final SubscriptionsResponseData result = list.get(position);

        // Stripes rows by bound position: even positions use search_table_row1 and odd ones
        // search_table_row2, so positions 0, 1 and 2 give row1, row2 and row1.
        if(position%2 == 0)
            holder.rootView.setBackgroundResource(R.color.search_table_row1);

        else
            holder.rootView.setBackgroundResource(R.color.search_table_row2);

        holder.tvName.setText(result.getAuthor());
        // Drop listeners of a recycled row so setting the state does not trigger a request
        holder.chkbFeed.setOnCheckedChangeListener(null);
        holder.chkbSms.setOnCheckedChangeListener(null);
        holder.chkbEmail.setOnCheckedChangeListener(null);
        // Each box is checked only when its state field equals 1, and any other value unchecks it;
        // the listeners are attached after this, so only changes the user makes reach
        // actionSubscr.
        if(result.getState_rss()==1) holder.chkbFeed.setChecked(true);
        else holder.chkbFeed.setChecked(false);
        if(result.getState_push()==1) holder.chkbSms.setChecked(true);
        else holder.chkbSms.setChecked(false);
        if(result.getState_email()==1) holder.chkbEmail.setChecked(true);
        else holder.chkbEmail.setChecked(false);

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the subscription id on the default EventBus; the adapter does not remove
                // the row itself, so it stays until the list changes and the adapter is notified.
                EventBus.getDefault().post(new EventWithString(result.getId()));
            }
        });

        // Each box sends its own action for the subscription id whenever its state changes;
        // isChecked is not forwarded, so checking and unchecking send the same action name.
        holder.chkbFeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                actionSubscr(result.getId(), "activate_rss");
            }
        });

        holder.chkbEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                actionSubscr(result.getId(), "activate_email");
            }
        });

        holder.chkbSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                actionSubscr(result.getId(), "activate_push");
            }
        });

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ProfileUserActivity with the author id, not the subscription id, as the
                // userId extra.
                Intent i = new Intent(mContext,ProfileUserActivity.class);
                i.putExtra("userId",result.getAuthor_id());
                mContext.startActivity(i);
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sends the action and subscription id with the account's token id and token, queued so this
     * returns at once; results arrive on the main thread, where Toasts can be shown.
     */
    public void actionSubscr(String subscrId, String action){
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Call<ValidateResponse> call = apiInterface.actionWithSubscr(account.getToken_id(),
                account.getToken(), action, subscrId);
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                // A reply without a parsed body, such as an HTTP error, is ignored here, and a
                // null status is skipped.
                if(response.body() == null) return;
                String status = response.body().getStatus();
                if(status != null) {
                    if (status.equals("OK")) {

                    } else {

                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                // An IOException means the request did not get through, shown as the no-internet
                // message; any other failure, such as a parse error, shows the generic error.
                if(t instanceof IOException)
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(mContext, R.string.unknown_error, Toast.LENGTH_LONG).show();
            }
        });
    }



}
