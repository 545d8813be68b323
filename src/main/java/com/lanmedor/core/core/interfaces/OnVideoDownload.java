/*
 * Reports video download success, or failure with the failing file's number.
 */
package com.lanmedor.core.core.interfaces;

public interface OnVideoDownload {
    void onSuccessfullyDownloadVideo();
    void onDownloadVideoFailure(int fileNumber);
}
