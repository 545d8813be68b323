/*
 * Reports an image upload's outcome, with an error message on failure.
 */
package com.lanmedor.core.core.interfaces;

public interface IOnImageUploadListener {
    void onImageUploadSuccess();
    void onImageUploadFailure(String imgFailedUploadError);
}
