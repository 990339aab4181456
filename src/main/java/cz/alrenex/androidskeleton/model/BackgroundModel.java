/*
 * Immutable value with no behaviour of its own; all three fields are set once in the constructor.
 */
package cz.alrenex.androidskeleton.model;

/**
 * One background: its title, its image file under assets/images and its thumbnail drawable.
 */
public class BackgroundModel {
    public final String title;
    public final String fileName;
    public final int thumbnailResId;

    public BackgroundModel(String title, String fileName, int thumbnailResId) {
        this.title = title;
        this.fileName = fileName;
        this.thumbnailResId = thumbnailResId;
    }
}
