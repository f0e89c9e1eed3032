/*
 * Turns an HTML string into a TextView's text and replaces each link span with a click handler.
 * That handler passes a cleaned URL string to a caller-supplied listener in place of the link's
 * own open action.
 */
package ru.lorlatia.Utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class TextUtils {

    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }

    public static void clickyfyLink(SpannableStringBuilder strBuilder, URLSpan urlSpan, final OnUrlClickListener onUrlClickListener) {
        int start = strBuilder.getSpanStart(urlSpan);
        int end = strBuilder.getSpanEnd(urlSpan);
        int flags = strBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                if (onUrlClickListener != null) {
                    // Removes a backslash-quote placed before the https scheme. When the URL ends
                    // with backslash-quote, replaceLast drops that last one, using a pattern that
                    // is the regex for a literal backslash followed by a quote.
                    String url = urlSpan.getURL().replace("\\\"https", "https");
                    if(url.endsWith("\\\"")){
                        url = replaceLast(url, "\\\\\"", "");
                    }
                    onUrlClickListener.onUrlClick(url);
                }
            }
        };
        strBuilder.setSpan(clickableSpan, start, end, flags);
        // Removing the URLSpan leaves only the ClickableSpan on the range, so a click reaches just
        // the listener; with a null listener the link does nothing.
        strBuilder.removeSpan(urlSpan);
    }

    public static void clickifyTextView(TextView t, String text, OnUrlClickListener onUrlClickListener) {
        Spanned linkifiedString = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(linkifiedString);
        URLSpan[] spans = strBuilder.getSpans(0, linkifiedString.length(), URLSpan.class);
        for (URLSpan span : spans) {
            clickyfyLink(strBuilder, span, onUrlClickListener);
        }

        t.setText(strBuilder);
        // LinkMovementMethod dispatches touches to ClickableSpans; without it the spans receive no
        // clicks.
        t.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Matches the occurrence of from that no later occurrence follows, with (?s) letting the
     * lookahead cross line breaks. Both from and to are treated as regex and replacement syntax,
     * so callers must escape any special characters in them.
     */
    public static String replaceLast(String string, String from, String to) {
        return string.replaceFirst("(?s)"+from+"(?!.*?"+from+")", to);
    }
}
