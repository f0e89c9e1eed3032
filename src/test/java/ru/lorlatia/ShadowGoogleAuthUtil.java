package ru.lorlatia;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Google Play services of a device, which Robolectric has not: a token for the signed-in account. */
@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {
    @Implementation
    protected static String getToken(Context context, Account account, String scope) {
        return "google-token-" + account.name;
    }
}
