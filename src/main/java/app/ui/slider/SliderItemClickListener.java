/*
 * Click listener set on every bound slider item; its handler has an empty body.
 */
package app.ui.slider;

import android.view.View;

public class SliderItemClickListener implements View.OnClickListener {

    public SliderItemClickListener(ImageSliderAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
    }
}
