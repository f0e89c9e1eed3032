package ru.lorlatia;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventExitApp;
import ru.lorlatia.EventBus.EventToChatActivity;
import ru.lorlatia.EventBus.EventToMainActivity;
import ru.lorlatia.EventBus.EventToParent;
import ru.lorlatia.Fragments.AnalyticsMatchesFragment;
import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.Fragments.BlankFragment;
import ru.lorlatia.Fragments.DialogsFragment;
import ru.lorlatia.Fragments.FavoriteForecastersFragment;
import ru.lorlatia.Fragments.FeedFavoriteForecastsFragment;
import ru.lorlatia.Fragments.LiveAllGamesFragment;
import ru.lorlatia.Fragments.LiveFragment;
import ru.lorlatia.Fragments.ProfileFragment;
import ru.lorlatia.Fragments.RatingBookmakersFragment;
import ru.lorlatia.Fragments.RobobetFragment;
import ru.lorlatia.Fragments.SearchFragment;
import ru.lorlatia.Fragments.SettingsFragment;
import ru.lorlatia.Fragments.TopFragment;
import ru.lorlatia.Fragments.TopPlayersFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.Messages.AdapterForDialogMessage;
import ru.lorlatia.Messages.CountMessage;
import ru.lorlatia.Messages.ModelMessageWithIcon;
import ru.lorlatia.Messages.chatWithUser.ChatActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.SearchFiltersResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.forOttoCallback.BusProvider;
import ru.lorlatia.forOttoCallback.ClassSendDateTopPlayer;
import ru.lorlatia.storage.VprognozeStorage;
import ru.lorlatia.ui.forecast.ForecastTabs;
import ru.lorlatia.ui.forecast.ListNewsFragment;
import ru.lorlatia.ui.tournaments.TournamentsFragment;

public class MainActivity extends BaseActivity {

    public Cursor c;
    public Menu menu;
    private BaseFragment currFragment;
    private String deviceId;
    private int currentTab = -1;
    private Toolbar toolbar;
    private TextView[] menuTextItems = new TextView[15];
    private RelativeLayout[] menuItems = new RelativeLayout[15];
    private SharedPreferences settingsNotification;
    private Account account;
    private AccountsDataSource datasource;
    private AlertDialog.Builder builder;
    private AlertDialog alert;
    public List<SearchFiltersResponse> filters = new ArrayList<>();
    private boolean close = true;
    private TabLayout tabLayout;
    private GoogleApiClient mGoogleApiClient;
    private RelativeLayout rlClickMessage;
    private ImageView imgToolBar;
    private View anchorView;
    private LinearLayout unseenMsgCounterLayout;
    private TextView unseenMsgCounter;
    private TextView tvMessage;
    private LinearLayout line;
    private FrameLayout fragmentsContainer;
    private Tracker mTracker;

