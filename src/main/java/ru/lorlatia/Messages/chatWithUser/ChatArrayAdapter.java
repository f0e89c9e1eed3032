/*
 * Adapts a list of chat messages into list rows, and keeps its own chatMessageList as the source
 * for getCount and getItem. getView inflates a new right or left bubble layout for every call,
 * choosing by whether the message's my value equals "_my". It then fills in the text, the time
 * and, for own messages, the delivered mark. Rows are never recycled, and the view references held
 * in fields are rebound on each call, so they point at the row built last.
 */
package ru.lorlatia.Messages.chatWithUser;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.ModelsResponse.MessageResponce.ConversationResponseData;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class ChatArrayAdapter extends ArrayAdapter<ConversationResponseData> {

    private TextView chatText;
    private ImageView imgDelivered;
    private ImageView imgAvatar;
    private RoundedImageView imageMyChat;
    private RoundedImageView imageChat;
    /**
     * This list, not ArrayAdapter's internal one, drives getCount and getItem. Only add also feeds
     * the superclass list, so the two lists can differ after addAll or setChatMessageList.
     */
    private List<ConversationResponseData> chatMessageList = new ArrayList<>();
    private Context context;
    private ImageView imgPundikLeft, imgPundikRight;
    private TextView tvTimeLeft, tvTimeRight;
    private String login;
    private String avatar_file;

    public ChatArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
    }

    public List<ConversationResponseData> getChatMessageList() {
        return chatMessageList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up on the next
     * redraw. Nothing here calls notifyDataSetChanged.
     */
    public void setChatMessageList(List<ConversationResponseData> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }

    @Override
    public void add(ConversationResponseData object) {
        chatMessageList.add(object);
        super.add(object);
    }

    public void addAll(List<ConversationResponseData> conversationList) {
        // Inserts the whole batch at index 0 in its given order, ahead of existing messages. For
        // example, existing [C] plus [A, B] gives [A, B, C]. It does not notify observers, so the
        // caller has to trigger a refresh.
        chatMessageList.addAll(0, conversationList);
    }

    @Override
    public int getCount() {
        return this.chatMessageList.size();
    }

    @Override
    public ConversationResponseData getItem(int index) {
        return this.chatMessageList.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten by the inflate in both branches, so a recycled row is never
        // reused and each call costs a full inflation.
        View row = convertView;
        ConversationResponseData coment = getItem(position);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getMy() must not be null, because equals is called on it. Any value other than "_my",
        // including empty, falls to the left layout.
        if (coment.getMy().equals("_my")) {
            row = inflater.inflate(R.layout.right, parent, false);

            imgPundikRight = row.findViewById(R.id.img_pundik_free_tv);
            imageMyChat = row.findViewById(R.id.msgImgRight);
            imgDelivered = row.findViewById(R.id.img_deliver);
            chatText = row.findViewById(R.id.msgr);
            tvTimeRight = row.findViewById(R.id.tv_time_right);

            // The delivered mark shows only when pread is exactly 1. INVISIBLE rather than GONE
            // keeps its space, so the bubble width does not change between states.
            if (coment.getPread() == 1) {
                imgDelivered.setVisibility(View.VISIBLE);
            } else {
                imgDelivered.setVisibility(View.INVISIBLE);
            }

            imageMyChat.setVisibility(View.GONE);

            imgPundikRight.setVisibility(View.VISIBLE);
            chatText.setVisibility(View.VISIBLE);
            // Emoji aliases are turned into Unicode before Html.fromHtml, so HTML markup in the
            // message is rendered and entities are decoded.
            chatText.setText(Html.fromHtml(EmojiParser.parseToUnicode(coment.getMessage())));

            // A datetime of 0 means no epoch value, so the time comes from the first five
            // characters of getDate(). That string needs at least five characters or substring
            // throws. Otherwise the seconds value gets "000" appended to become milliseconds, e.g.
            // 1700000000 becomes "1700000000000".
            if (coment.getDatetime() == 0){
                tvTimeRight.setText(coment.getDate().substring(0, 5));
            } else {
                tvTimeRight.setText(CalendarUtils.ConvertMilliSecondsToFormattedChatTime(Long.toString(coment.getDatetime())+"000"));
            }
        } else {
            // The incoming-message layout has no delivered mark, so pread is ignored here.
            row = inflater.inflate(R.layout.left, parent, false);
            imgPundikLeft = row.findViewById(R.id.img_pundik_white);
            imageChat = row.findViewById(R.id.msgImg);
            chatText = row.findViewById(R.id.msgr);
            tvTimeLeft = row.findViewById(R.id.tv_time_left);

            imageChat.setVisibility(View.GONE);


            // Finds the same view already bound above, so this has no further effect.
            chatText = row.findViewById(R.id.msgr);

            imgPundikLeft.setVisibility(View.VISIBLE);
            chatText.setVisibility(View.VISIBLE);
            chatText.setText(Html.fromHtml(EmojiParser.parseToUnicode(coment.getMessage())));
            // Same time rule as the right bubble: date prefix when datetime is 0, else seconds
            // padded to milliseconds.
            if (coment.getDatetime() == 0){
                tvTimeLeft.setText(coment.getDate().substring(0, 5));
            } else {
                tvTimeLeft.setText(CalendarUtils.ConvertMilliSecondsToFormattedChatTime(Long.toString(coment.getDatetime())+"000"));
            }
        }
        return row;
    }

    /**
     * login and avatar_file are only stored and returned; getView does not read them.
     */
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }
}
