package app.renrovel.ui;

import android.util.Log;

import com.selvetor.projectagragamee.MainActivity;

/**
 * Only logs the request error. The dialog and the screen text are left as they are.
 */
public class VolleyErrorListener implements c.b.b.q.a_2 {

    public final MainActivity activity;

    public VolleyErrorListener(MainActivity activity12) {
        this.activity = activity12;
    }

    @Override
    public void a(c.b.b.u error) {
        Log.e("Volley",error.toString());
    }

}
