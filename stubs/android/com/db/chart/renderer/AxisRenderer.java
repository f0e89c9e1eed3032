// Stand-in for the unserved williamchart AxisRenderer: holds where LineChartView draws axis labels.
package com.db.chart.renderer;

public class AxisRenderer {

    public enum LabelPosition { OUTSIDE }
}
