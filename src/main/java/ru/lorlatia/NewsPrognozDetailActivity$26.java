/*
 * A WebViewClient that hides the activity's progress bar once a page has loaded, and then, if the
 * animation response carries a non-empty link, makes taps on the web view open that link with an
 * ACTION_VIEW intent. The downX, downY and scrolled fields carry state from one touch event to the
 * next within a single gesture.
 */
package ru.lorlatia;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.lorlatia.ModelsResponse.AnimationResponse;
import ru.lorlatia.ModelsResponse.SingleBaseResponse;

class NewsPrognozDetailActivity$26 extends WebViewClient {
    final NewsPrognozDetailActivity activity;
    final SingleBaseResponse animationResponse;
    /**
     * The start point of the current gesture and whether it has moved beyond touch slop;
     * ACTION_DOWN resets them.
     */
    private float downX;
    private float downY;
    private boolean scrolled;

    NewsPrognozDetailActivity$26(NewsPrognozDetailActivity activity, SingleBaseResponse animationResponse) {
        super();
        this.activity = activity;
        this.animationResponse = animationResponse;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 8 is View.GONE.
        this.activity.pbWebView.setVisibility(8);
        if (!((AnimationResponse) this.animationResponse.getData()).getLink().equals("")) {
            // A tap (ACTION_UP) on the web view opens the animation link; the end of a scroll does not
            this.activity.webView.setOnTouchListener((touchedView, event) -> {
                // 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP.
                if (event.getAction() == 0) {
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.scrolled = false;
                    return false;
                }
                if (event.getAction() == 2) {
                    // With a slop of 16 px, a move from x=100 to x=120 (20 > 16) counts as a
                    // scroll, so the following ACTION_UP opens nothing.
                    int slop = ViewConfiguration.get(touchedView.getContext()).getScaledTouchSlop();
                    if (Math.abs(event.getX() - this.downX) > slop || Math.abs(event.getY() - this.downY) > slop) {
                        this.scrolled = true;
                    }
                    return false;
                }
                if (event.getAction() == 1) {
                    if (this.scrolled) {
                        return false;
                    }
                    // The link is read again at tap time rather than taken from the check made
                    // when the page finished.
                    if (((AnimationResponse) this.animationResponse.getData()).getLink().equals("")) {
                        return false;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(((AnimationResponse) this.animationResponse.getData()).getLink()));
                    this.activity.startActivity(intent);
                }
                // The listener returns false for every event, so the WebView still handles each
                // touch itself and keeps its own scrolling and clicks.
                return false;
            });
        }

    }
}
