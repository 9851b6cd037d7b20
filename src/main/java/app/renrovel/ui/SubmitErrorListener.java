package app.renrovel.ui;

import android.widget.Toast;

import com.selvetor.projectagragamee.RenroVelSubmitted;

public class SubmitErrorListener implements c.b.b.q.a_2 {

    public final RenroVelSubmitted activity;

    public SubmitErrorListener(RenroVelSubmitted activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.b.u error) {
        // The user sees the error's toString text for the long toast duration.
        Toast.makeText(
                activity,
                error.toString(),
                Toast.LENGTH_LONG
        ).show();
    }
}
