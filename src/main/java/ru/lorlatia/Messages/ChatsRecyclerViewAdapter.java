package ru.lorlatia.Messages;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;
import com.vdurmont.emoji.EmojiParser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ru.lorlatia.Messages.chatWithUser.ChatActivity;
import ru.lorlatia.ModelsResponse.MessageResponce.ChatsUserResponseData;
import ru.lorlatia.R;

/**
 * Conversation list with one row per chat: avatar, last message, unread count and online mark.
 * Tapping a row opens ChatActivity.
 */
public class ChatsRecyclerViewAdapter extends RecyclerView.Adapter<ChatsRecyclerViewAdapter.ChatsUserHolder> {

    private Context mContext;

    public static class ChatsUserHolder extends RecyclerView.ViewHolder {

        private SwipeLayout swipeLayout;
        private ImageView imgOnline;
        private TextView tvName;
        private TextView tvMessage;
        private TextView tvCountMessage;
        private CircleImageView civImageId;
        private TextView tvDate;
        private ImageView imgAddToFrined;
        private ImageView imgDialogBgExpert;
        private RelativeLayout rlRoot;
        private ImageView imgCount;

        public ChatsUserHolder(View view) {
            super(view);

            rlRoot = view.findViewById(R.id.root);

            imgOnline = (ImageView) view.findViewById(R.id.img_status_online);


            tvName = (TextView) view.findViewById(R.id.tv_name);


            tvMessage = (TextView) view.findViewById(R.id.tv_message);

            imgAddToFrined = view.findViewById(R.id.img_add_to_friend);

            tvDate = (TextView) view.findViewById(R.id.tv_date);

            tvCountMessage = (TextView) view.findViewById(R.id.tv_count_message);

            civImageId = (CircleImageView) view.findViewById(R.id.img_avatar);

            imgCount = (CircleImageView) view.findViewById(R.id.img_count_message);
        }
    }

    private List<ChatsUserResponseData> messageList;

    public ChatsRecyclerViewAdapter(Context context, List<ChatsUserResponseData> messList) {

        this.mContext = context;
        this.messageList = messList;


    }

    @Override
    public ChatsRecyclerViewAdapter.ChatsUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chats_user, parent, false);



        return new ChatsRecyclerViewAdapter.ChatsUserHolder(v);
    }

    @Override
    public void onBindViewHolder(ChatsRecyclerViewAdapter.ChatsUserHolder holder, int position) {

        final ChatsUserResponseData user = messageList.get(position);


        // Avatars are scaled to 256×256 px before display.
        Picasso.with(mContext).load(user.getFoto()).resize(256, 256).into(holder.civImageId);
        holder.tvName.setText(user.getName());

        // Emoji aliases are turned into Unicode first, then the HTML markup is rendered.
        holder.tvMessage.setText(Html.fromHtml(EmojiParser.parseToUnicode(user.getTxt())));


        // Both branches set visibility and background because holders are recycled. A row bound
        // after an unread one would otherwise keep its badge and colour.
        if(user.getCnt_noread() > 0) {
            holder.tvCountMessage.setVisibility(View.VISIBLE);
            holder.imgCount.setVisibility(View.VISIBLE);
            holder.tvCountMessage.setText(String.valueOf(user.getCnt_noread()));
            holder.rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.message_no_read));
        }
        else {
            holder.tvCountMessage.setVisibility(View.GONE);
            holder.imgCount.setVisibility(View.GONE);
            holder.rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        // Only the exact value "on" shows the online mark; any other value hides it.
        if(user.getOnline().equals("on"))
            holder.imgOnline.setVisibility(View.VISIBLE);

        else
            holder.imgOnline.setVisibility(View.GONE);


        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header data goes with the intent under these keys, and the receiving screen
                // must read the same keys.
                Intent profileIntent = new Intent(mContext, ChatActivity.class);
                profileIntent.putExtra("userId", user.getUser_id());
                profileIntent.putExtra("photo", user.getFoto());
                profileIntent.putExtra("name", user.getName());
                profileIntent.putExtra("online", user.getOnline());
                profileIntent.putExtra("maxdate", user.getMaxdate());
                mContext.startActivity(profileIntent);
            }
        });

        if(user.getMaxdate() != null) {
            // Only the first 10 characters of maxdate are shown. A value shorter than 10
            // characters throws StringIndexOutOfBoundsException.
            holder.tvDate.setText(user.getMaxdate().substring(0, 10));

        }


    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

}
