/*
 * A TextView that shows a shortened copy of its text followed by a read-more suffix, and switches
 * between the short and full text on each click. setText stores the full text, derives the short
 * copy and displays whichever one the trim flag selects. setTrimLength and the click handler reuse
 * the stored text and buffer type to redraw.
 */
package ru.lorlatia.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ru.lorlatia.R;

public class ExpandableTextView extends TextView {
    private static final int DEFAULT_TRIM_LENGTH = 200;

    private static final String ELLIPSIS = "... Читать далее";

    private CharSequence originalText;

    private CharSequence trimmedText;
    private BufferType bufferType;
    private boolean trim = true;
    private int trimLength;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Reads the first attribute of the ExpandableTextView styleable as the cut length, falling
        // back to 200 when it is not set.
        this.trimLength = typedArray.getInt(0, DEFAULT_TRIM_LENGTH);
        typedArray.recycle();

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                trim = !trim;
                setText();
                requestFocusFromTouch();
            }
        });
    }

    private void setText() {
        super.setText(getDisplayableText(), bufferType);
    }

    private CharSequence getDisplayableText() {
        return trim ? trimmedText : originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Must be assigned before getTrimmedText runs, because that method reads this field and
        // ignores its argument.
        originalText = text;

        trimmedText = getTrimmedText(text);

        bufferType = type;
        setText();

    }

    private CharSequence getTrimmedText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            // Keeps characters 0 through trimLength, which is one more than trimLength, then
            // appends the suffix. A 250-character text with trimLength 200 shows 201 characters
            // plus the suffix, while text no longer than trimLength is shown unchanged.
            return new SpannableStringBuilder(originalText, 0, trimLength + 1).append(ELLIPSIS);
        } else {
            return originalText;
        }
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        trimmedText = getTrimmedText(originalText);
        setText();
    }

    public int getTrimLength() {
        return trimLength;
    }
}
