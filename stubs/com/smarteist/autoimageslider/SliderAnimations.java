// Stand-in for the autoimageslider library (com.smarteist): the page transformation the app picks.
// The stand-in SliderView swaps pages without animation.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
