/*
 * Binds users from a list passed in by the caller into rows with an avatar, a name and an add
 * button. Tapping the name opens ProfileUserActivity with the user's id; tapping the button runs
 * addToFriends, which sends an "add" friend action with the stored account's tokens. On an "OK"
 * reply it removes that user from the same list object the caller holds, then posts the event on
 * the default EventBus. The adapter itself calls no notify method after the removal.
 */
package ru.lorlatia.Messages;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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
import ru.lorlatia.EventBus.EventToRequestList;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.FriedsListResponseData;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;

/**
 * Rows of found users with an "add to friends" button. A sent request removes the row from the
 * shared list and posts EventToRequestList, on which RequestListActivity redraws.
 */
public class RequestFriendAdapter extends RecyclerView.Adapter<RequestFriendAdapter.RequestHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied, so the removal in addToFriends changes the caller's list too.
     */
    private List<FriedsListResponseData> usersList;

    /**
     * Caches the three row views, looked up once per inflated row.
     */
    public static class RequestHolder extends RecyclerView.ViewHolder {

        private CircleImageView civImageId;
        private TextView tvName;
        private ImageView imgAddToFriend;

        public RequestHolder(View view) {
            super(view);
            civImageId = (CircleImageView) view.findViewById(R.id.img_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            imgAddToFriend = (ImageView) view.findViewById(R.id.img_add_to_friend);
        }
    }

    public RequestFriendAdapter(Context context, List<FriedsListResponseData> usersList) {
        this.mContext = context;
        this.usersList = usersList;
    }

    @Override
    public RequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_request_friend, parent, false);
        return new RequestHolder(v);
    }

    @Override
    public void onBindViewHolder(RequestHolder holder, int position) {
        // Final so the click listeners can capture it. Binding the object rather than the position
        // keeps each listener on the right user even if rows shift after a removal.
        final FriedsListResponseData user = usersList.get(position);

        // Picasso loads the photo asynchronously into the circular view.
        Picasso.with(mContext).load(user.getFoto()).into(holder.civImageId);
        holder.tvName.setText(user.getName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileIntent = new Intent(mContext, ProfileUserActivity.class);
                // The id goes in as a String under the "userId" key, so the profile screen must
                // read it with that key and that type.
                profileIntent.putExtra("userId", user.getId());
                mContext.startActivity(profileIntent);
            }
        });
        holder.imgAddToFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFriends(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    /**
     * Reads the account again on each tap, then sends ("add", user id, token_id, token)
     * asynchronously.
     */
    private void addToFriends(final FriedsListResponseData user) {
        Account account = new AccountsDataSource(mContext).getAccount();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiService.actionsWithFriend("add", user.getId(), account.getToken_id(), account.getToken());
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                // The null check comes first, so a reply without a body is ignored silently; a
                // non-"OK" status also shows nothing.
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    Toast.makeText(mContext, "Заявка в друзья отправлена", Toast.LENGTH_LONG).show();
                    // Removes by equals, which for this class (no equals override) means the same
                    // object, the one captured in onBindViewHolder.
                    usersList.remove(user);
                    // Posted after the removal, so subscribers find the list already without this
                    // user; the event carries that user.
                    EventBus.getDefault().post(new EventToRequestList(user));
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                // An IOException is shown as no internet; any other failure gets the generic error
                // toast.
                if (t instanceof IOException) {
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
