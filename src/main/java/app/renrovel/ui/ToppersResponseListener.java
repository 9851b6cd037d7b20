package app.renrovel.ui;

import android.app.ProgressDialog;

import app.model.QuestionItem;

import com.selvetor.projectagragamee.Toppers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the toppers list using QuestionItem: text holds the username, hint the school, and
 * position the score.
 */
public class ToppersResponseListener implements c.b.b.q.b_2 {
    public final Toppers activity;
    public final ProgressDialog progressDialog;

    public ToppersResponseListener(Toppers activity, ProgressDialog progressDialog){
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
                QuestionItem topper = new QuestionItem();
                topper.text = c.getString("username");
                topper.hint = c.getString("userschool");
                // A non-integer score throws, and that row is skipped.
                topper.position = c.getInt("score");
                activity.toppers.add(topper);
                activity.adapter.items = activity.toppers;
                activity.adapter.a.b();
                // The adapter is notified after each row, so toppers appear while parsing
                // continues.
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
