/*
 * Checks a Firebase Realtime Database snapshot keyed by user id. When the signed-in user's child
 * holds true, it marks MainActivity's data as loaded and greets the admin with a toast.
 */
package app.renrovel.ui;

import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.selvetor.projectagragamee.MainActivity;

import java.util.Objects;

public class AdminRoleListener implements ValueEventListener {

    public final MainActivity activity;

    public AdminRoleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A signed-in user is required: with none, requireNonNull throws. A snapshot without the
        // user's child leaves dataLoaded untouched.
        FirebaseUser currentUser = activity.firebaseAuth.getCurrentUser();
        if (snapshot.child(
                Objects.requireNonNull(
                        currentUser == null ? null : currentUser.getUid()
                )
        ).exists()) {
            FirebaseUser user = activity.firebaseAuth.getCurrentUser();
            // The value is compared through toString, so both a stored Boolean true and the string
            // "true" pass.
            if (Objects.requireNonNull(snapshot.child(
                        user != null ? user.getUid() : null
                        ).getValue()
                    )
                    .toString()
                    .equals("true")) {
                activity.dataLoaded = true;
                // 1 is the value of Toast.LENGTH_LONG.
                Toast.makeText(activity.getApplicationContext(), "Hello Admin", 1).show();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {}
}
