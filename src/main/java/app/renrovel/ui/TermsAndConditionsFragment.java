package app.renrovel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvetor.projectagragamee.R;

/**
 * Fragment that shows the static terms and conditions layout.
 */
public class TermsAndConditionsFragment extends c.d.b.c.o.c_2{

    @Override
    public void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);

    }

    // Inflates the terms and conditions layout.
    @Override
    public View M(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // false leaves attaching to the caller; attaching here too would add the view twice.
        View view = inflater.inflate(R.layout.termandcond, container, false);

        return view;
    }

}
