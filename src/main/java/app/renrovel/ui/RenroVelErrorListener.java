package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.selvetor.projectagragamee.RenroVel;

/**
 * Logs the failed request and dismisses the progress dialog; the loaded questions stay as they
 * were.
 */
public class RenroVelErrorListener implements c.b.b.q.a_2 {
    public final RenroVel activity;
    public final ProgressDialog progressDialog;

    public RenroVelErrorListener(RenroVel activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(c.b.b.u error) {
        Log.e("Volley", error.toString());
        progressDialog.dismiss();
    }
}
