/*
 * Handles Volley errors for the AboutUs screen: it logs the error under the "Volley" tag and
 * dismisses the progress dialog that was shown while the request ran.
 */
package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvetor.projectagragamee.AboutUs;

public class AboutUsErrorListener implements Response.ErrorListener {
    public final AboutUs activity;
    public final ProgressDialog progressDialog;

    public AboutUsErrorListener(AboutUs activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley", error.toString());
        // Without this call the dialog would stay up, because no success callback follows an
        // error.
        progressDialog.dismiss();
    }
}
