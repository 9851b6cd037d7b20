/*
 * Receives failed Volley requests and writes the error's text to the Android error log under the
 * tag Volley; no views or state are changed.
 */
package app.renrovel.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvetor.projectagragamee.MainActivity;

public class VolleyErrorListener implements Response.ErrorListener {

    public final MainActivity activity;

    public VolleyErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley",error.toString());
    }

}
