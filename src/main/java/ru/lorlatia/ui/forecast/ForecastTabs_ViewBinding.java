/*
 * Binds the viewpager and fab fields of ForecastTabs from an inflated view and sends debounced fab
 * clicks to onViewClicked; unbind undoes all of this.
 */
package ru.lorlatia.ui.forecast;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.lorlatia.R;

public class ForecastTabs_ViewBinding implements Unbinder {
    private ForecastTabs target;

    /**
     * Keeps the fab view so unbind can remove its click listener.
     */
    private View view7f090101;

    public ForecastTabs_ViewBinding(final ForecastTabs target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, so a missing view fails
        // at bind time.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        view7f090101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ForecastTabs target = this.target;
        // A second unbind call throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.fab = null;

        view7f090101.setOnClickListener(null);
        view7f090101 = null;
    }
}
