/*
 * Custom LinearLayout that displays a question's text as a single TextView child; setQuestion
 * rebuilds that child on every call and leaves out the options, answer and flags.
 */
package com.jalsanor.sciencequizgame.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalsanor.sciencequizgame.R;
import com.jalsanor.sciencequizgame.model.SncQQuestion;

/**
 * Shows the current question. The play screen empties it with removeAllViews() before each new
 * question and fills it with setQuestion().
 */
public class SncQQuestionView extends LinearLayout {

    public SncQQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuestion(SncQQuestion question) {
        // Clearing here means a call made without the outside removeAllViews() still leaves one
        // question, not a stack of them.
        removeAllViews();
        TextView tvQuestion = new TextView(getContext());
        // The color comes from the textColor resource, so a color change is made there, not here.
        tvQuestion.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        tvQuestion.setText(question.getQueText());
        addView(tvQuestion);
    }
}
