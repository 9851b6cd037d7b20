/*
 * Shows the terms and conditions as a bottom sheet by inflating the termandcond layout as the
 * fragment's view.
 */
package app.renrovel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selvetor.projectagragamee.R;

public class TermsAndConditionsFragment extends BottomSheetDialogFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    // Inflates the terms and conditions layout.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; container is still passed so the layout parameters resolve.
        View view = inflater.inflate(R.layout.termandcond, container, false);

        return view;
    }

}
