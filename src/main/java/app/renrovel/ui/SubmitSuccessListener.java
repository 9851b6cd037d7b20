/*
 * Volley success callback that shows the server's response body as a long toast on the
 * RenroVelSubmitted screen.
 */
package app.renrovel.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.selvetor.projectagragamee.RenroVelSubmitted;

public class SubmitSuccessListener implements Response.Listener<String> {

    public final RenroVelSubmitted activity;

    public SubmitSuccessListener(RenroVelSubmitted activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // response is already a String, so the cast changes nothing and the body is shown as
        // received.
        String message = (String) response;
        Toast.makeText(
                activity,
                message,
                Toast.LENGTH_LONG
        ).show();
    }
}
