/*
 * Binds comment records to rows of a RecyclerView. Each row shows the author, the date, the
 * comment text rendered as HTML after emoji aliases are turned into Unicode, and an avatar loaded
 * with Picasso. The constructor stores the caller's list without copying it, and swapDataSet and
 * addDataSet change that list in place before redrawing every row. Tapping the author name opens
 * ProfileUserActivity for the comment's user id. Tapping the answer icon forwards the comment to
 * the registered mAdapterListener, which must be set before that icon is tapped.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.vdurmont.emoji.EmojiParser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ru.lorlatia.ModelsResponse.CommentsResponse;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    public List<CommentsResponse.Data> list;
    private Context context;
    /**
     * Each CommentsAdapter holds its own listener; setOnItemClickListener replaces it for this
     * adapter only.
     */
    public mAdapterListener onClickListener;

    /**
     * Keeps the list object it already holds, so the list passed to the constructor is emptied and
     * refilled with the new items. Only when no list is held does it adopt data itself. Both paths
     * end with a full notifyDataSetChanged, which rebinds every visible row.
     */
    public void swapDataSet(List<CommentsResponse.Data> data) {
        if (list != null) {
            list.clear();
            list.addAll(data);
        } else {
            list = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, so list must be non-null here. For example, adding 3 items to a
     * list of 10 makes getItemCount return 13. The whole data set is reported as changed, not just
     * the inserted range.
     */
    public void addDataSet(List<CommentsResponse.Data> data){
        list.addAll(data);
        notifyDataSetChanged();
    }

    public CommentsAdapter(Context c, List<CommentsResponse.Data> list) {
        this.context = c;
        this.list = list;
    }

    public void setOnItemClickListener(mAdapterListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public CommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment, parent, false);
        return new CommentsAdapter.ViewHolder(view);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final CommentsAdapter.ViewHolder holder_, int position) {
        // A holder is bound again each time it is recycled, so every view below is overwritten for
        // this position instead of keeping what the previous item left.
        final CommentsResponse.Data result = list.get(position);

        holder_.txtName.setText(result.getAuthor());
        holder_.txtDate.setText(result.getDate());
        // Emoji aliases are replaced with Unicode characters first, and the result is then parsed
        // as HTML, so markup in the text is rendered and not shown literally.
        holder_.txtComment.setText(Html.fromHtml(EmojiParser.parseToUnicode(result.getText())));

        // getFoto() must not be null. An empty name makes no request; any pending load is
        // cancelled and the avatar is cleared.
        if (!result.getFoto().equals("")) {
            // The avatar URL is the uploads base plus /uploads/fotos/ plus the file name; the base
            // comes from the lorlatia.uploads system property or a built-in default. The file name
            // is also the stable cache key. The holder's current drawable is used as the
            // placeholder, so a recycled row keeps the previous avatar until this load finishes.
            Picasso
                    .with(context)
                    .load(System.getProperty("lorlatia.uploads", "http://forecasts.example") + "/uploads/fotos/"+result.getFoto())
                    .placeholder(holder_.imgAva.getDrawable())
                    .stableKey(result.getFoto())
                    .into(holder_.imgAva, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // After the first load succeeds, the cached entry for the file name is
                            // invalidated and the same image is requested again without a
                            // placeholder. That second request has no callback, so this step does
                            // not repeat.
                            Picasso.with(context)
                                    .invalidate(result.getFoto());
                            Picasso.with(context)
                                    .load(System.getProperty("lorlatia.uploads", "http://forecasts.example") + "/uploads/fotos/"+result.getFoto())
                                    .stableKey(result.getFoto())
                                    .into(holder_.imgAva);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            Picasso.with(context).cancelRequest(holder_.imgAva);
            holder_.imgAva.setImageDrawable(null);
        }

        holder_.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the profile screen from the adapter's context, passing the comment
                // author's user id in the userId extra.
                Intent intent = new Intent(context, ProfileUserActivity.class);
                intent.putExtra("userId", result.getUser_id());
                context.startActivity(intent);
            }
        });

        holder_.imgAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at bind, so it reflects rows
                // inserted or removed since then. RecyclerView reports NO_POSITION (-1) while the
                // holder's position is unknown.
                onClickListener.onAnswerClick(view, holder_.getAdapterPosition(), result);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the held list directly, so list must be non-null once the adapter is attached.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtDate, txtComment;
        CircleImageView imgAva;
        ImageView imgAnswer;
        LinearLayout rootView;

        /**
         * Looks up the row_comment views once per holder and gives the comment text the medium
         * Roboto face from the assets.
         */
        public ViewHolder(View view) {
            super(view);

            rootView = (LinearLayout) view.findViewById(R.id.root);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            txtComment = (TextView) view.findViewById(R.id.txt_comment);
            imgAva = (CircleImageView) view.findViewById(R.id.img_ava);
            imgAnswer = (ImageView) view.findViewById(R.id.img_answer);

            Typeface tf = Typeface
                    .createFromAsset(view.getContext().getAssets(),
                            "fonts/robotomedium.ttf");
            Typeface tf_bold = Typeface
                    .createFromAsset(view.getContext().getAssets(),
                            "fonts/robotobold.ttf");

            txtComment.setTypeface(tf);

        }
    }

    /**
     * Receives answer-icon taps with the tapped view, the holder's adapter position at tap time
     * and the bound comment.
     */
    public interface mAdapterListener {
        void onAnswerClick(View v, int position, CommentsResponse.Data result);
    }
}
