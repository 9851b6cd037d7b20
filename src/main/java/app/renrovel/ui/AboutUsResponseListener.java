/*
 * Fills the AboutUs screen from a JSON array: each element's "developer" string becomes a TestInfo
 * label added to activity.developers, and the first label is then shown in developerView before
 * the progress dialog is dismissed.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;

import app.model.TestInfo;

import com.android.volley.Response;
import com.selvetor.projectagragamee.AboutUs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsResponseListener implements Response.Listener {
    public final AboutUs activity;
    public final ProgressDialog progressDialog;

    public AboutUsResponseListener(AboutUs activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object result) {
        // The listener is registered with the raw type and receives Object, so anything other than
        // a JSONArray throws ClassCastException here.
        JSONArray response = (JSONArray) result;
        for (int i = 0; i < response.length(); i++) {
            JSONObject c = null;
            try {
                c = response.getJSONObject(i);
                TestInfo test = new TestInfo();
                // If an element has no "developer" key, this throws. The catch skips only that
                // element and the loop goes on.
                test.label = c.getString("developer");
                activity.developers.add(test);
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        for (int i = 0; i < activity.developers.size(); i++) {
            activity.developerView.setText(activity.developers.get(0).label);

        }
        // Reached after every element has been tried, even when some failed, so the dialog is
        // always dismissed here.
        progressDialog.dismiss();
    }
}
