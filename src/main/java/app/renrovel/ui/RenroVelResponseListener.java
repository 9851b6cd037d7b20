package app.renrovel.ui;

import android.app.ProgressDialog;

import app.model.Question;

import com.selvetor.projectagragamee.RenroVel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the live quiz's question list from the JSON rows.
 */
public class RenroVelResponseListener implements c.b.b.q.b_2 {
    public final RenroVel activity;
    public final ProgressDialog progressDialog;

    public RenroVelResponseListener(RenroVel activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(Object result) {
        JSONArray response = (JSONArray) result;
        for (int i = 0; i < response.length(); i++) {
            JSONObject c = null;
            try {
                c = response.getJSONObject(i);
                Question question = new Question();
                question.id = c.getInt("ID");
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
                activity.adapter.items = activity.questions;
                // The answer arrays are recreated at the new size for every row. They always match
                // the question count, but choices made before loading ends are lost.
                activity.adapter.activity.selectedAnswers = new String[activity.adapter.items.size()];
                activity.adapter.activity.answerIndexes = new int[activity.adapter.items.size()];
                activity.adapter.a.b();
                activity.adapter.a.b();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
        activity.adapter.a.b();
        // The dialog is dismissed even when no row parsed.
        progressDialog.dismiss();
    }
}
