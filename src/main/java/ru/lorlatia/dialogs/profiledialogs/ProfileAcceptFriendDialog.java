/*
 * The question, the action name and the status that follows come from three overridable methods,
 * so a subclass changes only those to reuse the flow. On yes, the request is queued with the
 * stored account's tokens and the dialog closes at once. The outcome is reported later, after the
 * dialog is gone.
 */
package ru.lorlatia.dialogs.profiledialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventWithString;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;

/**
 * Asks to confirm, sends the friend action for the "userId" argument and posts the new friend
 * status as EventWithString, which ProfileUserActivity turns into its friend layout. Here the
 * action is a friend request ("add"), after which the status is "wait".
 */
public class ProfileAcceptFriendDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_profile_friend, null);

        // userId is required and the arguments must be set before the dialog is shown. userName
        // falls back to empty, which gives a question with no name.
        final String userId = getArguments().getString("userId");
        String userName = getArguments().getString("userName", "");

        TextView tvTitle = v.findViewById(R.id.txt_title);
        tvTitle.setText(getQuestion(userName));
        Button btnCancel = v.findViewById(R.id.btn_cancel);
        Button btnOk = v.findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is queued before dismiss, so its callback can run after the fragment
                // is detached.
                actionWithFriend(userId);
                dismiss();
            }
        });
        return v;
    }

    /**
     * Subclasses override these three to change the prompt, the action sent and the status posted
     * on success.
     */
    protected String getQuestion(String userName) {
        return "Отправить заявку в друзья пользователю " + userName + "?";
    }

    protected String getAction() {
        return "add";
    }

    protected String getNewStatus() {
        return "wait";
    }

    private void actionWithFriend(String userId) {
        // Requires a stored account; its token_id and token authenticate the call.
        Account account = new AccountsDataSource(getActivity()).getAccount();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiService.actionsWithFriend(getAction(), userId, account.getToken_id(), account.getToken());
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                // Only a 2xx reply posts the new status; any other reply posts nothing and shows
                // no toast.
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new EventWithString(getNewStatus()));
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                // The dialog is gone by now, so the toast uses the application context.
                if (t instanceof IOException) {
                    // An IOException means the request never got through, so the no-internet
                    // message is shown; any other failure gets the generic one.
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
