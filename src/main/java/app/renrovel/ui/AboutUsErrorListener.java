package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.selvetor.projectagragamee.AboutUs;

/**
 * On a failed request, logs the error and dismisses the progress dialog; the developer list is
 * left as it was.
 */
public class AboutUsErrorListener implements c.b.b.q.a_2 {
    public final AboutUs activity;
    public final ProgressDialog progressDialog;

    public AboutUsErrorListener(AboutUs activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(c.b.b.u error) {
        Log.e("Volley", error.toString());
        progressDialog.dismiss();
    }
}
