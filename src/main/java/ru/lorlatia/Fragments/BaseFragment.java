/*
 * Base class for the app's fragments. It records the screen size in pixels when created and offers
 * helpers to start activities, convert between dp and pixels, check for an active network and hide
 * the keyboard. The three hooks at the end do nothing here and are for subclasses to override.
 */
package ru.lorlatia.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ru.lorlatia.MainActivity;

public class BaseFragment extends Fragment{

    /**
     * Both are filled once in onCreate from the default display's size in pixels, and stay zero
     * until then.
     */
    protected int screenWidth;
    protected int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This needs an attached activity, which a fragment has by the time onCreate runs.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /*
        Инициализирует новый Intent и вызывает активити по условию для получения
        результата
     */
    protected void openActivityForResult(Class classToOpen, int requestCode){
        Intent intent = new Intent();
        intent.setClass(getActivity(), classToOpen);
        // The result comes back to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    /*
        Переход в главное меню с очисткой активити над ним
     */
    protected void goToMain(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /*
        Методы для перевода dp в пиксели и обратно
     */
    public int convertDpToPixel(float dp){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // DENSITY_DEFAULT is 160, so at 480 dpi 10 dp becomes 30 px. The int cast truncates, so
        // 1.5 dp at 240 dpi gives 2.25 and returns 2.
        float px = dp * ((float)metrics.densityDpi/DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }

    public float convertPixelsToDp(float px){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // This is the inverse with no rounding: 30 px at 480 dpi gives 10.0 dp.
        float dp = px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    /*
        Проверяет подключение к интернету
     */
    public boolean isNetworkConnected() {
        boolean isConnected = false;
        Context context = getActivity();
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            // Any active network counts as connected. A fragment detached from its activity
            // reports false.
            isConnected = activeNetworkInfo != null;
        }
        return isConnected;
    }

    // Убирает курсор из EditText и прячет клавиатуру
    protected void hideKeyboard(EditText editText) {
        // Does nothing when editText is null or the fragment is detached.
        if (editText != null && getActivity() != null) {
            editText.clearFocus();
            InputMethodManager in = (InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Стандартный прецедент для вызова Activity
     */
    protected void openActivity(Class<?> cls) {
        // Does nothing while the fragment is detached from an activity.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity().getApplicationContext(), cls);
            startActivity(intent);
        }
    }

    /**
     * Стандартный прецедент для вызова Activity
     */
    protected void openActivity(Class<?> cls, String extra, int extraValue) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity().getApplicationContext(), cls);
            // The value is stored as an int, so the started activity must read it with
            // getIntExtra.
            intent.putExtra(extra, extraValue);
            startActivity(intent);
        }
    }

    protected void openActivity(Class<?> cls, String extra1, long extraValue1, String extra2,
                                long extraValue2) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity().getApplicationContext(), cls);
            // Both values are stored as longs, so they must be read back with getLongExtra.
            intent.putExtra(extra1, extraValue1);
            intent.putExtra(extra2, extraValue2);
            startActivity(intent);
        }
    }

    // Пустые методы для переопределения в дочерних фрагментах
    public void update() {

    }

    public void onNewMessage() {

    }

    public void optionsMenuClicked() {

    }
}
