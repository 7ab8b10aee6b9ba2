// Small stand-in for the image slider library, which no registry serves, with only the members this app calls.
package com.smarteist.autoimageslider;

/** Slide change animation choice; the stand-in switches slides without animation. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
