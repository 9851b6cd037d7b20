/*
 * Handles Volley errors for RecentQuizFromWeb: the error's text is logged under the "Volley" tag
 * and the progress dialog is dismissed. The activity reference is kept but not used here.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvetor.projectagragamee.RecentQuizFromWeb;

public class RecentQuizFromWebErrorListener implements Response.ErrorListener {
    public final RecentQuizFromWeb activity;
    public final ProgressDialog progressDialog;

    public RecentQuizFromWebErrorListener(RecentQuizFromWeb activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley", error.toString());
        // Dismissed so the screen is not left blocked once the request has failed.
        progressDialog.dismiss();
    }
}
