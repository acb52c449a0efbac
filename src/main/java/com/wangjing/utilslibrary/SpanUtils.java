package com.wangjing.utilslibrary;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece; a span applies to the text appended just before it.
 */
public class SpanUtils {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start of the piece appended last; setClickSpan covers from here to the current end.
     */
    private int lastStart;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        // Exclusive at both ends, so text appended later does not join this link.
        builder.setSpan(span, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Makes the links in the text view clickable and returns the text built.
     */
    public SpannableStringBuilder create() {
        // Without this movement method a ClickableSpan does not respond to taps; the caller still
        // sets the returned text on the view.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return builder;
    }
}
