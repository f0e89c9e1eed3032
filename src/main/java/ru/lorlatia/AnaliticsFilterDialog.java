/*
 * Dialog that lets the user pick a type ("win" or "total") and an hour window (3, 6, 12, 24 or 48)
 * for an AnalyticsMatchesFragment. It looks that fragment up by its class-name tag and reads its
 * mType and mHour to preset the radio buttons. A tap on a header row shows or hides that row's
 * radio group. Picking an option writes the choice straight into the parent's fields, reloads it
 * through initData and closes the dialog. Each border view shows only when its choice differs from
 * "win" or 12 hours.
 */
package ru.lorlatia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.lorlatia.Fragments.AnalyticsMatchesFragment;

public class AnaliticsFilterDialog extends DialogFragment {



    private Typeface boldFont;

    private Typeface mediumFont;

    private LinearLayout llFilter1Rg;

    private LinearLayout llFilter2Rg;

    private LinearLayout llBorder1;

    private LinearLayout llBorder2;

    private AnalyticsMatchesFragment parent;
    private RadioGroup rgFilter1;
    private RadioGroup rgFilter2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content view is set, which
        // DialogFragment does after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_analytics_filter, null);
        ImageView imgClose = v.findViewById(R.id.img_close);
        TextView txtTitle = v.findViewById(R.id.txt_title);
        RelativeLayout rlFilter1 = v.findViewById(R.id.rl_filter1);
        RelativeLayout rlFilter2 = v.findViewById(R.id.rl_filter2);

        llFilter1Rg = v.findViewById(R.id.ll_filter1_rg);
        llFilter2Rg = v.findViewById(R.id.ll_filter2_rg);

        llBorder1 = v.findViewById(R.id.ll_border1);
        llBorder2 = v.findViewById(R.id.ll_border2);

        rgFilter1 = v.findViewById(R.id.rg_filter1);
        rgFilter2 = v.findViewById(R.id.rg_filter2);

        RadioButton rbFilter1Win = v.findViewById(R.id.rb_filter1_win);
        RadioButton rbFilter1Total = v.findViewById(R.id.rb_filter1_total);

        RadioButton rbFilter2_24 = v.findViewById(R.id.rb_filter2_24);
        RadioButton rbFilter2_12 = v.findViewById(R.id.rb_filter2_12);
        RadioButton rbFilter2_6 = v.findViewById(R.id.rb_filter2_6);
        RadioButton rbFilter2_3 = v.findViewById(R.id.rb_filter2_3);
        RadioButton rbFilter2_48 = v.findViewById(R.id.rb_filter2_48);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction();
        // The parent must have been added under its class name as tag; if it is not found, parent
        // is null and the reads below throw.
        parent = (AnalyticsMatchesFragment)fm.findFragmentByTag(AnalyticsMatchesFragment.class.getName());

        // The radios are preset before the change listeners are attached further down, so these
        // setChecked calls neither reload the parent nor dismiss the dialog.
        if(parent.mType.equals("total")){
            llBorder1.setVisibility(View.VISIBLE);
            rbFilter1Win.setChecked(false);
            rbFilter1Total.setChecked(true);
        }

        // Any mHour other than 24, 6, 3 or 48 keeps the layout's 12-hour choice and leaves the
        // border as inflated.
        if(parent.mHour == 24){
            llBorder2.setVisibility(View.VISIBLE);
            rbFilter2_12.setChecked(false);
            rbFilter2_24.setChecked(true);
        }
        else if(parent.mHour==6){
            llBorder2.setVisibility(View.VISIBLE);
            rbFilter2_12.setChecked(false);
            rbFilter2_6.setChecked(true);
        }
        else if(parent.mHour==3){
            llBorder2.setVisibility(View.VISIBLE);
            rbFilter2_12.setChecked(false);
            rbFilter2_3.setChecked(true);
        }
        else if(parent.mHour==48){
            llBorder2.setVisibility(View.VISIBLE);
            rbFilter2_12.setChecked(false);
            rbFilter2_48.setChecked(true);
        }

        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");
        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");

        // Only the medium font is applied, and only to the title.
        txtTitle.setTypeface(mediumFont);

        rlFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE becomes VISIBLE; VISIBLE or INVISIBLE becomes GONE, so each tap flips the
                // section.
                if(llFilter1Rg.getVisibility() == View.GONE){

                    llFilter1Rg.setVisibility(View.VISIBLE);
                }

                else {

                    llFilter1Rg.setVisibility(View.GONE);
                }
            }
        });


        rlFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(llFilter2Rg.getVisibility() == View.GONE){

                    llFilter2Rg.setVisibility(View.VISIBLE);
                }

                else {

                    llFilter2Rg.setVisibility(View.GONE);
                }
            }
        });

        rgFilter1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOfChild counts only direct children, so a button nested in another view
                // gives -1, which falls to the "total" branch.
                View radioButton = rgFilter1.findViewById(checkedId);
                int index = rgFilter1.indexOfChild(radioButton);
                // The first child means "win" and hides the border; every other index means
                // "total" and shows it.
                if(index == 0){

                    llBorder1.setVisibility(View.GONE);
                    parent.mType = "win";
                }
                else{

                    llBorder1.setVisibility(View.VISIBLE);
                    parent.mType = "total";
                }
                // Reloads with the new type and the parent's current sport id, hour and mBkId.
                parent.initData(parent.mSportId, parent.mHour, parent.mBkId);

                // One pick closes the dialog, so each opening applies at most one change.
                dismiss();
            }
        });


        rgFilter2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                View radioButton = rgFilter2.findViewById(checkedId);
                int index = rgFilter2.indexOfChild(radioButton);
                // Child index maps to hours as 0→24, 1→12, 2→6, 3→3, 4→48; only 12 hides the
                // border. An index outside 0–4 leaves mHour unchanged but still reloads and
                // dismisses.
                if(index == 0){
                    parent.mHour = 24;
                    llBorder2.setVisibility(View.VISIBLE);
                }
                else if(index == 1){
                    parent.mHour = 12;
                    llBorder2.setVisibility(View.GONE);

                }
                else if(index == 2){
                    parent.mHour = 6;
                    llBorder2.setVisibility(View.VISIBLE);
                }
                else if(index == 3){
                    parent.mHour = 3;
                    llBorder2.setVisibility(View.VISIBLE);
                }
                else if(index == 4){

                    parent.mHour = 48;
                    llBorder2.setVisibility(View.VISIBLE);
                }

                parent.initData(parent.mSportId, parent.mHour,parent.mBkId);

                dismiss();
            }
        });

        // Closing this way changes nothing in the parent.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }
}
