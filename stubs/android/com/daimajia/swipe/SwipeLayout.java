// Stand-in for the unserved swipe library's SwipeLayout: a FrameLayout whose last child (the surface) slides sideways on a horizontal drag to reveal the child beneath.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * This stub only slides the last child sideways, towards the side chosen by where the first child
 * sits, and it has no listeners. The library's SwipeLayout also drags towards top and bottom
 * edges, offers show modes and notifies swipe listeners.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX, downY, startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    // Fully open offset: the width of the bottom view, towards the side it sits on.
    private float openOffset() {
        View bottom = getChildAt(0);
        return bottom.getLeft() > 0 ? -bottom.getWidth() : bottom.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getChildCount() > 1 && track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return super.onTouchEvent(ev);
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        View surface = surface();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                surface.animate().cancel();
                startTranslation = surface.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float open = openOffset();
                    float t = startTranslation + dx;
                    surface.setTranslationX(open < 0 ? Math.max(open, Math.min(0, t)) : Math.min(open, Math.max(0, t)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float open = openOffset();
                    surface.animate().translationX(Math.abs(surface.getTranslationX()) > Math.abs(open) / 2 ? open : 0);
                }
                dragging = false;
                break;
        }
        return dragging;
    }
}
