/*
 * Ships a prebuilt SQLite question database as an asset and copies it over the app's database
 * file. The copy happens on first construction, whenever the file lacks a "data" table, and in
 * onUpgrade when the version rises. getQuestion returns one random question whose Viewq flag is 0
 * and then sets that flag to 1. When no unseen question is left, it clears every flag and tries
 * again, so questions repeat only after all have been shown.
 */
package com.jalsanor.sciencequizgame.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalsanor.sciencequizgame.model.SncQQuestion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SncQDatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Names both the asset under database/ and the on-device file; the literal passed to super
     * must stay the same.
     */
    private String databaseName = "sciencequiz.sqlite";
    private Context context ;
    private File dbFile;
    private static final String TAG = "SncQDatabaseOpenHelper";


    public SncQDatabaseOpenHelper(Context context) {
        // Version 1. onUpgrade's recopy runs only after this number is raised.
        super(context, "sciencequiz.sqlite", null, 1);
        this.context = context ;
        dbFile = context.getDatabasePath(databaseName);
        if (!dbFile.exists()){
            // Opening first makes the helper create the database file and its folder. onCreate
            // adds nothing, so the file is empty until the asset is copied over it.
            SQLiteDatabase database = super.getReadableDatabase();
            database.close();
            try {
                copyDataBase(database.getPath());
            } catch (Exception e) {
                // Copy failures are only printed, leaving whatever file exists in place.
                e.printStackTrace();
            }
        } else {
            SQLiteDatabase  database = super.getReadableDatabase();
            // An existing file with no "data" table, such as an empty one left by a failed copy,
            // is replaced on the next construction.
            if (!tableExists(database)){
                database.close();
                try {
                    copyDataBase(database.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                database.close();
            }
        }
    }

    public SncQDatabaseOpenHelper(Context context, String name, int version, SQLiteDatabase.OpenParams openParams) {
        // These constructors skip the asset check and leave context and dbFile unset.
        super(context, name, version, openParams);
    }

    public SncQDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    private boolean tableExists(SQLiteDatabase database)
    {
        boolean isExist = false ;
        if (database != null && database.isOpen())
        {
            // Counts sqlite_master entries of type table named "data". The method returns false
            // for a null or closed database or an empty cursor.
            String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
            String[] selectionArgs = new String[]{"table","data"};
            Cursor cursor = database.rawQuery(sql,selectionArgs);
            if (!cursor.moveToFirst())  {
                cursor.close();
                return false;
            }
            int count = cursor.getInt(0);
            cursor.close();
            isExist = count > 0;
        }
        return isExist;
    }

    /**
     * Copies the asset over the database file at dbPath, 1 KB at a time until read() returns no
     * more bytes. Both streams are closed even when the copy throws.
     */
    private void copyDataBase(String dbPath) throws Exception {
        try (InputStream inputStream = context.getAssets().open("database/" + databaseName);
             OutputStream outputStream = new FileOutputStream(dbPath)) {
            byte[] buffer = new byte[1024];
            int length;
            while (( length = inputStream.read(buffer)) > 0)
            {
                outputStream.write(buffer,0,length);
            }
            outputStream.flush();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "onCreate: " );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onUpgrade oldVersion :: $oldVersion newVersion :: $newVersion" );
        // Recopying overwrites the whole file, so every Viewq flag returns to the asset's values.
        if (newVersion > oldVersion) {
            try {
                copyDataBase(db.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SncQQuestion getQuestion() {
        SncQQuestion  question = new SncQQuestion();

        SQLiteDatabase database = getReadableDatabase();
        // The subquery keeps only unseen ids; random order with LIMIT 1 picks one of them.
        String sql = "SELECT * FROM data WHERE id IN (SELECT id FROM data WHERE Viewq==0) ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = database.rawQuery(sql,null);
        if (cursor != null ) {
            // Zero rows means every question has been seen. Example: 10 rows all with Viewq 1
            // reach the else branch, all 10 are set to 0, and the retry picks one. The table must
            // hold at least one row; with none, each retry finds zero rows again and the recursion
            // does not stop.
            if (cursor.getCount() == 1) {
                int colIndexId = cursor.getColumnIndexOrThrow("id");
                int colIndexQuestion  = cursor.getColumnIndexOrThrow("question");
                int  colIndexAnswerA  = cursor.getColumnIndexOrThrow("A");
                int colIndexAnswerB  = cursor.getColumnIndexOrThrow("B");
                int colIndexAnswerC  = cursor.getColumnIndexOrThrow("C");
                int colIndexAnswerD = cursor.getColumnIndexOrThrow("D");
                int colIndexIsImage = cursor.getColumnIndexOrThrow("Image");
                int colIndexAnswer = cursor.getColumnIndexOrThrow("Answer");
                int  colIndexViewQuestion = cursor.getColumnIndexOrThrow("Viewq");

                if (cursor.moveToFirst()) {
                    question.setId(cursor.getInt(colIndexId));
                    question.setQueText(cursor.getString(colIndexQuestion));
                    question.setOptionA(cursor.getString(colIndexAnswerA));
                    question.setOptionB(cursor.getString(colIndexAnswerB));
                    question.setOptionC(cursor.getString(colIndexAnswerC));
                    question.setOptionD(cursor.getString(colIndexAnswerD));
                    question.setAnswer(cursor.getString(colIndexAnswer));
                    question.setIsImage(cursor.getInt(colIndexIsImage));
                    question.setViewQuestion(cursor.getInt(colIndexViewQuestion));
                }
                cursor.close();
                database.close();
                // Runs on a separate writable handle after the read handle is closed, so the next
                // call will not pick this id until all flags are cleared.
                updateQueationToViewed(question.getId());
                question.prityPrint();
                return question;
            } else {
                // All questions seen: mark every question unseen again and retry
                cursor.close();
                database.close();
                SQLiteDatabase sl = getWritableDatabase();
                ContentValues  contentValues = new ContentValues();
                contentValues.put("Viewq",0);
                // Touches only rows already marked 1.
                sl.update("data", contentValues,"Viewq = ?",new String[]{String.valueOf(1)});
                sl.close();
                return getQuestion();
            }
        }
        // Reached only if rawQuery returns a null cursor.
        return null;
    }

    private void updateQueationToViewed(int quesId){
        SQLiteDatabase sl = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Viewq",1);
        // Writes the same id back, so the row's key does not change; only Viewq does.
        contentValues.put("id",quesId);
        sl.update("data",contentValues,"id = ?",new String[]{String.valueOf(quesId)});
        sl.close();
    }
}