    public Menu getMenu() {
        return menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTracker = ((MyApp) getApplication()).getDefaultTracker();

        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        imgToolBar = (ImageView) findViewById(R.id.img_toolbar);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        rlClickMessage = (RelativeLayout) findViewById(R.id.rl_click);
        unseenMsgCounterLayout = (LinearLayout) findViewById(R.id.drawer_counter_layout);
        unseenMsgCounter = (TextView) findViewById(R.id.drawer_counter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        settingsNotification = getSharedPreferences("openNotification", Context.MODE_PRIVATE);

        deviceId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        SharedPreferences.Editor editor = settingsNotification.edit();
        editor.putString("Open", "true");
        editor.apply();

        EventBus.getDefault().register(this);
        BusProvider.getInstance().register(this);

        menuItems[0] = (RelativeLayout) findViewById(R.id.formenu0);
        menuItems[1] = (RelativeLayout) findViewById(R.id.formenu1);
        menuItems[2] = (RelativeLayout) findViewById(R.id.formenu2);
        menuItems[3] = (RelativeLayout) findViewById(R.id.formenu3);
        menuItems[4] = (RelativeLayout) findViewById(R.id.formenu4);
        menuItems[5] = (RelativeLayout) findViewById(R.id.formenu5);
        menuItems[6] = (RelativeLayout) findViewById(R.id.formenu6);
        menuItems[7] = (RelativeLayout) findViewById(R.id.formenu7);
        menuItems[8] = (RelativeLayout) findViewById(R.id.formenu8);
        menuItems[9] = (RelativeLayout) findViewById(R.id.formenu9);
        menuItems[10] = (RelativeLayout) findViewById(R.id.formenu10);
        menuItems[11] = (RelativeLayout) findViewById(R.id.formenu11);
        menuItems[12] = (RelativeLayout) findViewById(R.id.formenu12);
        menuItems[13] = (RelativeLayout) findViewById(R.id.formenu13);
        menuItems[14] = (RelativeLayout) findViewById(R.id.formenu14);

        fragmentsContainer = (FrameLayout) findViewById(R.id.fragments_container);

        menuTextItems[0] = (TextView) findViewById(R.id.menu0);
        menuTextItems[1] = (TextView) findViewById(R.id.menu1);
        menuTextItems[2] = (TextView) findViewById(R.id.menu2);
        menuTextItems[3] = (TextView) findViewById(R.id.menu3);
        menuTextItems[4] = (TextView) findViewById(R.id.menu4);
        menuTextItems[5] = (TextView) findViewById(R.id.menu5);
        menuTextItems[6] = (TextView) findViewById(R.id.menu6);
        menuTextItems[7] = (TextView) findViewById(R.id.menu7);
        menuTextItems[8] = (TextView) findViewById(R.id.menu8);
        menuTextItems[9] = (TextView) findViewById(R.id.menu9);
        menuTextItems[10] = (TextView) findViewById(R.id.menu10);
        menuTextItems[11] = (TextView) findViewById(R.id.menu11);
        menuTextItems[12] = (TextView) findViewById(R.id.menu12);
        menuTextItems[13] = (TextView) findViewById(R.id.menu13);
        menuTextItems[14] = (TextView) findViewById(R.id.menu14);

        line = (LinearLayout) findViewById(R.id.line);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        selectTab(MyApp.pageWhat);

        for (int i = 0; i < menuItems.length; i++) {
            setOnDrawerClickListener(menuItems[i], i);
        }

        rlClickMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goJoe(v);
            }
        });
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    private void setOnDrawerClickListener(RelativeLayout view, final int pageWhat) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(pageWhat);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (currFragment instanceof ForecastTabs)
            getTabLayout().setVisibility(View.VISIBLE);
        else getTabLayout().setVisibility(View.GONE);

    }

    private void selectTab(int pageWhat) {

        for (RelativeLayout item : menuItems) {
            item.setBackgroundColor(getResources().getColor(R.color.bg_menu));
        }

        menuItems[pageWhat].setBackgroundColor(getResources().getColor(R.color.bg_menu_selected));
        selectFragment(pageWhat);
        supportInvalidateOptionsMenu();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        datasource = new AccountsDataSource(this);
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.mainOpen = true;
        account = datasource.getAccount();
        if (!datasource.isAccountLogin() || account.getToken_id() == 0) {
            menuItems[0].setVisibility(View.GONE);
            menuItems[6].setVisibility(View.GONE);
            menuItems[10].setVisibility(View.GONE);
            menuItems[11].setVisibility(View.GONE);
            menuItems[12].setVisibility(View.GONE);
            menuTextItems[13].setText("Вход");
            line.setVisibility(View.GONE);
        } else {
            menuTextItems[13].setText("Выход");
            getMessage();
        }

        datasource.close();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        final Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);

        final String day = String.valueOf(mDay);
        final String month = String.valueOf(mMonth + 1);
        final String year = String.valueOf(mYear);
        final String date = (day.length() == 1 ? "0" + day : day) + "." + (month.length() == 1 ? "0" + month : month) + "." + year;

        if (currentTab == 0)
            getMenuInflater().inflate(R.menu.menu_exit, menu);
        else if (currentTab == 1)
            getMenuInflater().inflate(R.menu.main, menu);
        else if (currentTab == 2) {
            getMenuInflater().inflate(R.menu.robobet, menu);
            MenuItem item = menu.findItem(R.id.view_date);
            item.setTitle(date);
        } else if (currentTab == 4)
            getMenuInflater().inflate(R.menu.list_news, menu);
        else if (currentTab == 5) {
            getMenuInflater().inflate(R.menu.live, menu);
            MenuItem menuItem = menu.findItem(R.id.action_live_calendar);
            View view = menuItem.getActionView();
            final TextView txtDate = (TextView) view.findViewById(R.id.txt_date);
            txtDate.setText(date);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuItem item = menu.findItem(R.id.action_live_calendar);
                    DatePickerDialog datePicker = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            FragmentManager childFragment = currFragment.getChildFragmentManager();
                            childFragment.beginTransaction();
                            if (childFragment.findFragmentByTag("LiveAllGamesFragment") != null) {
                                LiveAllGamesFragment currentFragment = (LiveAllGamesFragment) childFragment.findFragmentByTag("LiveAllGamesFragment");
                                Map<String, String> list = new HashMap<String, String>();
                                list.putAll(currentFragment.params);

                                for (Map.Entry entry : currentFragment.params.entrySet()) {
                                    String key = (String) entry.getKey();
                                    String val = (String) entry.getValue();
                                    if (key.equals("date"))
                                        list.remove(key);
                                }

                                currentFragment.params.clear();
                                currentFragment.params.putAll(list);

                                Calendar mCalenda = Calendar.getInstance();
                                mCalenda.set(Calendar.YEAR, year);
                                mCalenda.set(Calendar.MONTH, monthOfYear);
                                mCalenda.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                mCalenda.set(Calendar.HOUR, 0);
                                mCalenda.set(Calendar.MINUTE, 0);
                                mCalenda.set(Calendar.SECOND, 0);
                                mCalenda.set(Calendar.MILLISECOND, 0);

                                Long currentDate = mCalenda.getTimeInMillis() / 1000;
                                String date = String.valueOf(currentDate.intValue());
                                currentFragment.params.put("date", date);
                                currentFragment.txtNotData.setVisibility(View.GONE);
                                currentFragment.rlNotData.setVisibility(View.VISIBLE);
                                currentFragment.progressBar.setVisibility(View.VISIBLE);
                                currentFragment.initLeagues(currentFragment.params);
                                final String day = String.valueOf(dayOfMonth);
                                final String month = String.valueOf(monthOfYear + 1);
                                final String yearStr = String.valueOf(year);
                                final String date2 = (day.length() == 1 ? "0" + day : day) + "." + (month.length() == 1 ? "0" + month : month) + "." + yearStr;
                                txtDate.setText(date2);
                            }
                        }
                    }, mYear, mMonth, mDay);
                    datePicker.setTitle("Выберите дату");
                    datePicker.show();


                }
            });
        } else if (currentTab == 8) {
            getMenuInflater().inflate(R.menu.top_player_date, menu);
            MenuItem menuItem = menu.findItem(R.id.action_live_calendar);
            View view = menuItem.getActionView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickerDialog();
                }
            });
        } else if (currentTab == 7) {
            getMenuInflater().inflate(R.menu.analytics_matches, menu);
        } else if (currentTab == 10) {
            getMenuInflater().inflate(R.menu.favorite_settingss, menu);
        } else if (currentTab == 11) {
            getMenuInflater().inflate(R.menu.favorite_open_settings_forecast, menu);
        }
        this.menu = menu;
        return true;

    }

    private void showDatePickerDialog() {
        String mounts[] = new String[12];
        SimpleDateFormat getting_date = new SimpleDateFormat("LLLL yyyy");
        List<Date> mounth = new ArrayList<>();
        if (mounth.size() == 0) {
            mounth.add(new Date());
        }
        int i = 0;
        // Each step goes back by roughly one average month in milliseconds
        for (int j = 0; j < 12; j++) {
            mounts[i] = getting_date.format(mounth.get(i));
            i++;
            Date date = new Date(mounth.get(mounth.size() - 1).getTime());
            mounth.add(new Date(date.getTime() - 2629743000L));
        }
        AlertDialog.Builder builde = new AlertDialog.Builder(this);
        builde.setTitle("Выберите дату")
                .setItems(mounts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Date d = mounth.get(which);
                        String date5 = String.valueOf(d.getTime()/1000);
                        BusProvider.getInstance().post(new ClassSendDateTopPlayer(date5));
                    }
                });
        builde.create();
        builde.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_filter:

                SearchFilterDialog dlg1 = new SearchFilterDialog();
                dlg1.show(getSupportFragmentManager(), "dlg1");
                break;
            case R.id.action_exit:

                String token = null;
                int tokenId = 0;

                datasource = new AccountsDataSource(this);
                try {
                    datasource.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!datasource.isGuestAccount()) {
                    token = account.getToken();
                    tokenId = account.getToken_id();
                }

                if (datasource.isAccountLogin()) {
                    datasource.deleteAccount(account);
                }
                datasource.close();
                if (mGoogleApiClient != null) {
                    googleUnLogin();
                }

                removePush(deviceId, tokenId, token);

                openActivity(LoginActivity.class);

                break;
            case R.id.action_feed_subscription:

                FeedSubscriptionDialog dlg2 = new FeedSubscriptionDialog();
                dlg2.show(getSupportFragmentManager(), "favorite");
                break;
            case R.id.action_calendar: {


                        FragmentManager childFragment = getSupportFragmentManager();
                        childFragment.beginTransaction();
                    RobobetFragment currentFragment = (RobobetFragment) childFragment.findFragmentByTag(RobobetFragment.class.getName());


                Calendar calendar = Calendar.getInstance();
                int year, month, day;

                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog myAlertDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String dayy, monthh, yearr = null;
                        dayy = String.valueOf(dayOfMonth);
                        monthh = String.valueOf(monthOfYear + 1);
                        yearr = String.valueOf(year);

                        if (dayy.length() == 1) {
                            dayy = "0" + dayy;
                        }
                        if (monthh.length() == 1) {
                            monthh = "0" + monthh;
                        }
                        String str = dayy + "." + monthh + "." + yearr;
                        String str2 = yearr + "-" + monthh + "-" + dayy;
                        MenuItem item = menu.findItem(R.id.view_date);
                        item.setTitle(str);

                        Map<String, String> list = new HashMap<String, String>();

                        list.put("date", str2);
                        currentFragment.getRobobetData(list);
                    }
                }, year, month, day);
                myAlertDialog.setTitle("Выберите дату");
                myAlertDialog.show();

                }

                break;
            case R.id.action_open_window_settings:
                Intent intent = new Intent(this, SubscriptionActivity.class);
                startActivity(intent);
                break;
            case R.id.action_favorite_settings:
                FeatureFeedDialog dlg3 = new FeatureFeedDialog();
                dlg3.show(getSupportFragmentManager(), "feature");
                break;
            case R.id.action_filter_analytics_matches:
                AnaliticsFilterDialog dlg4 = new AnaliticsFilterDialog();
                dlg4.show(getSupportFragmentManager(), "AnaliticsFilter");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void removePush(String deviceId, int tokenId, String token) {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiService.closePush(deviceId, tokenId, token);
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else {
                    showMessage(R.string.unknown_error);
                }
            }

        });
    }

    public void goJoe(View v) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.for_message_menu, null, false);

        final PopupWindow popupWindow = new PopupWindow(
                popupView, getPx(200), getPx(275), true);

        List<ModelMessageWithIcon> items = new ArrayList<>();

        items.add(new ModelMessageWithIcon(R.drawable.unread_default, "Непрочитанные"));
        items.add(new ModelMessageWithIcon(R.drawable.online_default, "Онлайн"));
        items.add(new ModelMessageWithIcon(R.drawable.favorite_sms_default, "Избранные"));
        items.add(new ModelMessageWithIcon(R.drawable.blacklist_default, "Черный список"));
        items.add(new ModelMessageWithIcon(R.drawable.top_social_default, "Топ общительных"));
        items.add(new ModelMessageWithIcon(R.drawable.add_contact_default, "Добавить контакт"));

        AdapterForDialogMessage adapter = new AdapterForDialogMessage(this, android.R.layout.simple_list_item_1, items);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_message);
        listView.setAdapter(adapter);
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, getPx(50), getPx(80));
    }

    public int getPx(int height) {
        final float scale = getResources().getDisplayMetrics().density;
        int pixel = (int) (height * scale + 0.5f);
        return pixel;
    }

    private void selectFragment(int pageWhat) {
        if (pageWhat == currentTab)
            return;

        currentTab = pageWhat;
        currFragment = null;
        switch (pageWhat) {
            case 0:
                mTracker.setScreenName("ПРОФИЛЬ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                currFragment = new ProfileFragment();
                break;
            case 1:
                mTracker.setScreenName("ПОИСК ПРОГНОЗОВ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                currFragment = new SearchFragment();
                break;
            case 2:
                mTracker.setScreenName("РОБОБЕТ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                currFragment = new RobobetFragment();
                break;
            case 3:
                mTracker.setScreenName("ТОП СТАВОК");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                currFragment = new TopFragment();
                break;
            case 4:
                mTracker.setScreenName("ЛЕНТА ПРОГНОЗОВ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                if (account == null || account.getToken() == null) {
                    currFragment = new ListNewsFragment();
                } else {
                    currFragment = ForecastTabs.newInstance(account.getToken_id());
                }
                break;
            case 5:
                mTracker.setScreenName("ЛАЙВ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                currFragment = new LiveFragment();
                break;
            case 6:
                mTracker.setScreenName("ЧАТ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());


                currFragment = new DialogsFragment();
                break;
            case 7:
                mTracker.setScreenName("АНАЛИТИКА");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                currFragment = new AnalyticsMatchesFragment();
                break;
            case 8:
                mTracker.setScreenName("РЕЙТИНГ ИГРОКОВ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                currFragment = new TopPlayersFragment();
                break;
            case 9:
                mTracker.setScreenName("РЕЙТИНГ БК");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                currFragment = new RatingBookmakersFragment();
                break;
            case 10:
                mTracker.setScreenName("ПОДПИСНАЯ ЛЕНТА");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                currFragment = new FeedFavoriteForecastsFragment();
                break;
            case 11:
                mTracker.setScreenName("ИЗБРАННЫЕ ПРОГНОЗЫЕ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                currFragment = new FavoriteForecastersFragment();
                break;
            case 12:
                mTracker.setScreenName("НАСТРОЙКИ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                currFragment = new SettingsFragment();
                break;
            case 13:
                String token = null;
                int tokenId = 0;

                datasource = new AccountsDataSource(this);
                try {
                    datasource.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!datasource.isGuestAccount() && account != null) {
                    token = account.getToken();
                    tokenId = account.getToken_id();
                }

                if (datasource.isAccountLogin()) {
                    datasource.deleteAccount(account);
                }
                datasource.close();
                if (mGoogleApiClient != null) {
                    googleUnLogin();
                }

                removePush(deviceId, tokenId, token);

                openActivity(LoginActivity.class);
                break;

            case 14:
                mTracker.setScreenName("ТУРНИРЫ");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                currFragment = new TournamentsFragment();
                break;
        }

        if (currFragment == null) {
            currFragment = new BlankFragment();
        }

        if (currentTab == 6) {
            rlClickMessage.setVisibility(View.VISIBLE);

        } else {
            rlClickMessage.setVisibility(View.GONE);

        }

        if (currFragment != null) {

            if (fragmentsContainer.getChildCount() != 0) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragments_container, currFragment, currFragment.getClass().getName())
                        .commit();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragments_container, currFragment, currFragment.getClass().getName())
                        .commit();
            }
        }
    }

    private void googleUnLogin() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        revokeAccess();
                    }
                });
    }

    private void revokeAccess() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        VprognozeStorage.removeCategoryId();
                        openActivity(LoginActivity.class);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventToMainActivity event) {

        if (event.event.equals("robobet")) {

            if (MyApp.mainOpen) {
                selectTab(2);
            } else {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else if (event.event.equals("rss")) {
            if (MyApp.mainOpen) {
                selectTab(11);
            } else {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        } else {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.event));
                startActivity(browserIntent);
                finishAffinity();
            }, 2200);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApp.mainOpen = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventToParent event) {
        openDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitApp(EventExitApp event) {
        String token = null;
        int tokenId = 0;

        if (close) {
            close = false;
            datasource = new AccountsDataSource(this);
            try {
                datasource.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!datasource.isGuestAccount()) {
                token = account.getToken();
                tokenId = account.getToken_id();
            }

            if (datasource.isAccountLogin()) {
                datasource.deleteAccount(account);
            }

            datasource.close();

            removePush(deviceId, tokenId, token);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openChat(EventToChatActivity event) {

        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", event.getUid());
        intent.putExtra("photo", event.getFoto());
        intent.putExtra("name", event.getName());
        intent.putExtra("online", event.getOnline());
        intent.putExtra("maxdate", event.getMaxdate());
        startActivity(intent);

    }

    private void openDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Информация!")
                .setMessage("В настоящий момент времени невозможно получить данные с сервера, попробуйте запустить приложение позже. Если ошибка не будет устранена" +
                        "  - проверьте наличие обновления в Google Play")
                .setIcon(R.mipmap.icon_app)
                .setCancelable(false)
                .setPositiveButton("Ок",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        alert = builder.create();
        alert.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setGravity(Gravity.FILL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SharedPreferences.Editor editor = settingsNotification.edit();
        editor.putString("Open", "false");
        editor.apply();

        SharedPreferences settings2 = MainActivity.this.getSharedPreferences("allCategoriesSubscription", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit2 = settings2.edit();
        edit2.putString("filtersAllCategoriesSubscription", "");
        edit2.apply();
    }

    private DatePickerDialog createDialogWithoutDateField() {
        DatePickerDialog dpd = new DatePickerDialog(this, null, 2014, 1, 24);
        try {
            java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    java.lang.reflect.Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                    for (java.lang.reflect.Field datePickerField : datePickerFields) {
                        Log.i("test", datePickerField.getName());
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return dpd;
    }

    private void getMessage() {
        Account account = datasource.getAccount();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<CountMessage> call = apiService.getCountMessage(account.getToken_id(), account.getToken());
        call.enqueue(new Callback<CountMessage>() {
            @Override
            public void onResponse(Call<CountMessage> call, Response<CountMessage> response) {

                if (response.body() == null) {
                    return;
                }

                if(response.body().getStatus().equals("OK")){

                    if (response.body().getData().getCount() > 0) {
                        unseenMsgCounter.setText(String.valueOf(response.body().getData().getCount()));
                        unseenMsgCounter.setVisibility(View.VISIBLE);
                        unseenMsgCounterLayout.setVisibility(View.VISIBLE);
                    } else {
                        unseenMsgCounter.setVisibility(View.GONE);
                        unseenMsgCounterLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CountMessage> call, Throwable t) {
            }
        });
    }



    public Fragment getCurFragment() {
        return currFragment;
    }
}
