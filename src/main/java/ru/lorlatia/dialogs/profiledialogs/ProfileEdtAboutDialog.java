/*
 * Shows a titleless dialog where the user types text and sends it to the server as a comment for
 * the sport id passed in the "sport" argument. On Save, non-empty text is read, its emoji are
 * converted to text aliases, and the text is sent through Retrofit with the token pair of the
 * account stored in AccountsDataSource. Server errors appear as toasts, and nothing visible
 * happens on success. initData separately requests comments for a given id and position, showing
 * the progress bar until the call ends. The data source is opened in onCreateView and closed in
 * onDestroy.
 */
package ru.lorlatia.dialogs.profiledialogs;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.vdurmont.emoji.EmojiParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.CommentsResponse;
import ru.lorlatia.ModelsResponse.SetCommentsResponse;
import ru.lorlatia.R;

public class ProfileEdtAboutDialog extends DialogFragment {
    public ProgressBar progressBar;
    private Button btnClose;
    private EditText edtAbout;
    private Button btnSave;
    private List<CommentsResponse.Data> comments = new ArrayList<>();
    /**
     * Read from the "sport" argument with "0" as the default, and sent as the first parameter of
     * setComments.
     */
    private String sportId;
    private Typeface mediumFont, boldFont;
    public Cursor c;
    /**
     * Opened in onCreateView and closed in onDestroy; on Save it supplies the account whose token
     * authenticates the request.
     */
    private AccountsDataSource datasource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog gets its content view, which
        // DialogFragment sets only after onCreateView returns.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_edt_about_profile, null);

        // getArguments() must be non-null, so the dialog has to be created with an arguments
        // Bundle, or this line throws.
        sportId = getArguments().getString("sport", "0");

        datasource = new AccountsDataSource(getActivity());
        // If opening fails, the exception is only printed and creation carries on.
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressBar = v.findViewById(R.id.progress_bar);
        btnClose = v.findViewById(R.id.btn_cancel);
        edtAbout = v.findViewById(R.id.edt_about_dialog);
        btnSave = v.findViewById(R.id.btn_save);

        TextView tvTitle = v.findViewById(R.id.txt_title);

        // Both fonts come from the app's assets; only the medium one is applied here, and the bold
        // one stays in its field.
        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");
        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        tvTitle.setTypeface(mediumFont);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileEdtAboutDialog.this.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With empty text the click does nothing: no request and no message.
                // Whitespace-only text has length above zero and is sent.
                if (edtAbout.getText().toString().length() > 0) {

                    // The stored account's token id and token go with the request as credentials.
                    final Account profile = datasource.getAccount();

                    ApiInterface apiService =
                            ApiClient.getClient().create(ApiInterface.class);

                    // parseToAliases replaces each emoji character with its :alias: text form
                    // before sending.
                    Call<SetCommentsResponse> call = apiService.setComments(sportId,
                            EmojiParser.parseToAliases(edtAbout.getText().toString()),
                            profile.getToken_id(), profile.getToken());
                    // enqueue returns at once; Retrofit delivers these callbacks later on
                    // Android's main thread, so the dialog may already be gone by then.
                    call.enqueue(new Callback<SetCommentsResponse>() {
                        @Override
                        public void onResponse(Call<SetCommentsResponse> call, Response<SetCommentsResponse> response) {
                            SetCommentsResponse setCommentsResponse = response.body();
                            // A null activity means the fragment is detached, and there is no
                            // context left for a toast.
                            if (getActivity() == null) {
                                return;
                            }
                            // Retrofit gives a null body for non-2xx responses or an empty body,
                            // and this reports them as an unknown error.
                            if (setCommentsResponse == null) {
                                Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Any status other than "OK" shows the server's own error message.
                            // "OK" shows nothing, and the dialog stays open.
                            if (!setCommentsResponse.getStatus().equals("OK")) {
                                Toast.makeText(getActivity(), setCommentsResponse.getErrormessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SetCommentsResponse> call, Throwable t) {
                            if (getActivity() == null) {
                                return;
                            }
                            // An IOException means a network-level failure such as no connection
                            // or a timeout. Any other throwable, such as a conversion error, gets
                            // the generic message.
                            if (t instanceof IOException) {
                                Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run after onCreateView, because progressBar is null until then. The bar is shown here
     * and hidden on every outcome below.
     */
    public void initData(int posid, final String id) {

        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<CommentsResponse> call = apiService.getComments(id, posid);

        call.enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                CommentsResponse commentsResponse = response.body();
                // A missing body (non-2xx or empty) just hides the bar and returns.
                if (commentsResponse == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                String status = commentsResponse.getStatus();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {
                // Same IOException split as the save request, and the bar is hidden on both paths.
                if (t instanceof IOException) {
                    Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }

                progressBar.setVisibility(View.GONE);
            }
        });
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the source opened in onCreateView.
        datasource.close();
    }
}
