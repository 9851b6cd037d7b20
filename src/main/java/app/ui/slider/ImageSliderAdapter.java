/*
 * Slider adapter that shows one slide per entry in the public items list. onCreateViewHolder
 * inflates the item layout, and onBindViewHolder passes items.get(position) to the holder's bind,
 * which resets the caption and loads the entry's imageUrl with Glide. Callers fill items
 * themselves; getCount reads its size on each call.
 */
package app.ui.slider;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import app.model.SlideImage;

import com.selvetor.projectagragamee.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.ImageSliderViewHolder> {

    public List<SlideImage> items = new ArrayList<>();

    public ImageSliderAdapter(Context context) {
    }

    @Override
    public ImageSliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the slider adds the returned view to parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, parent, false);
        return new ImageSliderViewHolder(inflate);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ImageSliderViewHolder viewHolder, int position) {
        ((ImageSliderViewHolder) viewHolder).bind(items.get(position));
    }

    public class ImageSliderViewHolder extends SliderViewAdapter.ViewHolder {

        public ImageView imageView, gifView;
        public TextView titleView;
        public View itemView;

        public ImageSliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_auto_image_slider);
            gifView = itemView.findViewById(R.id.iv_gif_container);
            titleView = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }

        void bind(SlideImage imageItem) {
            // A null entry throws NullPointerException before any view is changed.
            if (imageItem == null) {
                throw null;
            }
            // The caption is cleared and restyled on every bind because holders are reused for
            // other positions.
            titleView.setText(null);
            titleView.setTextSize(16f);
            titleView.setTextColor(Color.WHITE);

            // Pick the request manager of the fragment or activity that hosts the item view
            Glide.with(itemView).load(imageItem.imageUrl).fitCenter().into(imageView);

            // A new listener object is created each time the holder is bound.
            itemView.setOnClickListener(new SliderItemClickListener(ImageSliderAdapter.this));
        }
    }
}
