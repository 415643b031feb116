/*
 * A TextView that shows HTML whose links are restyled (blue, bold, no underline) and report their
 * URL to an OnTextClick. It also separates link taps from taps on the rest of the text. A link tap
 * sets textClick, and the view's own onClick then skips the outer listener for that tap and clears
 * the flag. This relies on the span's onClick running before the view's onClick for the same tap.
 */
package com.symerel.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.symerel.R;

public class LinkTextView extends TextView implements View.OnClickListener {
    private Context mContext;
    private OnClickListener mClickListener;
    /**
     * Set by a link tap and cleared by the next view click; read and written through the
     * synchronized accessors.
     */
    private volatile boolean textClick;
    private OnTextClick onTextClick;

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    /**
     * Parses the HTML, installs LinkMovementMethod so spans receive touches, applies the link
     * color list, then replaces every URLSpan with a LinkTextURLSpan over the same range.
     */
    public void setLinkText(String html) {
        setText(Html.fromHtml(html));
        setMovementMethod(LinkMovementMethod.getInstance());
        ColorStateList csl = mContext.getResources().getColorStateList(R.drawable.link_color);
        if (csl != null) {
            setTextColor(csl);
        }
        CharSequence text = getText();
        if (text instanceof Spannable) {
            int end = html.length();
            Spannable sp = (Spannable) getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Removes all spans copied from the parsed text, so only the replacement link spans
            // remain; other HTML styling is dropped too.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                LinkTextURLSpan myURLSpan = new LinkTextURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(style);
        }
    }

    public synchronized boolean isTextClick() {
        return textClick;
    }

    public synchronized void setTextClick(boolean textClick) {
        this.textClick = textClick;
    }

    public void setOnTextClick(OnTextClick onTextClick) {
        this.onTextClick = onTextClick;
    }

    private class LinkTextURLSpan extends ClickableSpan {
        private String mUrl;

        private LinkTextURLSpan(String url) {
            mUrl = url;
        }

        public void updateDrawState(TextPaint ds) {
            // Overrides the color-list text color for link ranges.
            ds.setColor(Color.rgb(51, 133, 255));
            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Set before the callback so the view-level onClick that follows the same tap
            // suppresses mClickListener.
            setTextClick(true);
            if (onTextClick != null)
                onTextClick.onClick(mUrl);
            widget.postInvalidate();
        }

    }

    /**
     * Keeps the caller's listener and registers this view instead, so every click passes through
     * onClick below.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!isTextClick() && mClickListener != null) {
            mClickListener.onClick(v);
        }
        // Cleared after every click, so the next plain tap reaches mClickListener again.
        setTextClick(false);
    }

    public interface OnTextClick {
        public void onClick(String url);
    }

}
