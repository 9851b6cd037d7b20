/*
 * Handles Volley errors for the Toppers screen by logging the error's text under the "Volley" tag
 * and dismissing the progress dialog. The activity field is stored but not read here.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvetor.projectagragamee.Toppers;

public class ToppersErrorListener implements Response.ErrorListener {
    public final Toppers activity;
    public final ProgressDialog progressDialog;

    public ToppersErrorListener(Toppers activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley", error.toString());
        // Dismissed so a failed request does not leave the dialog open.
        progressDialog.dismiss();
    }
}
