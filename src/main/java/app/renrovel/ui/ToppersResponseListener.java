/*
 * Fills the Toppers list from a JSON array. Each element becomes a QuestionItem added to
 * activity.toppers, which the adapter shows. The adapter is refreshed and the progress dialog is
 * dismissed after every element has been tried.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;

import app.model.QuestionItem;

import com.android.volley.Response;
import com.selvetor.projectagragamee.Toppers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToppersResponseListener implements Response.Listener<JSONArray> {
    public final Toppers activity;
    public final ProgressDialog progressDialog;

    public ToppersResponseListener(Toppers activity, ProgressDialog progressDialog){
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
                QuestionItem topper = new QuestionItem();
                // QuestionItem is reused for a topper: text holds the user name, hint holds the
                // school and position holds the score.
                topper.text = c.getString("username");
                topper.hint = c.getString("userschool");
                // A score that is missing or not numeric throws, and the topper is skipped.
                topper.position = c.getInt("score");
                activity.toppers.add(topper);
                // Same list object as activity.toppers, so the adapter sees later additions
                // without being reassigned.
                activity.adapter.items = activity.toppers;
                activity.adapter.notifyDataSetChanged();
                activity.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
        // This runs even when the array is empty or every element failed to parse, so the list
        // view is still refreshed.
        activity.adapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }
}
