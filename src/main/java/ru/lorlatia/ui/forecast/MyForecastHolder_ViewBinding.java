/*
 * Connects the twelve views of a forecast list row to the matching fields of a MyForecastHolder
 * and clears them again on unbind. The constructor looks each view up by id inside the row's view
 * and stores it on the holder. unbind nulls the same fields and the stored holder reference.
 */
package ru.lorlatia.ui.forecast;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class MyForecastHolder_ViewBinding implements Unbinder {
  private MyForecastHolder target;

  public MyForecastHolder_ViewBinding(MyForecastHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout mismatch shows up at bind time rather than later in bindData.
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    // The three divider fields are typed as plain View, so they are looked up without a cast to a
    // more specific class.
    target.verLineFull1 = Utils.findRequiredView(source, R.id.ver_line_full_1, "field 'verLineFull1'");
    target.tvCommandFirst = Utils.findRequiredViewAsType(source, R.id.tv_command_first, "field 'tvCommandFirst'", TextView.class);
    target.tvCommandSecond = Utils.findRequiredViewAsType(source, R.id.tv_command_second, "field 'tvCommandSecond'", TextView.class);
    target.textLiga = Utils.findRequiredViewAsType(source, R.id.text_liga, "field 'textLiga'", TextView.class);
    target.layoutShadow = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'layoutShadow'", LinearLayout.class);
    target.verLineFull2 = Utils.findRequiredView(source, R.id.ver_line_full_2, "field 'verLineFull2'");
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.vlResFull = Utils.findRequiredView(source, R.id.vl_res_full, "field 'vlResFull'");
    target.resFull = Utils.findRequiredViewAsType(source, R.id.res_full, "field 'resFull'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyForecastHolder target = this.target;
    // Because target is cleared before the fields, a repeated unbind fails here instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
    target.textTime = null;
    target.verLineFull1 = null;
    target.tvCommandFirst = null;
    target.tvCommandSecond = null;
    target.textLiga = null;
    target.layoutShadow = null;
    target.verLineFull2 = null;
    target.textCount = null;
    target.vlResFull = null;
    target.resFull = null;
    target.root = null;
  }
}
