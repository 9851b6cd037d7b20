/*
 * Handles Volley errors for the recent-tests screen by logging the error's text under the "Volley"
 * tag and dismissing the progress dialog, leaving whatever tests were already in the list.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvetor.projectagragamee.RecentTestsActivity;

public class RecentTestsErrorListener implements Response.ErrorListener {
    public final RecentTestsActivity activity;
    public final ProgressDialog progressDialog;

    public RecentTestsErrorListener(RecentTestsActivity activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley", error.toString());
        // Needed because no response callback will run to close the dialog after an error.
        progressDialog.dismiss();
    }
}
