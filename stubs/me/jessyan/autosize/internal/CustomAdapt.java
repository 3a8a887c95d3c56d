// Stand-in for the screen-adaptation library's me.jessyan.autosize.internal.CustomAdapt (not
// served): a screen's own design size for the adapter.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
