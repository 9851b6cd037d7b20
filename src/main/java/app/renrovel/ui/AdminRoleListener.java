package app.renrovel.ui;

import com.selvetor.projectagragamee.MainActivity;

import java.util.Objects;

public class AdminRoleListener implements c.d.d.n.p {

    public final MainActivity activity;

    public AdminRoleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.d.d.n.a_2 snapshot) {
        // With no current user, requireNonNull throws NullPointerException instead of skipping the
        // check.
        c.d.d.k.p currentUser = activity.auth.f;
        if (!snapshot.a(
                Objects.requireNonNull(
                        currentUser == null ? null : ((c.d.d.k.e0.b0) currentUser).d.c_4
                )
        ).a.c_4.isEmpty()) {
            c.d.d.k.p user = activity.auth.f;
            // Only a value whose text is exactly "true" marks the data loaded and greets the
            // admin.
            if (Objects.requireNonNull(snapshot.a(
                        user != null ? ((c.d.d.k.e0.b0) user).d.c_4 : null
                        ).a.c_4.getValue()
                    )
                    .toString()
                    .equals("true")) {
                activity.dataLoaded = true;
                f.a.a.e_2.d(activity.getApplicationContext(), "Hello Admin", 1).show();
            }
        }
    }

    /**
     * Errors are ignored, so dataLoaded stays as it was.
     */
    @Override
    public void a(c.d.d.n.b_2 databaseError) {}
}
