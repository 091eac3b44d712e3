/*
 * Each constructor adds one EmojiFilter after the filters the view already has. The filter walks
 * the incoming text one code point at a time and keeps every code point that is not an emoji, in
 * order. It returns null when nothing was removed, so the typed text is accepted as it is.
 */
package com.ralravel.calendar.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that drops emoji from typed or pasted text. Filters set in the layout (such as
 * maxLength) are kept.
 */
public class ForbidEmojiEditText extends EditText {

    public ForbidEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] old = getFilters();
        // One slot longer than the existing filters, e.g. a single maxLength filter gives length
        // 2, with the emoji filter at index 1.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean removed = false;
            int i = start;
            while (i < end) {
                // A surrogate pair is read as one code point and charCount is 2 for it, e.g.
                // U+1F600 takes two chars, so both halves are dropped together.
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    removed = true;
                } else {
                    kept.append(source, i, i + len);
                }
                i += len;
            }
            // null keeps the input unchanged
            return removed ? kept.toString() : null;
        }

        /**
         * Besides the symbol ranges, the zero width joiner, the emoji variation selector and the
         * keycap mark are dropped, so no pieces of joined emoji are left behind.
         */
        private static boolean isEmoji(int cp) {
            return (cp >= 0x1F000 && cp <= 0x1FAFF)    // emoji, flags, pictographs
                    || (cp >= 0x2300 && cp <= 0x23FF)   // technical symbols (watch, hourglass)
                    || (cp >= 0x2600 && cp <= 0x27BF)   // misc symbols, dingbats
                    || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows, stars
                    || (cp >= 0xE0020 && cp <= 0xE007F) // tag characters
                    || cp == 0xFE0F || cp == 0x200D || cp == 0x20E3;
        }
    }
}
