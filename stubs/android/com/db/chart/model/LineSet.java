// Stand-in for the unserved williamchart LineSet: labelled values drawn as one line (colour, thickness, smoothing, drawn index range).
package com.db.chart.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineSet {

    private final List<Point> entries = new ArrayList<>();
    private int color = Color.BLACK;
    private float thickness = 1;
    private boolean smooth;
    private int begin;
    private int end;

    public LineSet(String[] labels, float[] values) {
        for (int i = 0; i < labels.length; i++) {
            entries.add(new Point(labels[i], values[i]));
        }
        end = entries.size();
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    /** First entry index of the drawn part. */
    public LineSet beginAt(int index) {
        begin = index;
        return this;
    }

    /** Entry index the drawn part stops before. */
    public LineSet endAt(int index) {
        end = index;
        return this;
    }

    public Point getEntry(int index) {
        return entries.get(index);
    }

    public int size() {
        return entries.size();
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return Math.min(end, entries.size());
    }
}
