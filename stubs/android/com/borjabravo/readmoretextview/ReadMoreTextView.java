// Stand-in for the unserved ReadMoreTextView library: a TextView that cuts long text to a set number of characters, with a tappable toggle to show all or cut it again.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ReadMoreTextView extends TextView {

    private static final int TRIM_LENGTH = 240;
    private static final String READ_MORE = "Читать далее";
    private static final String READ_LESS = "Свернуть";

    private CharSequence fullText;
    private boolean expanded;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        expanded = false;
        display();
    }

    // Always spannable, so TextView never re-sets the shown (cut) text through setText.
    private void display() {
        super.setText(shownText(), BufferType.SPANNABLE);
    }

    private CharSequence shownText() {
        if (fullText == null || fullText.length() <= TRIM_LENGTH) return fullText;
        SpannableStringBuilder text = new SpannableStringBuilder(expanded ? fullText : fullText.subSequence(0, TRIM_LENGTH));
        text.append(expanded ? " " : "... ");
        int start = text.length();
        text.append(expanded ? READ_LESS : READ_MORE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                display();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
