/*
 * Loads quiz questions into RenroVel. Each JSON element becomes a Question with its id, number,
 * text, answer and four options, and is added to activity.questions, which the adapter then shows.
 * selectedAnswers and answerIndexes are resized to match the question count. When the loop ends,
 * the view is refreshed and the progress dialog is dismissed.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;

import app.model.Question;

import com.selvetor.projectagragamee.RenroVel;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenroVelResponseListener implements Response.Listener<JSONArray> {
    public final RenroVel activity;
    public final ProgressDialog progressDialog;

    public RenroVelResponseListener(RenroVel activity, ProgressDialog progressDialog){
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
                // Both "ID" and "qid" are read. A missing key in either one skips the whole
                // question.
                question.id = c.getInt("ID");
                question.questionNo = c.getInt("qid");
                c.getString("testid");
                question.question = c.getString("question");
                question.answer = c.getString("answer");
                question.optionA = c.getString("opta");
                question.optionB = c.getString("optb");
                question.optionC = c.getString("optc");
                question.optionD = c.getString("optd");
                activity.questions.add(question);
                // The adapter shares the activity's list, so items.size() below counts every
                // question added so far.
                activity.adapter.items = activity.questions;
                // The arrays are rebuilt for each added question, so after the loop their length
                // equals the number of questions. Any answers selected before the reload are
                // discarded, and an element that fails parsing does not resize them.
                activity.adapter.renroVel.selectedAnswers = new String[activity.adapter.items.size()];
                activity.adapter.renroVel.answerIndexes = new int[activity.adapter.items.size()];
                activity.adapter.notifyDataSetChanged();
                activity.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
        // Also covers an empty array, where the loop body never runs.
        activity.adapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }
}
