package app.ui.slider;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.n.d.e_2;
import b.n.d.o;
import b.n.d.r;

import c.c.a.i_2;
import c.c.a.m.p.c.q;
import c.c.a.n.l;
import c.c.a.s.j_2;
import c.e.a.h_2;

import app.model.SlideImage;
import app.model.TestState;

import com.selvetor.projectagragamee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Slider adapter over items. The item count and the binding both read this list.
 */
public class ImageSliderAdapter extends h_2 {

    public List<SlideImage> items = new ArrayList<>();

    public ImageSliderAdapter(Context context) {
    }

    @Override
    public int b() {
        return items.size();
    }

    @Override
    public void c(h_2.a_2 viewHolder, int position) {
        ((ImageSliderViewHolder) viewHolder).bind(items.get(position));
    }

    public class ImageSliderViewHolder extends a_2 {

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

        /**
         * The title is cleared and restyled on every bind, so a reused holder shows no text from
         * an earlier item.
         */
        void bind(SlideImage imageItem) {
            // Throwing null raises a NullPointerException, so a null item fails before any view is
            // touched.
            if (imageItem == null) {
                throw null;
            }
            titleView.setText(null);
            titleView.setTextSize(16f);
            titleView.setTextColor(Color.WHITE);

            // Pick the request manager of the fragment or activity that hosts the item view
            View view = itemView;
            l retriever = c.c.a.b_2.c(view.getContext());
            if (retriever == null) {
                throw null;
            }
            i_2 requestManager;
            // When j_2.j() is true, the request manager is tied to the application context rather
            // than to a fragment or activity.
            if (j_2.j()) {
                requestManager = retriever.f(view.getContext().getApplicationContext());
            } else {
                TestState.checkNotNull(view, "Argument must not be null");
                TestState.checkNotNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
                Activity activity = l.a(view.getContext());
                if (activity != null) {
                    if (activity instanceof e_2) {
                        e_2 fragmentActivity = (e_2) activity;
                        // The map is cleared before it is filled and again after the search, so it
                        // holds no views between binds.
                        retriever.h.clear();
                        l.c(fragmentActivity.m().L(), retriever.h);
                        View content = fragmentActivity.findViewById(android.R.id.content);
                        Fragment fragment = null;
                        // Walks up from the item view toward the content view. It stops at the
                        // first view that maps to a fragment, or where the parent is not a View.
                        // If the item view is the content view, no fragment is found.
                        for (; !view.equals(content); view = (View) view.getParent()) {
                            fragment = retriever.h.getOrDefault(view, null);
                            if (fragment != null || !(view.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.h.clear();
                        if (fragment != null) {
                            TestState.checkNotNull(fragment.m(),
                                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
                            if (j_2.j()) {
                                requestManager = retriever.f(fragment.m().getApplicationContext());
                            } else {
                                r childManager = fragment.l();
                                Context fragmentContext = fragment.m();
                                o host = fragment.u;
                                boolean visible = false;
                                // visible is true only when the host is set, fragment.m is true,
                                // fragment.A is false, and the fragment view is attached to a
                                // window and VISIBLE.
                                if (host != null && fragment.m && !fragment.A) {
                                    View fragmentView = fragment.H;
                                    if (fragmentView != null && fragmentView.getWindowToken() != null
                                            && fragment.H.getVisibility() == View.VISIBLE) {
                                        visible = true;
                                    }
                                }
                                requestManager = retriever.k(fragmentContext, childManager, fragment, visible);
                            }
                        } else {
                            // No fragment owns the view, so the manager follows the activity.
                            requestManager = retriever.g(fragmentActivity);
                        }
                    } else {
                        // Same search as above, for platform fragments, using map i.
                        retriever.i.clear();
                        retriever.b(activity.getFragmentManager(), retriever.i);
                        View content = activity.findViewById(android.R.id.content);
                        android.app.Fragment fragment = null;
                        for (; !view.equals(content); view = (View) view.getParent()) {
                            fragment = retriever.i.getOrDefault(view, null);
                            if (fragment != null || !(view.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.i.clear();
                        if (fragment == null) {
                            requestManager = retriever.e(activity);
                        } else {
                            // A platform fragment that is not attached to an activity cannot take
                            // a load.
                            if (fragment.getActivity() == null) {
                                throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                            }
                            if (!j_2.j()) {
                                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                            } else {
                                requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                            }
                        }
                    }
                } else {
                    // No Activity can be found from the view's context, so the application context
                    // is used.
                    requestManager = retriever.f(view.getContext().getApplicationContext());
                }
            }

            c.c.a.q.a_2 request = requestManager
                    .j(imageItem.imageUrl)
                    .o(c.c.a.m.p.c.l.a, new q());

            request.A = true;

            ((c.c.a.h_2) request).u(imageView);

            // A new listener object is created on every bind.
            itemView.setOnClickListener(new SliderItemClickListener(ImageSliderAdapter.this));
        }
    }
}
