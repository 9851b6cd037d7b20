/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package app.renrovel.ui;

import android.content.DialogInterface;

import com.selvetor.projectagragamee.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel, unlike dismiss, also triggers any cancel listener set on the dialog.
        dialog.cancel();
    }
}
