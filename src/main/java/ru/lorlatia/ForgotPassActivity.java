/*
 * Password-recovery screen with an email field: onCreate sets up a toolbar with an up arrow and
 * binds the recovery button to attemptRecovery. attemptRecovery checks the field and, when it is
 * empty or malformed, shows an inline error and moves focus to the field.
 */
package ru.lorlatia;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

public class ForgotPassActivity extends BaseActivity {
    private EditText emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_pass);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The empty title keeps the toolbar free of text while the up arrow is still shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        emailView = (EditText) findViewById(R.id.email);
        AppCompatButton button = findViewById(R.id.btn_recovery);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRecovery();
            }
        });
    }


    private void attemptRecovery() {
        // Reset errors.
        emailView.setError(null);

        // Store values at the time of the recovery attempt.
        String email = emailView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Emptiness is checked first, so a blank field gets the required-field message rather than
        // the invalid-format one.
        if (TextUtils.isEmpty(email)) {
            emailView.setError(getString(R.string.error_field_required));
            focusView = emailView;
            cancel = true;
        } else if (!isEmailValid(email)) {
            emailView.setError(getString(R.string.error_invalid_email));
            focusView = emailView;
            cancel = true;
        }

        // focusView is set exactly when cancel becomes true, so it is never null here.
        if (cancel) {
            // There was an error; focus the form field with an error.
            focusView.requestFocus();
        }
    }

    private boolean isEmailValid(String email) {
        return email.contains("@") && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives with the id android.R.id.home and is handled like the
            // back button; returning true consumes it, and other items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
