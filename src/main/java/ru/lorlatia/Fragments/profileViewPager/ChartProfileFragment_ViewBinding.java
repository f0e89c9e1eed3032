/*
 * Connects the fragment's four view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor fills each field through a required, type-checked lookup;
 * unbind drops the fragment reference before nulling the fields, so a second call fails.
 */
package ru.lorlatia.Fragments.profileViewPager;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jjoe64.graphview.GraphView;

import ru.lorlatia.R;

public class ChartProfileFragment_ViewBinding implements Unbinder {
    private ChartProfileFragment target;

    public ChartProfileFragment_ViewBinding(ChartProfileFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class raises an error that
        // names the field.
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", GraphView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noData'", TextView.class);
        target.graphLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'graphLayout'", RelativeLayout.class);
        target.bankStatTitle = Utils.findRequiredViewAsType(source, R.id.bank_stat_title, "field 'bankStatTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ChartProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chart = null;
        target.noData = null;
        target.graphLayout = null;
        target.bankStatTitle = null;
    }
}
