/*
 * Receives the Album whose row was tapped in the album list.
 */
package app.gallery.adapter;

import app.media.model.Album;

public interface OnBucketClickListener {
    void onBucketClick(Album album);
}
