/*
 * Shows contact rows with avatar and name, opens a user's profile when a row is tapped, and sends
 * contact actions to the server. onCreateViewHolder inflates a row and also loads the stored
 * account into the account field, which actionsWithUser later reads for the request tokens.
 * onBindViewHolder loads the photo with Picasso and sets a click that opens ProfileUserActivity
 * with the contact's id. showPopup maps popup menu entries to action strings and passes each, with
 * the user id, to actionsWithUser, which posts the change and shows a toast per action.
 */
package ru.lorlatia.Messages;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.FriedsListResponseData;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;

public class AllFriendsListRecyclerViewAdapter extends RecyclerView.Adapter<AllFriendsListRecyclerViewAdapter.ChatsUserHolder> {
    private Context mContext;
    private List<FriedsListResponseData> messageList;
    /**
     * Set only inside onCreateViewHolder, so it stays null until at least one row has been
     * created; actionsWithUser depends on it.
     */
    private Account account;

    /**
     * Keeps the caller's list itself, so any change the activity makes to it, followed by
     * notifyDataSetChanged, is what this adapter shows.
     */
    public AllFriendsListRecyclerViewAdapter(Context mContext, List<FriedsListResponseData> messageList) {
        this.mContext = mContext;
        this.messageList = messageList;
    }

    @Override
    public ChatsUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_all_friend_list, parent, false);
        // The account is read again from the database for every new holder. A failure in open is
        // only printed, and getAccount is still called.
        AccountsDataSource datasource = new AccountsDataSource(mContext);
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        account = datasource.getAccount();
        return new ChatsUserHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatsUserHolder holder, final int position) {
        // Captured as final so the click handler opens the profile of the contact bound at this
        // moment; rebinding the holder replaces the listener.
        final FriedsListResponseData currentChatMessage = messageList.get(position);
        Picasso.with(mContext).load(currentChatMessage.getFoto()).into(holder.civImageId);
        holder.tvName.setText(currentChatMessage.getName());
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProfileUserActivity.class);
                // This flag lets startActivity work even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String id = currentChatMessage.getId();
                // The profile screen receives the contact's id under the "userId" extra key.
                intent.putExtra("userId", id);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the row's views once per holder; onBindViewHolder uses only civImageId, tvName and
     * rlRoot.
     */
    public static class ChatsUserHolder extends RecyclerView.ViewHolder {
        private CircleImageView civImageId;
        private TextView tvName, tvDate, tvMessage, tvCountMessage;
        private RelativeLayout rlRoot;
        private ImageView imgCount, imgOnline, imgDialogBgExpert, imgAddToFrined;
        private SwipeLayout swipeLayout;

        public ChatsUserHolder(View view) {
            super(view);
            rlRoot = (RelativeLayout) view.findViewById(R.id.root);
            imgOnline = (ImageView) view.findViewById(R.id.img_status_online);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCountMessage = (TextView) view.findViewById(R.id.tv_count_message);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            imgAddToFrined = (ImageView) view.findViewById(R.id.img_add_to_friend);
            tvMessage = (TextView) view.findViewById(R.id.tv_message);
            civImageId = (CircleImageView) view.findViewById(R.id.img_avatar);
            imgCount = (CircleImageView) view.findViewById(R.id.img_count_message);
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }


    /**
     * Shows R.menu.menu_in_chat anchored at v, and each handled entry becomes an action string
     * sent for idUser.
     */
    public void showPopup(View v, final String idUser) {
        PopupMenu popup = new PopupMenu(mContext, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_in_chat, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_in_favorite:
                        String type = "favorite";
                        actionsWithUser(type, idUser);
                        return true;
                    case R.id.action_to_black_list:
                        String typeBlackList = "blacklist";
                        actionsWithUser(typeBlackList, idUser);
                        return true;
                    case R.id.action_delete_history:
                        String deleteHistory = "deletehistory";
                        actionsWithUser(deleteHistory, idUser);
                        return true;
                    default:
                        // Unhandled menu items return false, so the popup treats the click as not
                        // consumed.
                        return false;
                }
            }
        });
        popup.show();
    }

    public void actionsWithUser(final String action, final String userId) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Sends the target user id, the action string, and the stored account's token id and token
        // in a single request.
        Call<ValidateResponse> call = apiService.setStatusContact(userId, action, account.getToken_id(), account.getToken());
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() != null) response.body().getStatus();
                // A toast appears only for a successful HTTP response, with the text chosen by
                // action. An action outside the three known strings, or an unsuccessful response,
                // shows nothing.
                if (response.isSuccessful()) {
                    switch (action) {
                        case "favorite":
                            Toast.makeText(mContext, "Пользователь добавлен в список избранного", Toast.LENGTH_LONG).show();
                            break;
                        case "blacklist":
                            Toast.makeText(mContext, "Пользователь добавлен в черный список", Toast.LENGTH_LONG).show();
                            break;
                        case "deletehistory":
                            Toast.makeText(mContext, "История сообщений очищена", Toast.LENGTH_LONG).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable error) {
                // An IOException marks a network-level failure and gets the no-internet message;
                // any other throwable gets the generic error.
                if (error instanceof IOException) {
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(mContext, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
