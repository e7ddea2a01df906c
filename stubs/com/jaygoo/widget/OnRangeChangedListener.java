// Replaces com.jaygoo.widget.OnRangeChangedListener of the RangeSeekBar library (not served here):
// the value-change callback of RangeSeekBar.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /** leftValue is the (single) thumb's value; isFromUser is true for finger moves only. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    default void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    default void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }
}
