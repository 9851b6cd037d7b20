/*
 * Volley error callback that shows the error's toString text in a long toast on the
 * RenroVelSubmitted screen.
 */
package app.renrovel.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvetor.projectagragamee.RenroVelSubmitted;

public class SubmitErrorListener implements Response.ErrorListener {

    public final RenroVelSubmitted activity;

    public SubmitErrorListener(RenroVelSubmitted activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only a toast appears; nothing is retried or changed.
        Toast.makeText(
                activity,
                error.toString(),
                Toast.LENGTH_LONG
        ).show();
    }
}
