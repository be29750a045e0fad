/*
 * Plain holder for one quiz question: the question text, four option strings, the answer letter
 * and two int flags. Values go in through the setters and come out through the getters. isImage
 * and viewQuestion have setters only, and prityPrint is the one place that reads them, when it
 * writes the whole row to the log.
 */
package com.jalsanor.sciencequizgame.model;

import android.util.Log;

/**
 * One row of the question table, as SncQDatabaseOpenHelper.getQuestion fills it. answer is the
 * letter of the right option, "A" to "D".
 */
public class SncQQuestion {
    private static final String TAG = "SncQQuestion";

    private int id;
    private String queText;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String answer;
    /**
     * No getter exists for this field or for viewQuestion, so inside this class their values are
     * read only by prityPrint.
     */
    private int isImage;
    private int viewQuestion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQueText() {
        return queText;
    }

    public void setQueText(String queText) {
        this.queText = queText;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public void setViewQuestion(int viewQuestion) {
        this.viewQuestion = viewQuestion;
    }

    public void prityPrint() {
        // Logs at error level, so the row shows even when lower log levels are filtered out.
        Log.e(TAG, "id :: " + id + " question :: " + queText + " A :: " + optionA + " B :: " + optionB
                + " C :: " + optionC + " D :: " + optionD + " answer :: " + answer
                + " isImage :: " + isImage + " viewq :: " + viewQuestion);
    }
}
