package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.selvetor.projectagragamee.RecentTestsActivity;

/**
 * Logs the failed request and dismisses the progress dialog; the tests list stays unchanged.
 */
public class RecentTestsErrorListener implements c.b.b.q.a_2 {
    public final RecentTestsActivity activity;
    public final ProgressDialog progressDialog;

    public RecentTestsErrorListener(RecentTestsActivity activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(c.b.b.u error) {
        Log.e("Volley", error.toString());
        progressDialog.dismiss();
    }
}
