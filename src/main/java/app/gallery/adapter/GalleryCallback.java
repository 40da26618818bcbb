/*
 * Receives the file path of an image that was tapped in the image grid.
 */
package app.gallery.adapter;

public interface GalleryCallback {
    void onImageSelected(String path);
}
