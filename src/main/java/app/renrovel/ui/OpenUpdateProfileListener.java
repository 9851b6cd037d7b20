/*
 * Dialog button handler that closes MainActivity and opens UpdateProfile, whichever button was
 * pressed.
 */
package app.renrovel.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvetor.projectagragamee.MainActivity;
import com.selvetor.projectagragamee.UpdateProfile;

public class OpenUpdateProfileListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public OpenUpdateProfileListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish only schedules closing, so calling startActivity afterwards still works, and
        // MainActivity is not left on the back stack.
        activity.finish();
        Intent profileIntent = new Intent(activity, UpdateProfile.class);
        activity.startActivity(profileIntent);
    }
}
