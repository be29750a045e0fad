/*
 * Keeps the player's lifetime totals (points, coins, high score) and the sound setting in one
 * lazily created instance. The constructor loads these from the private "userdata" preferences,
 * and every setter or adder writes its value straight back with apply(). A nested Progress object
 * holds per-run counters that live only in memory and are never saved. reset swaps in a fresh
 * instance rebuilt from the stored values.
 */
package com.jalsanor.sciencequizgame.user;

import android.content.Context;
import android.content.SharedPreferences;

public class SncQUser {

    private Context context ;

    private Progress progress;

    private int points  = 0 ;
    private int coins = 0;
    private int highScore = 0 ;

    /**
     * The false here never takes effect: the constructor overwrites it with the stored value,
     * which defaults to true.
     */
    private boolean isSoundEnable = false ;

    private SharedPreferences sharedPreferences ;
    private static SncQUser user ;

    /**
     * Not synchronized. Only the first Context ever passed is used; later callers get the same
     * instance whatever context they pass.
     */
    public static SncQUser getUser(Context context)
    {
        if (user == null)
        {
            user = new SncQUser(context);
        }
        return user ;
    }


    public int getHighScore() {
        return highScore;
    }

    public void setHighScore(int highScore) {
        // Only raises the stored value. With 40 saved, setHighScore(30) changes nothing, while
        // setHighScore(55) stores 55 in memory and in preferences.
        if (highScore > this.highScore)
        {
            this.highScore = highScore;
            sharedPreferences.edit().putInt("highScore",this.highScore).apply();
        }
    }

    private SncQUser(Context context) {
        this.context = context ;
        progress = new Progress();
        sharedPreferences = context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // Defaults apply only when a key has never been written, so a new player starts with 150
        // coins.
        coins = sharedPreferences.getInt("coins",150);
        points = sharedPreferences.getInt("points",0);
        highScore = sharedPreferences.getInt("highScore",0);
        isSoundEnable = sharedPreferences.getBoolean("isSoundEnable",true);
    }

    public int getPoints() {
        return points;
    }

    /**
     * Adds a signed amount, so passing a negative value spends. Nothing keeps the total from going
     * below zero.
     */
    public void addPoints(int points) {
        this.points = this.points + points;
        sharedPreferences.edit().putInt("points", this.points).apply();
    }

    public int getCoins() {
        return coins;
    }

    public void addCoins(int coins) {
        this.coins = this.coins + coins;
        sharedPreferences.edit().putInt("coins", this.coins).apply();
    }

    /**
     * Builds a new instance from the saved preferences, which are not cleared. The totals
     * therefore reload as last stored, while Progress starts fresh. The object this is called on
     * keeps its old state; only later getUser calls return the new one.
     */
    public void reset(){
        user = new SncQUser(context);
    }

    public boolean getIsSoundEnable() {
        return isSoundEnable;
    }

    public void setSoundEnable(boolean soundEnable) {
        isSoundEnable = soundEnable;
        sharedPreferences.edit().putBoolean("isSoundEnable",isSoundEnable).apply();
    }

    public Progress getProgress(){
        return this.progress;
    }

    /**
     * Inner class, so each Progress belongs to the SncQUser that created it. getProgress returns
     * the same object until reset replaces the user.
     */
    public class Progress {
        private int coins = 0;
        private int points = 0 ;
        /**
         * A run starts with 3 lives.
         */
        private int lifes = 3 ;
        private int timeSpent  = 0;
        private int totalCorrectAns = 0;
        private int totalHintUsed = 0;

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getLifes() {
            return lifes;
        }

        public void setLifes(int lifes) {
            this.lifes = lifes;
        }

        public int getTimeSpent() {
            return timeSpent;
        }

        public void setTimeSpent(int timeSpent) {
            this.timeSpent = timeSpent;
        }

        public int getTotalCorrectAns() {
            return totalCorrectAns;
        }

        public void setTotalCorrectAns(int totalCorrectAns) {
            this.totalCorrectAns = totalCorrectAns;
        }

        public int getTotalHintUsed() {
            return totalHintUsed;
        }

        public void setTotalHintUsed(int totalHintUsed) {
            this.totalHintUsed = totalHintUsed;
        }
    }
}
