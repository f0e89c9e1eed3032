/*
 * Binds a list of users, each with an avatar, name and message count, into rows of
 * row_top_communicative_users. Tapping the name or the avatar opens ProfileUserActivity for that
 * user. Tapping the add icon sends an addToChat request with the stored account's tokens. It also
 * marks the item as a contact, re-binds the row so the icon hides, and posts
 * EventToTopCommunicable on the default EventBus. The account used for the request is loaded in
 * onCreateViewHolder, so it is set before any row's click can reach actionsWithUser.
 */
package ru.lorlatia.Messages;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import ru.lorlatia.EventBus.EventToTopCommunicable;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.MessageResponce.TopCommunicableUsersResponseData;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;

public class TopCommunicableRecyclerViewAdapter extends RecyclerView.Adapter<TopCommunicableRecyclerViewAdapter.TopCommunicableHolder> {

  private Context mContext;
  /**
   * This is the caller's list, kept by reference. Changes made by the caller appear after a notify
   * call.
   */
  private List<TopCommunicableUsersResponseData> messageList;
  /**
   * Assigned in onCreateViewHolder and read by actionsWithUser.
   */
  private Account account;

  public static class TopCommunicableHolder extends RecyclerView.ViewHolder {
    private TextView tvName, tvCountMessage;
    private ImageView imgAddToFrined, imgDialogBgExpert, imgOnline;
    private RelativeLayout root, rlDelete;
    private SwipeLayout swipeLayout;
    private CircleImageView civImageId;

    /**
     * Looks up the row's views once, so binding does not have to search the layout again.
     */
    public TopCommunicableHolder(View itemView) {
      super(itemView);
      this.imgOnline = (ImageView) itemView.findViewById(R.id.img_status_online);
      this.root = (RelativeLayout) itemView.findViewById(R.id.root);
      this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
      this.imgAddToFrined = (ImageView) itemView.findViewById(R.id.img_add_to_friend);
      this.tvCountMessage = (TextView) itemView.findViewById(R.id.tv_count_message);
      this.civImageId = (CircleImageView) itemView.findViewById(R.id.img_avatar);
    }
  }

  public TopCommunicableRecyclerViewAdapter(Context context, List<TopCommunicableUsersResponseData> stocks) {
    this.mContext = context;
    this.messageList = stocks;
  }


  @Override
  public TopCommunicableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View row = inflater.inflate(R.layout.row_top_communicative_users, parent, false);
    // A new data source is opened and the account is read again for every created holder. An open
    // failure is only printed.
    AccountsDataSource datasource = new AccountsDataSource(mContext);
    try {
      datasource.open();
    } catch (Exception e) {
      e.printStackTrace();
    }
    account = datasource.getAccount();
    return new TopCommunicableHolder(row);
  }

  @Override
  public void onBindViewHolder(final TopCommunicableHolder holder, final int position) {
    final TopCommunicableUsersResponseData item = messageList.get(position);

    // Picasso loads the photo URL from the item into the circular avatar.
    Picasso.with(mContext)
        .load(item.getFoto())
        .into(holder.civImageId);
    holder.tvName.setText(item.getAuthor());
    // The count is followed by a fixed Russian suffix, for example 12 gives "12 сообщений за
    // сутки".
    holder.tvCountMessage.setText(item.getCnt() + " сообщений за сутки");

    // The name and the avatar both open the same profile screen, with the user id passed as the
    // "userId" extra.
    holder.tvName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(mContext, ProfileUserActivity.class);
        intent.putExtra("userId", item.getUser_id());
        mContext.startActivity(intent);
      }
    });
    holder.civImageId.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(mContext, ProfileUserActivity.class);
        intent.putExtra("userId", item.getUser_id());
        mContext.startActivity(intent);
      }
    });

    // A state_contact of 1 hides the add icon; any other value shows it.
    if (item.getState_contact() == 1) {
      holder.imgAddToFrined.setVisibility(View.GONE);
    } else {
      holder.imgAddToFrined.setVisibility(View.VISIBLE);
    }
    holder.imgAddToFrined.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The item is marked as a contact locally right after the request is queued, without
        // waiting for the server reply. notifyItemChanged then re-binds this row, which hides the
        // icon through the check above.
        actionsWithUser(item.getUser_id());
        item.setState_contact(1);
        notifyItemChanged(position);
        // Tells listeners such as TopCommunicableUsersActivity that this item changed.
        EventBus.getDefault().post(new EventToTopCommunicable(item));
      }
    });
  }


  @Override
  public int getItemCount() {
    return messageList.size();
  }


  /**
   * Sends an addToChat request for the given user id, using the account's token id and token. The
   * success toast depends only on an HTTP success code, not on the body's status.
   */
  public void actionsWithUser(String s) {
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    Call<ValidateResponse> call = apiService.addToChat(s, account.getToken_id(), account.getToken());
    call.enqueue(new Callback<ValidateResponse>() {
      @Override
      public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
        if (response.body() != null) {
          response.body().getStatus();
        }
        if (response.isSuccessful()) {
          Toast.makeText(mContext, "Пользователь добавлен в чат", Toast.LENGTH_LONG).show();
        }
      }

      @Override
      public void onFailure(Call<ValidateResponse> call, Throwable t) {
        // Network failures arrive as IOException and get the no-internet message; other errors get
        // the generic message.
        if (t instanceof IOException) {
          Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(mContext, R.string.unknown_error, Toast.LENGTH_LONG).show();
        }
      }
    });
  }

}
