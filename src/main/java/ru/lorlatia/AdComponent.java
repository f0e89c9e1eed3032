/*
 * Fetches one banner for a placement and shows it in a WebView. getBanner sends the screen
 * density, the screen size and the stored account's token fields (if any) through Retrofit. On an
 * "OK" reply with data it loads the returned HTML, applies the returned background color and
 * scales the page to the banner width. MyWebViewClient sends links for other hosts to an outside
 * activity.
 */
package ru.lorlatia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.BannerResponse;

public class AdComponent {

    private WebView webView;
    private Context context;
    private Account account;

    /**
     * Only a WebView is kept; any other view leaves webView and context null, so getBanner then
     * does nothing.
     */
    public AdComponent(View view) {
        if(view instanceof WebView) {
            webView = (WebView)view;
            context = webView.getContext();
        }
    }

    public void getBanner(final String placementCode) {

        if(webView != null) {
            final float dpi = context.getResources().getDisplayMetrics().densityDpi;
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            AccountsDataSource dataSource = new AccountsDataSource(context);

            // If the lookup throws, account keeps its earlier value (null on a first call), and
            // the token arguments become null.
            try {
                dataSource.open();
                account = dataSource.getAccount();
            } catch(Exception e) {
                e.printStackTrace();
            }
            final int pixelsH = context.getResources().getDisplayMetrics().heightPixels;
            final int pixelsW = context.getResources().getDisplayMetrics().widthPixels;
            Call<BannerResponse> call = apiService.getBanner(placementCode,dpi, pixelsH, pixelsW, account != null ? account.getToken() : null, account != null ? account.getToken_id() : null);

            final String url = call.request().url().url().toString();
            // Retrofit on Android delivers these callbacks on the main thread, which the WebView
            // calls below need.
            call.enqueue(new Callback<BannerResponse>() {
                @Override
                public void onResponse(Call<BannerResponse>call, Response<BannerResponse> response) {

                // A null body, as from a non-2xx reply, leaves the WebView untouched and its
                // visibility unchanged.
                if(response.body() == null)
                    return;
                if (response.body().getStatus().equals("OK")) {
                    if(response.body().getData() != null) {
                        int color = 0;
                        // Any failure parsing the returned color, including a missing value, falls
                        // back to black.
                        try {
                            color = Color.parseColor(response.body().getData().getColor());
                        } catch (Exception e) {
                            color = Color.parseColor("#000000");
                            e.printStackTrace();
                        }
                        // The client is installed before loading so that links clicked inside the
                        // banner go through MyWebViewClient.
                        webView.setWebViewClient(new MyWebViewClient());
                        webView.setBackgroundColor(color);
                        webView.setScrollContainer(false);

                        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadData(response.body().getData().getBlock(), "text/html", null);
                        webView.setVisibility(View.VISIBLE);

                        // With a 1080 px wide screen and a banner width of 320, 1080/320 = 3.375,
                        // times 97 is 327.375, so the initial scale is 327 percent.
                        webView.setInitialScale(getScale(response.body().getData().getWidth()));

                    }
                }
            }

                @Override
                public void onFailure(Call<BannerResponse>call, Throwable t) {

                    t.printStackTrace();
                }
            });
        }
    }


    /**
     * Returns the zoom percent that makes the banner fill about 97% of the screen width; a width
     * of 0 divides to infinity, which intValue turns into Integer.MAX_VALUE.
     */
    private int getScale(int width){
        int pixelsW = context.getResources().getDisplayMetrics().widthPixels;
        Double val = new Double(pixelsW)/new Double(width);
        val = val * 97;
        return val.intValue();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A URL without a host gives null here, which fails this check and so opens outside.
            if ("www.example.com".equals(Uri.parse(url).getHost())) {
                // This is my web site, so do not override; let my WebView load the page
                return false;
            }
            // Otherwise, the link is not for a page on my site, so launch another Activity that handles URLs
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Clearing the component and selector keeps the launch implicit, resolved only by
            // action, data and the browsable category.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returning true stops the WebView from loading the URL itself.
            return true;
        }
    }
}
