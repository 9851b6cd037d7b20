/*
 * Loads a past test's questions into RecentQuizFromWeb. Each JSON element becomes a Question with
 * its number, text, answer and four options, is appended to activity.questions, and the adapter is
 * pointed at that list and refreshed. When all elements have been handled, the progress dialog is
 * dismissed.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;

import app.model.Question;

import com.android.volley.Response;
import com.selvetor.projectagragamee.RecentQuizFromWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentQuizFromWebResponseListener implements Response.Listener<JSONArray> {
    public final RecentQuizFromWeb activity;
    public final ProgressDialog progressDialog;

    public RecentQuizFromWebResponseListener(RecentQuizFromWeb activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray result) {
        JSONArray response = (JSONArray) result;
        for (int i = 0; i < response.length(); i++) {
            JSONObject c = null;
            try {
                c = response.getJSONObject(i);
                Question question = new Question();
                // getInt also accepts a numeric string. A missing or non-numeric "qid" throws, and
                // the catch drops the whole element.
                question.questionNo = c.getInt("qid");
                c.getString("testid");
                question.question = c.getString("question");
                question.answer = c.getString("answer");
                question.optionA = c.getString("opta");
                question.optionB = c.getString("optb");
                question.optionC = c.getString("optc");
                question.optionD = c.getString("optd");
                activity.questions.add(question);
                // The adapter gets the activity's own list, not a copy, so questions added later
                // are visible to it as well.
                activity.adapter.questions = activity.questions;
                activity.adapter.notifyDataSetChanged();
                activity.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
        // This also refreshes the view when the array is empty and the loop body never ran.
        activity.adapter.notifyDataSetChanged();
        // Runs after the loop whether or not any element failed, so the dialog does not stay open.
        progressDialog.dismiss();
    }
}
