// Small stand-in for the image slider library, which no registry serves, with only the members this app calls.
package com.smarteist.autoimageslider;

/** Indicator animation choice; the stand-in draws plain dots whatever is chosen. */
public enum IndicatorAnimations {
    WORM
}
