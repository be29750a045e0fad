/*
 * TextView that turns image tokens in its text into inline drawables. Every setText call passes
 * through withImages, which scans the text with IMAGE_TOKEN, looks up each name as a drawable
 * resource and lays an ImageSpan over the token. The result is always stored as spannable text.
 */
package com.jalsanor.sciencequizgame.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog message view. Each [img src=NAME/] token in the text shows as the drawable NAME, inline
 * and as high as a line of text; other text shows as it is.
 */
public class SncQTextViewWithImages extends AppCompatTextView {

    /**
     * Names may hold only letters, digits and underscores: for "[img src=coin_1/]" group 1 is
     * coin_1, while a name with a hyphen or a space does not match and stays literal.
     */
    private static final Pattern IMAGE_TOKEN = Pattern.compile("\\[img src=([a-zA-Z0-9_]+)/]");

    public SncQTextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's other setText overloads route here, so one override covers them all; the
        // pattern is static, so it is ready even when the superclass constructor sets text from
        // XML.
        super.setText(withImages(getContext(), text), BufferType.SPANNABLE);
    }

    private Spannable withImages(Context context, CharSequence text) {
        // A null text becomes an empty spannable instead of failing.
        Spannable spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = IMAGE_TOKEN.matcher(spannable);
        while (matcher.find()) {
            int id = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            // getIdentifier returns 0 for an unknown name, so that token is left as plain text.
            if (id != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, id);
                // Square sized to the line: with a 48 px line height the image is 48 x 48.
                drawable.setBounds(0, 0, getLineHeight(), getLineHeight());
                // The span covers the whole token from '[' to ']', so the image is drawn in place
                // of the token's characters.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
