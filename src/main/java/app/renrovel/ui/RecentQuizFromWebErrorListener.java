package app.renrovel.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.selvetor.projectagragamee.RecentQuizFromWeb;

/**
 * Logs the failed request under the "Volley" tag and dismisses the dialog, so the screen is not
 * left blocked.
 */
public class RecentQuizFromWebErrorListener implements c.b.b.q.a_2 {
    public final RecentQuizFromWeb activity;
    public final ProgressDialog progressDialog;

    public RecentQuizFromWebErrorListener(RecentQuizFromWeb activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(c.b.b.u error) {
        Log.e("Volley", error.toString());
        progressDialog.dismiss();
    }
}
