package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.selvetor.projectagragamee.Toppers;

/**
 * Logs the failed request and dismisses the progress dialog; the toppers list stays unchanged.
 */
public class ToppersErrorListener implements c.b.b.q.a_2 {
    public final Toppers activity;
    public final ProgressDialog progressDialog;

    public ToppersErrorListener(Toppers activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(c.b.b.u error) {
        Log.e("Volley", error.toString());
        progressDialog.dismiss();
    }
}
