/*
 * Holds one slide's image URL, which ImageSliderAdapter loads with Glide.
 */
package app.model;

public class SlideImage {
    public String imageUrl;

}
