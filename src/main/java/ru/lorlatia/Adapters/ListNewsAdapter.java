/*
 * Shows a news feed as a RecyclerView whose first row is an ad banner and whose other rows each
 * show one entry of list, either as a single prediction card or as an express card with a nested
 * list of matches. Row r shows list entry r - 1, so getItemCount, getItemViewType and
 * onBindViewHolder all shift by one. onCreateViewHolder loads the two fonts into adapter fields
 * before it builds a holder, because the holder constructors read them. Clicks inside a card are
 * passed to the mAdapterListener set through setOnItemClickListener, except author clicks, which
 * open ProfileUserActivity directly.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.AdComponent;
import ru.lorlatia.ModelsResponse.ListNewsResponse;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class ListNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; PROGNOZ is also the fallback for any row whose type cannot be read.
     */
    private static final int ITEM_TYPE_PROGNOZ = 0;
    private static final int ITEM_TYPE_EXPRESS = 1;
    private static final int ITEM_TYPE_AD = 2;

    /**
     * Reloaded on each onCreateViewHolder call and shared by every holder; holders read them only
     * in their constructors, so a holder built before the first onCreateViewHolder would get null
     * fonts.
     */
    private Typeface mediumFont;
    private Typeface boldFont;

    /**
     * Backing data without the banner row, so its size is one less than getItemCount.
     */
    public List<ListNewsResponse.Data> list;
    /**
     * Context given to the constructor; holders use it for Picasso, for starting
     * ProfileUserActivity and for the nested express adapter and divider.
     */
    private Context context;
    public mAdapterListener onClickListener;

    /**
     * Positions passed to these callbacks come from the holders' getAdapterPosition(): prediction
     * cards subtract one for the banner, express cards pass it unchanged.
     */
    public interface mAdapterListener {

        void onImgCommentsClick(View v, int position, ListNewsResponse.Data response);
        void onBtnKfClick(View v, int position, String response);
        void onIconLastGamesClick(View v, int position, ListNewsResponse.Data response);
        void onIconAnalyticsClick(View v, int position, ListNewsResponse.Data response);
        void onBtnPrognozClick(View v, int position, ListNewsResponse.Data response);
        void onBtnExpressClick(View v, int position, ListNewsResponse.Data response);

    }

    /**
     * Keeps the caller's list object itself, so later swapDataSet and addDataSet calls change that
     * same list.
     */
    public ListNewsAdapter(Context context, List<ListNewsResponse.Data> list){
        this.context = context;
        this.list = list;
    }

    /**
     * When a list is already held, its contents are cleared and refilled in place rather than the
     * field being pointed at the new list; only a null field adopts the argument directly. A full
     * notifyDataSetChanged follows in both cases.
     */
    public void swapDataSet(List<ListNewsResponse.Data> list){
        if(this.list != null){
            this.list.clear();
            this.list.addAll(list);
        }else{
            this.list = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, so the constructor or swapDataSet must have supplied a non-null
     * list first.
     */
    public void addDataSet(List<ListNewsResponse.Data> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Loaded here, ahead of the holder constructors below that apply them to their text views.
        mediumFont = Typeface.createFromAsset(parent.getContext().getAssets(),
                "fonts/robotomedium.ttf");
        boldFont = Typeface.createFromAsset(parent.getContext().getAssets(),
                "fonts/robotobold.ttf");

        // getItemViewType yields only the three handled ids, so none of the rows it types reaches
        // the return with null.
        RecyclerView.ViewHolder viewHolder = null;
        View v;

        if(viewType == ITEM_TYPE_PROGNOZ){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_prognoz, parent, false);
            viewHolder =  new PrognozViewHolder(v);
        } else if(viewType == ITEM_TYPE_EXPRESS){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_express, parent, false);
            viewHolder =  new ExpressViewHolder(v);
        } else if(viewType == ITEM_TYPE_AD){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_banner, parent, false);
            viewHolder =  new AdBannerHolder(v);
        }

        return viewHolder;
    }

    /**
     * onClickListener belongs to this adapter instance, and the last call wins. It must be set
     * before any click, or the click handlers below throw
     * NullPointerException.
     */
    public void setOnItemClickListener( mAdapterListener mItemClickListener) {
        this.onClickListener = mItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Computed again for this row, so the casts below match the holder onCreateViewHolder
        // built for the same type.
        int position_type = getItemViewType(position);

        // Binds only when position - 1 (row 0 is the banner) indexes a non-null entry of list.
        // Otherwise the recycled holder keeps whatever it showed before. Banner rows are never
        // bound; their content is set once in AdBannerHolder.
        if (position > 0 && list.size() > position - 1 && list.get(position - 1) != null) {

            // Banner rows fall through both branches and are never bound.
            if(position_type == ITEM_TYPE_PROGNOZ){
                ((PrognozViewHolder) holder).bindData(list.get(position - 1));
            } else if(position_type == ITEM_TYPE_EXPRESS){
                ((ExpressViewHolder) holder).bindData(list.get(position - 1));
            }

        }
    }

    @Override
    public int getItemViewType(int position) {

        // The first row is always the ad banner
        if(position == 0){
            return ITEM_TYPE_AD;
        }

        // Fallback for an out-of-range or null entry, and for a type string that is neither of the
        // two below.
        int type = ITEM_TYPE_PROGNOZ;

        try {
            if(list.size() > 0 && list.size() > position - 1 && list.get(position - 1) != null) {
                ListNewsResponse.Data item = list.get(position - 1);
                // Compares case-sensitively. A null type throws here, and the catch below leaves
                // the row as a prediction card.
                if(item.getType().equals("prognoz")){
                    type = ITEM_TYPE_PROGNOZ;
                } else if(item.getType().equals("express")){
                    type = ITEM_TYPE_EXPRESS;
                }
            }
        } catch( Throwable e ) {
            // Any exception from reading the entry is logged and swallowed, so getItemViewType
            // always returns one of the three ids.
            Log.d("List", e.getMessage());
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner: a list of 3 gives 4 rows, with rows 1 to 3 showing entries
        // 0 to 2.
        return list.size() + 1;
    }

    /**
     * View Holder
     */
    private class PrognozViewHolder extends RecyclerView.ViewHolder {

        private TextView txtLiga;
        private TextView txtDate;
        private TextView txtCommand1;
        private TextView txtTire;
        private TextView txtCommand2;

        private TextView txtTitlePrognoz;
        private TextView txtTitleKf;
        private TextView txtTitleOdd;
        private TextView txtPrognoz;
        private TextView txtKf;
        private TextView txtOdd;

        private TextView txtTitleResult;
        private TextView txtResult;

        private TextView txtMsg;
        private TextView txtAuthor;
        private TextView txtBank;
        private TextView txtRaiting;
        private TextView txtEye;
        private TextView txtComment;
        private TextView txtBtnMore;
        private CircleImageView imgCommand1;
        private CircleImageView imgCommand2;
        private ImageView imgAuthor;
        private ImageView imgComments;
        private LinearLayout btnMore;
        private ImageView imgStatistic;
        private ImageView imgGraphic;

        /**
         * Looks up every view once and sets fonts; data and click listeners are applied per row in
         * bindData.
         */
        PrognozViewHolder(View itemView) {
            super(itemView);

            txtLiga = (TextView) itemView.findViewById(R.id.txt_liga);
            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
            txtCommand1 = (TextView) itemView.findViewById(R.id.txt_command1);
            txtTire = (TextView) itemView.findViewById(R.id.txt_tire);
            txtCommand2 = (TextView) itemView.findViewById(R.id.txt_command2);

            txtTitlePrognoz = (TextView) itemView.findViewById(R.id.txt_title_prognoz);
            txtTitleKf = (TextView) itemView.findViewById(R.id.txt_title_kf);
            txtTitleOdd = (TextView) itemView.findViewById(R.id.txt_title_odd);
            txtPrognoz = (TextView) itemView.findViewById(R.id.txt_prognoz);
            txtKf = (TextView) itemView.findViewById(R.id.txt_kf);
            txtOdd = (TextView) itemView.findViewById(R.id.txt_odd);

            txtTitleResult = (TextView) itemView.findViewById(R.id.txt_title_result);
            txtResult = (TextView) itemView.findViewById(R.id.txt_result);

            txtMsg = (TextView) itemView.findViewById(R.id.txt_msg);
            txtAuthor = (TextView) itemView.findViewById(R.id.txt_author);
            txtBank = (TextView) itemView.findViewById(R.id.txt_bank);
            txtRaiting = (TextView) itemView.findViewById(R.id.txt_rating);
            txtEye = (TextView) itemView.findViewById(R.id.txt_eye);
            txtComment = (TextView) itemView.findViewById(R.id.txt_comment);

            txtBtnMore = (TextView) itemView.findViewById(R.id.txt_btn_more);

            imgCommand1 = (CircleImageView) itemView.findViewById(R.id.img_command1);
            imgCommand2 = (CircleImageView) itemView.findViewById(R.id.img_command2);
            imgAuthor = (ImageView) itemView.findViewById(R.id.img_author);
            imgComments = (ImageView) itemView.findViewById(R.id.img_comments);
            btnMore = (LinearLayout) itemView.findViewById(R.id.btn_more);

            imgStatistic = (ImageView) itemView.findViewById(R.id.img_statistic);
            imgGraphic = (ImageView) itemView.findViewById(R.id.img_graphic);

            // mediumFont and boldFont were set by onCreateViewHolder just before this constructor
            // ran.
            txtDate.setTypeface(mediumFont);
            txtCommand1.setTypeface(boldFont);
            txtTire.setTypeface(boldFont);
            txtCommand2.setTypeface(boldFont);

            txtTitlePrognoz.setTypeface(mediumFont);
            txtTitleKf.setTypeface(mediumFont);
            txtTitleOdd.setTypeface(mediumFont);
            txtPrognoz.setTypeface(boldFont);
            txtKf.setTypeface(boldFont);
            txtOdd.setTypeface(boldFont);

            txtTitleResult.setTypeface(boldFont);
            txtResult.setTypeface(boldFont);

            txtAuthor.setTypeface(mediumFont);
            txtBank.setTypeface(mediumFont);
            txtRaiting.setTypeface(mediumFont);
            txtEye.setTypeface(mediumFont);
            txtComment.setTypeface(mediumFont);

            txtBtnMore.setTypeface(mediumFont);
        }

        void bindData(final ListNewsResponse.Data model ) {

            // Each league overwrites the previous one, so only the last is shown; an empty league
            // list leaves the text from the row this holder showed before.
            for (String model_liga: model.getLeague()) {
                txtLiga.setText(model_liga);
            }

            // Appending "000" to the value in text multiplies it by 1000 before formatting:
            // 1700000000 becomes "1700000000000".
            String output = CalendarUtils.ConvertMilliSecondsToFormattedFullDate(model.getDate() + "000");
            txtDate.setText(output);

            // As with leagues, the last command wins. Logos equal to the default logo path are not
            // loaded; the view is cleared instead.
            for (final ListNewsResponse.Data.Command command: model.getCommand()) {
                txtCommand1.setText(command.getHome());
                txtCommand2.setText(command.getAway());

                if(!command.getLogo_home().equals("https://vprognoze.example/uploads/logo_teams/0.png")) {
                    // The current drawable is the placeholder, so the old logo stays visible while
                    // loading, and on error it simply remains.
                    Picasso.with(context).load(command.getLogo_home()).placeholder(imgCommand1.getDrawable()).stableKey(command.getLogo_home()).into(imgCommand1, new Callback() {
                        @Override
                        public void onSuccess() {
                            // After the first load succeeds, the cache entry for this URL is
                            // dropped and the logo is loaded into the same view again.
                            Picasso.with(context).invalidate(command.getLogo_home());
                            Picasso.with(context).load(command.getLogo_home()).stableKey(command.getLogo_home()).into(imgCommand1);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    // Cancelling first stops an earlier load for this recycled view from filling
                    // it after it was cleared.
                    Picasso.with(context).cancelRequest(imgCommand1);
                    imgCommand1.setImageDrawable(null);
                }

                if(!command.getLogo_away().equals("https://vprognoze.example/uploads/logo_teams/0.png")) {
                    Picasso.with(context).load(command.getLogo_away()).placeholder(imgCommand2.getDrawable()).stableKey(command.getLogo_away()).into(imgCommand2, new Callback() {
                        @Override
                        public void onSuccess() {
                            Picasso.with(context).invalidate(command.getLogo_away());
                            Picasso.with(context).load(command.getLogo_away()).stableKey(command.getLogo_away()).into(imgCommand2);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    Picasso.with(context).cancelRequest(imgCommand2);
                    imgCommand2.setImageDrawable(null);
                }
            }

            // Same rule as the leagues: only the last odds string is shown.
            for (String odds: model.getOdds()) {
                txtPrognoz.setText(odds);
            }

            // Shows the coefficient and the sum as they arrive, with no formatting.
            txtKf.setText(model.getKf());
            txtOdd.setText(model.getSum());

            // A null rating hides the result views. The branch that shows a result sets them
            // back to VISIBLE.
            if(model.getRating() != null) {

                // Made visible again because a previous bind of this recycled holder may have
                // hidden them.
                txtTitleResult.setVisibility(View.VISIBLE);
                txtResult.setVisibility(View.VISIBLE);
                txtResult.setText(model.getResult());

                int rate = 0;
                try {
                    // A rating that is not an integer is treated as 0, so "abc" gets the same
                    // color as an exact 0.
                    rate = Integer.parseInt(model.getRating());
                } catch (NumberFormatException ex) {
                    rate = 0;
                }

                // One color for a positive rating, one for zero and one for a negative one; each
                // branch colors both the title and the value.
                if (rate > 0) {
                    txtTitleResult.setTextColor(Color.parseColor("#689f38"));
                    txtResult.setTextColor(Color.parseColor("#689f38"));
                } else if (rate == 0) {
                    txtTitleResult.setTextColor(Color.parseColor("#0277bd"));
                    txtResult.setTextColor(Color.parseColor("#0277bd"));
                } else if (rate < 0) {
                    txtTitleResult.setTextColor(Color.parseColor("#e53935"));
                    txtResult.setTextColor(Color.parseColor("#e53935"));
                }
            } else {
                txtTitleResult.setVisibility(View.GONE);
                txtResult.setVisibility(View.GONE);
            }

            // Renders the text as HTML markup into styled spans rather than showing the raw tags.
            Spanned result = Html.fromHtml(model.getText());
            txtMsg.setText(result);
            txtAuthor.setText(model.getAuthor());

            float user_bank = model.getUser_bank();
            // Bank values of 3000 or more get one color, and everything below, including
            // negatives, gets the other.
            if (user_bank >= 3000) {
                txtBank.setTextColor(Color.parseColor("#689f38"));
            } else {
                txtBank.setTextColor(Color.parseColor("#e53935"));
            }

            // The "+" test runs first, so a rating containing both signs gets the "+" color.
            if (model.getUser_rating().contains("+")) {
                txtRaiting.setTextColor(Color.parseColor("#689f38"));
            } else if (model.getUser_rating().contains("-")) {
                txtRaiting.setTextColor(Color.parseColor("#e53935"));
            } else {
                txtRaiting.setTextColor(Color.parseColor("#0277bd"));
            }

            // A float printed by String.valueOf, so a bank of 3000 shows as "3000.0".
            txtBank.setText(String.valueOf(model.getUser_bank()));
            // A rating of "+12" is shown as " (+12%)".
            txtRaiting.setText(" (" + model.getUser_rating() + "%)");
            txtEye.setText(model.getView_num());
            txtComment.setText(model.getComm_num());

            // Listeners are replaced on every bind, so a recycled holder always reports the model
            // it was last bound to.
            txtAuthor.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent a = new Intent(context, ProfileUserActivity.class);
                    a.putExtra("userId", model.getUser_id());
                    context.startActivity(a);
                }
            });

            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracting one turns the row into a list index: a click on row 3 reports
                    // index 2.
                    onClickListener.onBtnPrognozClick(v, getAdapterPosition() - 1, model);
                }
            });

            imgComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onImgCommentsClick(v, getAdapterPosition() - 1, model);
                }
            });

            imgStatistic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onIconLastGamesClick(v, getAdapterPosition() - 1, model);
                }
            });

            imgGraphic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onIconAnalyticsClick(v, getAdapterPosition() - 1, model);
                }
            });

            txtKf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-empty coefficient link is passed on; an empty one makes the click
                    // do nothing.
                    if (!"".equals(model.getLink_kf())) {
                        onClickListener.onBtnKfClick(v, getAdapterPosition() - 1, model.getLink_kf());
                    }
                }
            });

            // A league click is reported through the same callback as the more button.
            txtLiga.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onBtnPrognozClick(v, getAdapterPosition() - 1, model);
                }
            });

        }

    }

    /**
     * View Holder
     * экспресс ставка
     */
    private class ExpressViewHolder extends RecyclerView.ViewHolder {

        /**
         * Starts empty for the nested adapter; bindData later points it at the model's command
         * list.
         */
        public List<ListNewsResponse.Data.Command> results = new ArrayList<>();

        private TextView txtKf;
        private TextView txtSum;
        private TextView txtTitleKf;
        private TextView txtTitleSum;
        private RecyclerView listView;
        private TextView txtAuthor;
        private TextView txtBank;
        private TextView txtRaiting;
        private TextView txtEye;
        private TextView txtComment;
        private TextView txtBtnMore;
        private ImageView imgAuthor;
        private ImageView imgComments;
        private LinearLayout btnMore;
        public ProgressBar progressBar;

        /**
         * Created once per holder around results and reused across binds through swapDataSet.
         */
        private ListNewsRowExpressAdapter mAdapter;

        ExpressViewHolder(View itemView) {
            super(itemView);

            txtKf = (TextView) itemView.findViewById(R.id.txt_kf);
            txtSum = (TextView) itemView.findViewById(R.id.txt_sum);
            txtTitleKf = (TextView) itemView.findViewById(R.id.txt_title_kf);
            txtTitleSum = (TextView) itemView.findViewById(R.id.txt_title_sum);

            txtAuthor = (TextView) itemView.findViewById(R.id.txt_author);
            txtBank = (TextView) itemView.findViewById(R.id.txt_bank);
            txtRaiting = (TextView) itemView.findViewById(R.id.txt_rating);
            txtEye = (TextView) itemView.findViewById(R.id.txt_eye);
            txtComment = (TextView) itemView.findViewById(R.id.txt_comment);

            txtBtnMore = (TextView) itemView.findViewById(R.id.txt_btn_more);

            imgAuthor = (ImageView) itemView.findViewById(R.id.img_author);
            imgComments = (ImageView) itemView.findViewById(R.id.img_comments);
            btnMore = (LinearLayout) itemView.findViewById(R.id.btn_more);

            listView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);

            // The nested list's divider and adapter are set up once here, so binding a row adds no
            // extra decorations.
            listView.setHasFixedSize(true);
            listView.addItemDecoration(new ListNewsExpressDivider(context));
            mAdapter = new ListNewsRowExpressAdapter(context, results);
            listView.setAdapter(mAdapter);

            txtTitleKf.setTypeface(mediumFont);
            txtTitleSum.setTypeface(mediumFont);
            txtKf.setTypeface(boldFont);
            txtSum.setTypeface(boldFont);

            txtAuthor.setTypeface(mediumFont);
            txtBank.setTypeface(mediumFont);
            txtRaiting.setTypeface(mediumFont);
            txtEye.setTypeface(mediumFont);
            txtComment.setTypeface(mediumFont);

            txtBtnMore.setTypeface(mediumFont);
        }

        void bindData(final ListNewsResponse.Data model ) {

            // The progress bar is shown and hidden within this one call, around the swap of the
            // nested command list.
            progressBar.setVisibility(View.VISIBLE);
            results = model.getCommand();
            mAdapter.swapDataSet(results);
            progressBar.setVisibility(View.GONE);

            txtKf.setText(model.getKf());
            txtSum.setText(model.getSum());

            txtAuthor.setText(model.getAuthor());

            float user_bank = model.getUser_bank();
            if (user_bank >= 3000) {
                txtBank.setTextColor(Color.parseColor("#689f38"));
            } else {
                txtBank.setTextColor(Color.parseColor("#e53935"));
            }

            if (model.getUser_rating().contains("+")) {
                txtRaiting.setTextColor(Color.parseColor("#689f38"));
            } else if (model.getUser_rating().contains("-")) {
                txtRaiting.setTextColor(Color.parseColor("#e53935"));
            } else {
                txtRaiting.setTextColor(Color.parseColor("#0277bd"));
            }

            txtBank.setText(String.valueOf(model.getUser_bank()));
            txtRaiting.setText(" (" + model.getUser_rating() + "%)");
            txtEye.setText(model.getView_num());
            txtComment.setText(model.getComm_num());

            txtAuthor.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent a = new Intent(context, ProfileUserActivity.class);
                    a.putExtra("userId", model.getUser_id());
                    context.startActivity(a);
                }
            });

            imgComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These handlers pass getAdapterPosition() unchanged, so the value counts the
                    // banner row: row 3 is reported as 3.
                    onClickListener.onImgCommentsClick(v, getAdapterPosition(), model);
                }
            });

            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onBtnExpressClick(v, getAdapterPosition(), model);
                }
            });

            txtKf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"".equals(model.getLink_kf())) {
                        onClickListener.onBtnKfClick(v, getAdapterPosition(), model.getLink_kf());
                    }
                }
            });
        }

    }

    /**
     * View Holder
     */
    private class AdBannerHolder extends RecyclerView.ViewHolder {

        private View adView;

        public AdBannerHolder(View itemView) {
            super(itemView);

            // The banner is requested once, under the "listnews" key, when the holder is created;
            // onBindViewHolder never touches banner rows.
            WebView mWebView = (WebView)itemView.findViewById(R.id.adViewListNews);

            AdComponent ad = new AdComponent(mWebView);
            ad.getBanner("listnews");

        }
    }

}
