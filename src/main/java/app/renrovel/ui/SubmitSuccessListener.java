package app.renrovel.ui;

import android.widget.Toast;

import com.selvetor.projectagragamee.RenroVelSubmitted;

public class SubmitSuccessListener implements c.b.b.q.b_2 {

    public final RenroVelSubmitted activity;

    public SubmitSuccessListener(RenroVelSubmitted activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        // The response must be a String; any other type throws ClassCastException before the
        // toast.
        String message = (String) response;
        Toast.makeText(
                activity,
                message,
                Toast.LENGTH_LONG
        ).show();
    }
}
