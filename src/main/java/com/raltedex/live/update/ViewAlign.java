/*
 * Three horizontal alignment choices: left, center and right.
 */
package com.raltedex.live.update;

public enum ViewAlign {
    Left,
    Center,
    Right;

    private ViewAlign() {
    }
}
