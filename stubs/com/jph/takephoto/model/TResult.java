package com.jph.takephoto.model;

/**
 * Stands in for TakePhoto's result in the forked variant the app calls (not served): what a
 * finished take or pick hands to takeSuccess, the image it produced.
 */
public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
