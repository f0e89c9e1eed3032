/*
 * Shows one bookmaker row: its name aligned left and its logo, which Picasso loads from the value
 * of getLogo_one.
 */
package ru.lorlatia.ui.forecast.createforecast.bk;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;
import ru.lorlatia.R;

public class BKHolder extends RecyclerView.ViewHolder {
    /**
     * Bound to the nameBK view despite its field name.
     */
    @BindView(R.id.nameBK) TextView textView1;

    @BindView(R.id.logoBk) ImageView logo;

    public BKHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindView(GamblingCompaniesResponse.Data data) {

    textView1.setGravity(Gravity.LEFT);
    textView1.setText(data.getName());

    // Set on every bind, so a recycled row always has its logo view visible.
    logo.setVisibility(View.VISIBLE);
    // Picasso loads asynchronously. A new into on the same image view cancels its pending request,
    // so a rebound row does not show the previous entry's logo.
    Picasso.with(logo.getContext())
        .load(data.getLogo_one())
        .into(logo);
  }
}
