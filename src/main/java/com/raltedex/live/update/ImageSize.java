/*
 * A plain, mutable pair of integer width and height values.
 */
package com.raltedex.live.update;

public class ImageSize {


    public ImageSize(int width, int height) {
        Width = width;
        Height = height;
    }

    public int Width;
    public int Height;



}
