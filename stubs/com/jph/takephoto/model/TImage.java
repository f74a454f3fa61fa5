package com.jph.takephoto.model;

/**
 * Stands in for TakePhoto's image result in the forked variant the app calls (not served): the
 * file path of a picture that was taken or picked.
 */
public class TImage {

    private final String path;

    public TImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
