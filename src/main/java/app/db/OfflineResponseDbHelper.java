/*
 * SQLite store for per-question test responses, kept in one table, userresponse, whose text
 * columns hold a question number, test id, question, answer, four options and the user's answer.
 * isTestNew tells whether any row exists yet for a given test id.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.StringUtils;

public class OfflineResponseDbHelper extends SQLiteOpenHelper {

    public OfflineResponseDbHelper(Context context) {
        // Version 2: a database created with an older version runs onUpgrade on open, which drops
        // and recreates the table and so discards every stored row.
        super(context, "onlinestoredinsqlite.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String StatementCreateTable = " CREATE TABLE IF NOT EXISTS userresponse (_id INTEGER PRIMARY KEY AUTOINCREMENT , qno TEXT, testid TEXT, question TEXT, answer TEXT, opta TEXT, optb TEXT, optc TEXT, optd TEXT, useranswer TEXT )";
        sqLiteDatabase.execSQL(StatementCreateTable);
    }

    public boolean isTestNew(String id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        // String.valueOf turns a null id into the text "null", so a null id matches only rows
        // stored with that literal value.
        cursor = db.rawQuery("Select * from userresponse where testid = ?", new String[]{String.valueOf(id)});
        // Any matching row makes the result false; the cursor and database are closed on both
        // branches before returning.
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return false;
        } else {
            Log.d("Error", StringUtils.newBuilderFrom("No. of Rows Fetched.").append(cursor.getCount()).toString());
            cursor.close();
            db.close();
        }
        return true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        String _SQL_STATEMENT_DROP_TABLE = "DROP TABLE IF EXISTS userresponse";
        sqLiteDatabase.execSQL(_SQL_STATEMENT_DROP_TABLE);
        String StatementCreateTable = " CREATE TABLE IF NOT EXISTS userresponse (_id INTEGER PRIMARY KEY AUTOINCREMENT , qno TEXT, testid TEXT, question TEXT, answer TEXT, opta TEXT, optb TEXT, optc TEXT, optd TEXT, useranswer TEXT )";
        sqLiteDatabase.execSQL(StatementCreateTable);
    }
}
