/*
 * Handles Volley errors for the RenroVel quiz screen: it logs the error's text under the "Volley"
 * tag and dismisses the progress dialog, and the questions list is left as it was.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvetor.projectagragamee.RenroVel;

public class RenroVelErrorListener implements Response.ErrorListener {
    public final RenroVel activity;
    public final ProgressDialog progressDialog;

    public RenroVelErrorListener(RenroVel activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley", error.toString());
        // Closes the loading dialog, since the request has ended with no data.
        progressDialog.dismiss();
    }
}
