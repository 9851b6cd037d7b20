package app.renrovel.ui;

import android.app.ProgressDialog;

import app.model.Question;

import com.selvetor.projectagragamee.RecentQuizFromWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each JSON row into a Question and appends it to the activity's list.
 */
public class RecentQuizFromWebResponseListener implements c.b.b.q.b_2 {
    public final RecentQuizFromWeb activity;
    public final ProgressDialog progressDialog;

    public RecentQuizFromWebResponseListener(RecentQuizFromWeb activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(Object result) {
        JSONArray response = (JSONArray) result;
        for (int i = 0; i < response.length(); i++) {
            JSONObject c = null;
            // A row with a missing or mistyped field throws before it is added, so partial
            // questions never reach the list. The loop then moves on to the next row.
            try {
                c = response.getJSONObject(i);
                Question question = new Question();
                question.qid = c.getInt("qid");
                // The value is discarded, but a row without "testid" still throws and is skipped.
                c.getString("testid");
                question.text = c.getString("question");
                question.answer = c.getString("answer");
                question.optionA = c.getString("opta");
                question.optionB = c.getString("optb");
                question.optionC = c.getString("optc");
                question.optionD = c.getString("optd");
                activity.questions.add(question);
                activity.adapter.questions = activity.questions;
                activity.adapter.a.b();
                activity.adapter.a.b();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
        activity.adapter.a.b();
        // The dialog is dismissed even if the array was empty or every row failed.
        progressDialog.dismiss();
    }
}
