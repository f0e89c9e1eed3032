/*
 * Hosts two forecast list pages in a ViewPager and links them to the TabLayout owned by
 * MainActivity. That tab strip is shown while this view exists and hidden again in onDestroyView.
 * The second page is built from the user id stored by newInstance, so the fragment must be created
 * that way. The floating button opens a list dialog, and the picked row starts CreateForecast with
 * the matching TypeAddForecast.
 */
package ru.lorlatia.ui.forecast;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.MainActivity;
import ru.lorlatia.R;
import ru.lorlatia.enums.TypeAddForecast;
import ru.lorlatia.ui.forecast.createforecast.CreateForecast;

public class ForecastTabs extends BaseFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Belongs to MainActivity, not to this fragment's layout, so it outlives this fragment's view.
     */
    TabLayout tabLayout;

    private static final String ARG_ID_USER = "id_user";


    public static ForecastTabs newInstance(long iduser) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID_USER, iduser);

        ForecastTabs fragment = new ForecastTabs();
        fragment.setArguments(args);
        return fragment;
    }

    public ForecastTabs() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager, container, false);
        // getActivity() must be a MainActivity, or the cast throws ClassCastException.
        tabLayout = ((MainActivity) getActivity()).getTabLayout();
        tabLayout.setVisibility(View.VISIBLE);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ForecastPagerAdapter adapter = new ForecastPagerAdapter(getChildFragmentManager());
        adapter.addFragments(new ListNewsFragment(), getString(R.string.all_forecast));
        adapter.addFragments(MyForecastFragment.newInstance(getArguments().getLong(ARG_ID_USER)), getString(R.string.my_forecast));
        viewpager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the two page titles the adapter holds.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Hides the shared tab strip so that other fragments shown in MainActivity do not display
        // it.
        tabLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setItems(getResources().getStringArray(R.array.create_forecast), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row index maps straight onto enum order, so row 0 is values()[0];
                        // the create_forecast array must not list more rows than TypeAddForecast
                        // has constants.
                        TypeAddForecast forecast = TypeAddForecast.values()[which];
                        CreateForecast.start(getActivity(), forecast);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
