/*
 * Shows the user's favorite contacts in a RecyclerView. FavoriteListActivity supplies the list and
 * changes it later. Each row shows an avatar, a name that opens the user's profile, and a settings
 * view that opens a popup menu of contact actions. Each menu choice queues one setStatusContact
 * request with an action string and the stored account's tokens. Success or failure is reported
 * with a toast. Choosing removal from favorites also posts an EventToFavoriteLis carrying the
 * row's data, which the activity uses to drop that row from its list.
 */
package ru.lorlatia.Messages;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventToFavoriteLis;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.MessageResponce.FavoriteInMessageResponseData;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.TopCommunicableHolder> {

    private Context mContext;

    /**
     * Signed-in account used by every action request. It is assigned in onCreateViewHolder, which
     * runs before any row can be bound or clicked.
     */
    private Account account;
    /**
     * Caches a row's child views once per inflated row. It reuses the blacklist row layout, and
     * the swipe, background and delete fields are never assigned here.
     */
    public static class TopCommunicableHolder extends RecyclerView.ViewHolder {

        private SwipeLayout swipeLayout;
        private ImageView imgOnline;
        private TextView tvName;
        private TextView tvCountMessage;
        private CircleImageView civImageId;
        private ImageView imgSettingsClick;
        private ImageView imgDialogBgExpert;
        private RelativeLayout rlDelete;

        public TopCommunicableHolder(View view) {
            super(view);

            imgOnline = (ImageView) view.findViewById(R.id.img_status_online);


            tvName = (TextView) view.findViewById(R.id.tv_name);

            imgSettingsClick = view.findViewById(R.id.img_add_to_friend);

            tvCountMessage = (TextView) view.findViewById(R.id.tv_count_message);

            civImageId = (CircleImageView) view.findViewById(R.id.img_avatar);
        }
    }

    /**
     * The activity's own list, held by reference. Appends and removals made there show up here
     * once the activity calls notifyDataSetChanged.
     */
    private List<FavoriteInMessageResponseData> messageList;

    public FavoriteListAdapter(Context context, List<FavoriteInMessageResponseData> messList) {

        this.mContext = context;
        this.messageList = messList;


    }

    @Override
    public FavoriteListAdapter.TopCommunicableHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_blacklist_user, parent, false);
        // The account is reread for every new holder and overwrites the field. An open failure is
        // only printed before getAccount is still called.
        AccountsDataSource datasource = new AccountsDataSource(mContext);
        try {
            datasource.open();
        }catch (Exception e){
            e.printStackTrace();
        }
        account = datasource.getAccount();

        return new FavoriteListAdapter.TopCommunicableHolder(v);
    }

    @Override
    public void onBindViewHolder(FavoriteListAdapter.TopCommunicableHolder holder, int position) {

        // Captured by the listeners below. Each bind replaces the listeners of a recycled holder,
        // so clicks always refer to the item currently shown.
        final FavoriteInMessageResponseData user = messageList.get(position);


        Picasso.with(mContext).load(user.getFoto()).into(holder.civImageId);
        holder.tvName.setText(user.getName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileIntent = new Intent(mContext, ProfileUserActivity.class);
                profileIntent.putExtra("userId", user.getUser_id());
                mContext.startActivity(profileIntent);
            }
        });

        // The status is read from the captured item when the click happens, not when the row is
        // bound.
        holder.imgSettingsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the menu is only offered for contacts with status "2"
                if(user.getPmstatus().equals("2"))
                    showPopup(v, user.getUser_id(), user);
            }
        });



    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Inflates the favorites menu and maps each item id to an action string for actionsWithUser.
     * Handled ids return true to consume the click; any other id returns false.
     */
    public void showPopup(final View v, final String idUser, final FavoriteInMessageResponseData data) {

        PopupMenu popupMenu = new PopupMenu(mContext, v);

        popupMenu.getMenuInflater().inflate(R.menu.menu_in_favorite, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){

                    case R.id.action_from_favorite:
                        actionsWithUser("exclude", idUser);
                        // Posted as soon as the request is queued, before any response, so the
                        // activity removes the row even if the server call later fails.
                        EventBus.getDefault().post(new EventToFavoriteLis(data));
                        return true;
                    case R.id.action_to_black_list:
                        // No event is posted for this action, so the row stays in the displayed
                        // list.
                        actionsWithUser("blacklist", idUser);
                        return true;
                    case R.id.action_delete_history:

                        // No toast case below matches "deletehistory", so a successful clear shows
                        // no message.
                        actionsWithUser("deletehistory", idUser);

                        return true;

                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Queues one asynchronous setStatusContact call. The action string is both the server
     * parameter and the key for the toast; for example, "blacklist" with a successful response
     * shows the added-to-blacklist message.
     */
    public void actionsWithUser(final String action, String id){

        ApiInterface service  = ApiClient.getClient().create(ApiInterface.class);

        Call<ValidateResponse> statusCall = service.setStatusContact(id, action, account.getToken_id(), account.getToken());

        statusCall.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() != null)
                    response.body().getStatus();

                // Only the HTTP success code is checked, not the body's status. The "favorite"
                // case is never reached from this adapter's menu.
                if(response.isSuccessful())
                    switch (action){

                        case "blacklist":
                            Toast.makeText(mContext, "Пользователь добавлен в черный список", Toast.LENGTH_LONG).show();
                            break;
                        case "favorite":
                            Toast.makeText(mContext, "Пользователь добавлен в список избранного", Toast.LENGTH_LONG).show();
                            break;
                        case "exclude":
                            Toast.makeText(mContext, "Пользователь убран из списка избранных", Toast.LENGTH_LONG).show();
                            break;

                    }

            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {

                // A network-level IOException shows the no-internet message, and any other failure
                // shows the generic error message.
                if(t instanceof IOException) {
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(mContext, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

}
