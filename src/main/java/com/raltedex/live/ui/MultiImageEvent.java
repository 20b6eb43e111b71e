/*
 * Carries a list of image paths from the sender to its subscribers. The list is stored and
 * returned as the same reference, without copying.
 */
package com.raltedex.live.ui;

import java.util.ArrayList;

/**
 * Posted by MultiImageActivity with the paths of the chosen pictures.
 */
public class MultiImageEvent {
    private ArrayList<String> images;

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
