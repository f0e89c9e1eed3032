/*
 * Shows the signed-in account's profile and lets it change its avatar and about text. onCreateView
 * binds the views, loads the stored account and requests the profile with its token pair. The
 * answer fills the counters and avatar and sets up the chart pager for the user's id. Tapping the
 * avatar icon opens a gallery chooser whose result comes back through onActivityResult to
 * uploadAvatar. That method posts the image and, on success, shows the picked file as the avatar.
 */
package ru.lorlatia.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.Fragments.profileViewPager.ChartPagerAdapter;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.ProfileRepsonce;
import ru.lorlatia.ModelsResponse.ProfileRepsonceData;
import ru.lorlatia.ModelsResponse.ProfileResponse.PhotoAddResponse;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;
import ru.lorlatia.dialogs.profiledialogs.ProfileEdtAboutDialog;

/**
 * The signed-in user's own profile (drawer item 0): counters, "about me", the bank charts and a
 * new avatar picked from the gallery.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that links the chooser's result back to this fragment in onActivityResult.
     */
    private static final int SELECT_FILE = 1;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_relative_layout)
    RelativeLayout rlViewPager;
    @BindView(R.id.pb_viewpager)
    ProgressBar pbViewPager;
    /**
     * Held so onDestroyView can release the ButterKnife-bound views.
     */
    Unbinder unbinder;

    private ImageView imgAvatar;
    private TextView tvUserName, tvGroupName, tvAboutMe, tvFriendCount, tvForecastCount, tvMoneyCount,
            tvCreditCount, tvSubscriberCount, tvCommentCount;
    private ProgressBar pbTop;
    private View rlTop;
    private Account account;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // ButterKnife fills the four annotated fields; the remaining views are found by id below.
        unbinder = ButterKnife.bind(this, view);

        imgAvatar = view.findViewById(R.id.img_avatar);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvGroupName = view.findViewById(R.id.tv_group_name);
        tvAboutMe = view.findViewById(R.id.tv_about_me);
        tvFriendCount = view.findViewById(R.id.tv_friends_count);
        tvForecastCount = view.findViewById(R.id.tv_forecast_count);
        tvMoneyCount = view.findViewById(R.id.tv_money_count);
        tvCreditCount = view.findViewById(R.id.tv_credit_count);
        tvSubscriberCount = view.findViewById(R.id.tv_subscribers_count);
        tvCommentCount = view.findViewById(R.id.tv_comment_count);
        pbTop = view.findViewById(R.id.pb_top);
        rlTop = view.findViewById(R.id.rl_top_information);
        view.findViewById(R.id.img_change_avatar).setOnClickListener(this);
        view.findViewById(R.id.img_edt_about).setOnClickListener(this);

        // The stored account supplies the token pair for every request on this screen.
        account = new AccountsDataSource(getActivity()).getAccount();

        // As on a user's profile: the selected period shows ▼, the other ▲.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the 30-day period, and any other position the all-time one.
                tab.setText(tab.getPosition() == 0 ? "За последние 30 дней ▼" : "За все время ▼");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setText(tab.getPosition() == 0 ? "За последние 30 дней ▲" : "За все время ▲");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        getProfile();
        return view;
    }

    private void getProfile() {
        // The top block stays hidden behind its progress bar until an OK profile arrives.
        pbTop.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.GONE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ProfileRepsonce> call = apiService.getMyProfile(account.getToken_id(), account.getToken());
        call.enqueue(new Callback<ProfileRepsonce>() {
            @Override
            public void onResponse(Call<ProfileRepsonce> call, Response<ProfileRepsonce> response) {
                // Returns when the view is already destroyed or there is no body, so no dead view
                // is touched.
                if (getView() == null || response.body() == null) return;
                if (response.body().getStatus().equals("OK")) {
                    ProfileRepsonceData user = response.body().getData();
                    tvUserName.setText(user.getName());
                    tvGroupName.setText(user.getGroup_name());
                    tvCommentCount.setText(user.getComm_num());
                    tvFriendCount.setText(user.getCount_friends());
                    // The bank value gets a VRUR suffix, so "1500" shows as "1500 VRUR".
                    tvMoneyCount.setText(user.getUbank() + " VRUR");
                    tvCreditCount.setText(user.getUcredit());
                    tvForecastCount.setText(user.getNews_num());
                    // An empty subscriber count is shown as "0".
                    tvSubscriberCount.setText(user.getCount_subscriber().length() > 0 ? user.getCount_subscriber() : "0");
                    tvAboutMe.setText(Html.fromHtml(user.getInfo()));
                    Picasso.with(getActivity()).load(user.getFoto()).into(imgAvatar);

                    // The child fragment manager is used because the chart pages are fragments
                    // nested inside this one; the pager is keyed by the user's id.
                    viewpager.setAdapter(new ChartPagerAdapter(getChildFragmentManager(), Long.valueOf(user.getUser_id())));
                    // setupWithViewPager rebuilds the tabs from the pager's pages, so their texts
                    // come from the adapter until a selection change rewrites them through the
                    // listener above.
                    tabLayout.setupWithViewPager(viewpager);

                    pbTop.setVisibility(View.GONE);
                    rlTop.setVisibility(View.VISIBLE);
                    pbViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ProfileRepsonce> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both edit icons route here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.img_change_avatar:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Выберите фото"), SELECT_FILE);
                break;
            case R.id.img_edt_about:
                DialogFragment dialog = new ProfileEdtAboutDialog();
                // The edit dialog gets an empty argument bundle and is shown in the activity's
                // fragment manager under the tag ProfileEdtAbout.
                dialog.setArguments(new Bundle());
                dialog.show(getActivity().getSupportFragmentManager(), "ProfileEdtAbout");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing result intent are all ignored.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK && data != null) {
            uploadAvatar(data.getData());
        }
    }

    /**
     * Sends the picked image as the multipart "file" part; on success it replaces the avatar.
     */
    private void uploadAvatar(final Uri uri) {
        byte[] bytes;
        // The whole image is read into memory in 8 KB chunks, and try-with-resources closes the
        // stream even when a read fails. A read error shows the generic message, and nothing is
        // sent.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            bytes = out.toByteArray();
        } catch (IOException e) {
            Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
            return;
        }
        // The token id and token travel as plain-text parts next to the file part.
        MediaType text = MediaType.parse("text/plain");
        RequestBody tokenId = RequestBody.create(text, String.valueOf(account.getToken_id()));
        RequestBody token = RequestBody.create(text, account.getToken());
        // The part is always named "file" with the fixed file name avatar.jpg, whatever the picked
        // format is.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "avatar.jpg",
                RequestBody.create(MediaType.parse("image/*"), bytes));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getNewAvatar(tokenId, token, file).enqueue(new Callback<PhotoAddResponse>() {
            @Override
            public void onResponse(Call<PhotoAddResponse> call, Response<PhotoAddResponse> response) {
                // A view that is already destroyed gets no update.
                if (getView() == null) return;
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    // On success the avatar is loaded from the local URI, not fetched back from
                    // the server.
                    Picasso.with(getActivity()).load(uri).into(imgAvatar);
                } else {
                    Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PhotoAddResponse> call, Throwable t) {
                // The toast uses the application context, so it works even when the fragment is
                // detached.
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Профиль");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops ButterKnife's references to the destroyed view.
        unbinder.unbind();
    }
}
