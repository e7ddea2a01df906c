/*
 * Two page sides, FRONT and BACK, with ordinals 0 and 1.
 */
package app.side;

public enum PageSide {
    FRONT,
    BACK
}
