// Stand-in for the autoimageslider library (com.smarteist): the indicator animation the app picks.
// The stand-in SliderView draws no indicator.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    THIN_WORM
}
