/*
 * Fills the bookmaker screen from two requests queued together, both keyed by the id of the Data
 * object in the intent. initCompany sets the logo, name, ratings, bonus, payment grid and site
 * button, and hides the progress bar. initDescription sets only the review text. Each answer
 * writes its own views, so they may arrive in either order.
 */
package ru.lorlatia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.BookmakerPaymentAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;
import ru.lorlatia.ModelsResponse.GamblingCompanyResponse;
import ru.lorlatia.ModelsResponse.GamblingDescriptionResponse;

/**
 * One bookmaker from the rating (extra "result"): its ratings, bonus, payment systems and review.
 */
public class BookmakerDetailActivity extends BaseActivity {

    private ImageView imgLogo;
    private TextView txtName, txtRating, txtBonus, txtMiniDesc, txtDescription;
    private TextView txtRatingKf, txtRatingLine, txtRatingPs, txtRatingSure;
    private GridView gridPayment;
    private AppCompatButton btnSite;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmaker_detail);

        // The extra must be present and hold a GamblingCompaniesResponse.Data; the toolbar title
        // and both requests depend on it.
        GamblingCompaniesResponse.Data bookmaker = (GamblingCompaniesResponse.Data) getIntent().getExtras().get("result");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(bookmaker.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        imgLogo = findViewById(R.id.img_logo);
        txtName = findViewById(R.id.txt_name);
        txtRating = findViewById(R.id.txt_rating);
        txtBonus = findViewById(R.id.txt_bonus);
        txtMiniDesc = findViewById(R.id.txt_mini_desc);
        txtDescription = findViewById(R.id.txt_description);
        txtRatingKf = findViewById(R.id.txt_rating_kf);
        txtRatingLine = findViewById(R.id.txt_rating_line);
        txtRatingPs = findViewById(R.id.txt_rating_ps);
        txtRatingSure = findViewById(R.id.txt_rating_sure);
        gridPayment = findViewById(R.id.grid_payment);
        btnSite = findViewById(R.id.btn_site);
        progressBar = findViewById(R.id.progress_bar);

        // Both calls are queued at once; neither waits for the other.
        initCompany(bookmaker.getId());
        initDescription(bookmaker.getId());
    }

    private void initCompany(String id) {
        Call<GamblingCompanyResponse> call = ApiClient.getClient().create(ApiInterface.class).getGamblingCompany(id);
        call.enqueue(new Callback<GamblingCompanyResponse>() {
            @Override
            public void onResponse(Call<GamblingCompanyResponse> call, Response<GamblingCompanyResponse> response) {
                // Skips the answer when the activity is closing, so views of a closed screen are
                // not updated.
                if (isFinishing()) return;
                progressBar.setVisibility(View.GONE);
                // A missing body or a status other than OK leaves the fields as laid out, with no
                // message, though the progress bar is already hidden.
                if (response.body() == null || !response.body().getStatus().equals("OK")) return;
                final GamblingCompanyResponse.Data company = response.body().getData();

                Picasso.with(BookmakerDetailActivity.this).load(company.getLogo_one()).into(imgLogo);
                txtName.setText(company.getName());
                // String.valueOf turns each rating into text, so setText never takes a number as a
                // string resource id, as setText(int) would.
                txtRating.setText(String.valueOf(company.getRating()));
                txtBonus.setText(company.getBonus());
                // Html.fromHtml renders the tags in the short description instead of showing them
                // literally.
                txtMiniDesc.setText(Html.fromHtml(company.getMini_desc()));
                txtRatingKf.setText(String.valueOf(company.getRrating_kf()));
                txtRatingLine.setText(String.valueOf(company.getRrating_line()));
                txtRatingPs.setText(String.valueOf(company.getRrating_ps()));
                txtRatingSure.setText(String.valueOf(company.getRrating_sure()));
                // The company's payment system list is handed to the grid's adapter.
                gridPayment.setAdapter(new BookmakerPaymentAdapter(BookmakerDetailActivity.this, company.getPayment_system()));
                btnSite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The referral link opens in whatever app handles ACTION_VIEW for that
                        // URI.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(company.getRef_link())));
                    }
                });
            }

            @Override
            public void onFailure(Call<GamblingCompanyResponse> call, Throwable t) {
                if (isFinishing()) return;
                progressBar.setVisibility(View.GONE);
                // An IOException means the connection failed; any other error gets the generic
                // message.
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else showMessage(R.string.unknown_error);
            }
        });
    }

    private void initDescription(String id) {
        Call<GamblingDescriptionResponse> call = ApiClient.getClient().create(ApiInterface.class).getGamblingDescription(id);
        call.enqueue(new Callback<GamblingDescriptionResponse>() {
            @Override
            public void onResponse(Call<GamblingDescriptionResponse> call, Response<GamblingDescriptionResponse> response) {
                // Same closing check as the company answer; a missing body or non-OK status leaves
                // the review empty.
                if (isFinishing()) return;
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    txtDescription.setText(Html.fromHtml(response.body().getData()));
                }
            }

            @Override
            public void onFailure(Call<GamblingDescriptionResponse> call, Throwable t) {
                // The company request reports connection errors; the review just stays empty.
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
