/*
 * Fills one forecast row of a RecyclerView list from a ForecastPersonResponceData item. The
 * constructor binds the annotated view fields. bindData is then called with the item and the
 * list's item count. It sets the striped background, the team, league, odds and score texts, a
 * score background chosen by the rating's sign, and the date and time.
 */
package ru.lorlatia.ui.forecast;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorlatia.ModelsResponse.ForecastPersons.ForecastPersonResponceData;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class MyForecastHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.ver_line_full_1)
    View verLineFull1;
    @BindView(R.id.tv_command_first)
    TextView tvCommandFirst;
    @BindView(R.id.tv_command_second)
    TextView tvCommandSecond;
    @BindView(R.id.text_liga)
    TextView textLiga;
    @BindView(R.id.layout_shadow)
    LinearLayout layoutShadow;
    @BindView(R.id.ver_line_full_2)
    View verLineFull2;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.vl_res_full)
    View vlResFull;
    @BindView(R.id.res_full)
    TextView resFull;
    @BindView(R.id.root)
    LinearLayout root;

    public MyForecastHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind fills every @BindView field from itemView, and it has to run before
        // bindData touches any of them.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Rows at even layout positions get the first background pair and odd rows the second. The
     * layout position is the one the row is being bound at, so it stays valid while the data set
     * is replaced.
     */
    public void bindData(ForecastPersonResponceData data, int itemCount){

        if (this.getLayoutPosition() %2==0){
            root.setBackgroundResource(R.color.search_table_row1);
            layoutShadow.setBackgroundResource(R.drawable.search_bg_layout);
        }else {
            root.setBackgroundResource(R.color.search_table_row2);
            layoutShadow.setBackgroundResource(R.drawable.search_bg_layout2);
        }

        // When the list has more than one item, a row whose league list holds several entries is
        // shown as a combined bet. It gets a fixed label, empty team and league texts, and the kf
        // value as its odds; otherwise the first team pair, league and odds are shown.
        if (itemCount > 1) {
            if (data.getLeague().size() > 1){
                tvCommandFirst.setText("Экспресс");
                tvCommandSecond.setText("");
                textLiga.setText("");
                textCount.setText(data.getKf());
                // The score is the two result strings joined by a colon, so res1 "2" and res2 "1"
                // give "2:1".
                resFull.setText(data.getRes1().concat(":").concat(data.getRes2()));
            }else {
                tvCommandFirst.setText(data.getCommand().get(0).getHome());
                tvCommandSecond.setText(data.getCommand().get(0).getAway());
                textLiga.setText(data.getLeague().get(0));
                textCount.setText(data.getOdds().get(0));
                resFull.setText(data.getRes1().concat(":").concat(data.getRes2()));
            }
        } else {
            // With a single item, the team pair is picked by this row's layout position, not
            // index 0.
            tvCommandFirst.setText(data.getCommand().get(this.getLayoutPosition()).getHome());
            tvCommandSecond.setText(data.getCommand().get(this.getLayoutPosition()).getAway());
            textLiga.setText(data.getLeague().get(0));
            textCount.setText(data.getOdds().get(0));
            resFull.setText(data.getRes1().concat(":").concat(data.getRes2()));
        }

        // Only the sign of the rating matters: positive, negative and zero each select their own
        // background colour for the score cell.
        if (data.getRating() > 0){
            resFull.setBackgroundColor(Color.parseColor("#4db54d"));
        }else if(data.getRating() < 0){
            resFull.setBackgroundColor(Color.parseColor("#ff8f8f"));
        }else if(data.getRating() == 0){
            resFull.setBackgroundColor(Color.parseColor("#a4c1fd"));
        }
        // Appending "000" to the text of the date scales it by 1000, so a date of 1500000000 is
        // passed on as "1500000000000".
        textDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(data.getDate() + "000"));
        textTime.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(data.getDate() + "000"));
    }
}
