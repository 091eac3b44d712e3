package com.ralravel.calendar.utils;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Folds a long text to a number of lines with a "展开" link at the end; the link shows the whole
 * text with a "收起" link that folds it again.
 */
public class MyMoreText {

    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";
    private static MyMoreText instance;

    public static MyMoreText getInstance() {
        if (instance == null) {
            instance = new MyMoreText();
        }
        return instance;
    }

    /**
     * Shows text in tv. Once tv is laid out, a text longer than maxLine lines is folded.
     */
    public void getLastIndexForLimit(TextView tv, int maxLine, String text) {
        String content = text == null ? "" : text;
        tv.setText(content);
        tv.post(() -> {
            Layout layout = tv.getLayout();
            if (layout == null || layout.getLineCount() <= maxLine) {
                return;
            }
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            showCollapsed(tv, maxLine, content, layout);
        });
    }

    private void showCollapsed(TextView tv, int maxLine, String content, Layout layout) {
        // Cut the last shown line so that the ellipsis and the link fit on it.
        int lineStart = layout.getLineStart(maxLine - 1);
        int lineEnd = layout.getLineEnd(maxLine - 1);
        float room = layout.getWidth() - tv.getPaint().measureText(ELLIPSIS + EXPAND);
        int end = lineEnd;
        while (end > lineStart && tv.getPaint().measureText(content, lineStart, end) > room) {
            end--;
        }
        // A line break kept at the cut would push the link to the next line.
        while (end > lineStart && Character.isWhitespace(content.charAt(end - 1))) {
            end--;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(content.substring(0, end));
        sb.append(ELLIPSIS);
        appendLink(sb, EXPAND, () -> showExpanded(tv, maxLine, content, layout));
        tv.setText(sb);
    }

    private void showExpanded(TextView tv, int maxLine, String content, Layout layout) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        appendLink(sb, COLLAPSE, () -> showCollapsed(tv, maxLine, content, layout));
        tv.setText(sb);
    }

    private void appendLink(SpannableStringBuilder sb, String label, Runnable action) {
        int start = sb.length();
        sb.append(label);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#E53935"));
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
