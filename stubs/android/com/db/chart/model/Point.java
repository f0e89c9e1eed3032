// Stand-in for the unserved williamchart Point: one labelled value of a LineSet, drawn as a dot once it has a radius.
package com.db.chart.model;

import android.graphics.Color;

public class Point {

    private final String label;
    private final float value;
    private int color = Color.BLACK;
    private float radius;

    Point(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }
}
