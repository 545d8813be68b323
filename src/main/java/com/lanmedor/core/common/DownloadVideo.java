/*
 * Copies a video into the device gallery under DCIM/Genuin, downloading it first when no local
 * copy exists. saveDownloadedLoopVideoToGallery looks for the file named by the URL's last path
 * segment in the cache directory, then in the merge_video external files directory, and otherwise
 * downloads it into the cache with PRDownloader before calling saveVideoToGallery.
 * saveVideoToGallery writes a plain file copy below Android Q and a MediaStore entry from Q on,
 * then notifies the listener and clears it. A progress dialog shown for the download is dismissed
 * on the completion and failure paths.
 */
package com.lanmedor.core.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

import com.lanmedor.lanmedor.GenuInApplication;
import com.lanmedor.core.core.interfaces.OnVideoDownload;
import com.lanmedor.core.data.model.EPIdentityModel;
import com.lanmedor.core.data.remote.webservices.BaseAPIService;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class DownloadVideo {
    public final Activity activity;
    /**
     * Zero means this instance has not started a download; once PRDownloader returns an id, later
     * calls that need a download only dismiss the dialog instead of starting another.
     */
    public int downloadId = 0;
    /**
     * Each path that notifies the listener also sets it back to null, so it must be set again
     * before every save that should report.
     */
    public OnVideoDownload downloadListener;
    /**
     * Filled from the topic at construction and copied into the status event sent after a
     * MediaStore save.
     */
    public final HashMap eventParams;
    public DownloadVideo(Activity activity, EPIdentityModel topic){
        eventParams = new HashMap<>();
        this.activity = activity;
        if (topic != null) topic.addGenericParamsForEvent(eventParams);
    }

    public void setDownloadListener(OnVideoDownload listener){
        this.downloadListener = listener;
    }
    /**
     * Returns true on Q and later, where saveVideoToGallery writes through MediaStore; below Q it
     * reports whether WRITE_EXTERNAL_STORAGE is granted, which the direct DCIM copy depends on.
     */
    public boolean isPermissionGranted(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return true;
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    public void saveDownloadedLoopVideoToGallery(String videoURL) {
        // The name is everything after the last slash, e.g. a/b/clip.mp4 gives clip.mp4; a URL
        // with no slash keeps the whole string because lastIndexOf returns -1.
        String fileName = videoURL.substring(videoURL.lastIndexOf('/') + 1);
        File cacheDir = activity.getCacheDir();
        File fileDir = activity.getExternalFilesDir("merge_video");
        // When external files storage is unavailable the path is empty, so the second existence
        // check fails and the download branch runs.
        String outPutFilePath = fileDir != null ? fileDir.getAbsolutePath() + File.separator + fileName : "";
        String cacheOutPutFilePath = cacheDir.getAbsolutePath() + File.separator + fileName;
        File outputCacheFile = new File(cacheOutPutFilePath);
        File outputFile = new File(outPutFilePath);
        // The cache is checked first because that is where the downloader writes, so an earlier
        // download is reused without network.
        if (outputCacheFile.exists()) {
            saveVideoToGallery(outputCacheFile.getAbsolutePath());
        } else if (outputFile.exists()) {
            saveVideoToGallery(outputFile.getAbsolutePath());
        } else {
            // Offline: reports -101 to the listener and clears it without ever showing the dialog.
            if (!Utility.isNetworkAvailable(activity)) {
                if (downloadListener != null) {
                    downloadListener.onDownloadVideoFailure(-101);
                }
                downloadListener = null;
                return;
            }
            // Shows the dialog only if none is already showing, so dialogs do not stack.
            if(!BaseAPIService.isShowingProgressDialog())
                BaseAPIService.showProgressDialog(activity);
            if (downloadId == 0) {
                // Downloads into the cache directory under the same name, so onDownloadComplete
                // can hand outputCacheFile, the path just written, to the gallery save.
                downloadId = PRDownloader.download(videoURL, cacheDir.toString(), File.separator + fileName).build().setOnStartOrResumeListener(() -> {

                }).setOnPauseListener(() -> {
                    Utility.showLog("VideoA FeedViewPause", "paused");
                }).setOnProgressListener(progress -> {

                }).setOnCancelListener(() -> {
                    Utility.showLog("VideoA FeedViewCancel", "Cancelled");
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        saveVideoToGallery(outputCacheFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(Error error) {
                        // A failed download only dismisses the dialog; the listener is neither
                        // called nor cleared.
                        BaseAPIService.dismissProgressDialog();
                    }
                });
            } else {
                // This instance already started a download, so none is restarted.
                BaseAPIService.dismissProgressDialog();
            }
        }
    }

    public final void saveVideoToGallery(String videoPath){
        try {
            File sourceFile = new File(videoPath);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Q the video goes straight into public DCIM/Genuin; mkdir creates only that
                // last folder, and if it fails the method returns without notifying the listener.
                File destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Genuin"), "");
                if (!destinationFolder.exists()) {
                    boolean result= destinationFolder.mkdir();
                    if (!result) {
                        return;
                    }
                }
                // Names come from the current time in milliseconds, so repeated saves of one
                // source get distinct names.
                String destinationFileName = System.currentTimeMillis() +".mp4";
                File destinationFile = new File(destinationFolder, destinationFileName);
                copyFile(sourceFile,destinationFile);
                if(downloadListener!=null) downloadListener.onSuccessfullyDownloadVideo();
                downloadListener=null;
                BaseAPIService.dismissProgressDialog();

            }else {
                String destinationFileName = System.currentTimeMillis() +".mp4";
                ContentResolver resolver = activity.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, destinationFileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE,"video/mp4");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM+"/Genuin");
                // IS_PENDING 1 keeps the new entry hidden from other apps while its bytes are
                // written; it is reset to 0 below.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                Uri uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                if (uri != null) {
                    // Opens the new entry for writing and copies the source in 8 KB chunks;
                    // try-with-resources closes the descriptor even if the copy throws.
                    try (ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "w", null)) {
                        FileOutputStream fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                        FileInputStream fis = new FileInputStream(sourceFile);
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = fis.read(buffer))>0) {
                            fos.write(buffer, 0, read);
                        }
                        fos.close();
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseAPIService.dismissProgressDialog();
                    }
                }
                // Clearing the insert values makes the update change only IS_PENDING, publishing
                // the entry; this step runs even after an IOException in the copy.
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                if (uri != null) {
                    resolver.update(uri, values, null, null);
                }
                // Only the Q-and-later path sends the status event and records lastDownloadTime.
                DownloadEventParams recordDownloadStatusEvent = new DownloadEventParams(this,Utility.getDeviceId(activity));
                recordDownloadStatusEvent.putAll(eventParams);
                GenuInApplication.Companion.getInstance().sendEventLogs(null, "Record Preview Download Status", recordDownloadStatusEvent);
                lastDownloadTime = System.currentTimeMillis();
                if(downloadListener!=null) downloadListener.onSuccessfullyDownloadVideo();
                downloadListener=null;
                BaseAPIService.dismissProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseAPIService.dismissProgressDialog();
        }
    }
    /**
     * Set to the current time after each Q-and-later gallery save; zero until then.
     */
    public long lastDownloadTime;

    /**
     * Copies the whole source with FileChannel.transferFrom from position 0 after creating parent
     * folders and the destination file; copy failures are logged and dismiss the dialog rather
     * than being thrown, though mkdirs or createNewFile can still throw.
     */
    public static void copyFile(File sourceFile, File destinationFile) throws IOException {
        if (!destinationFile.getParentFile().exists()) {
            destinationFile.getParentFile().mkdirs();
        }
        if (!destinationFile.exists()) {
            destinationFile.createNewFile();
        }
        try {
            try (FileChannel source = new FileInputStream(sourceFile).getChannel(); FileChannel destination = new FileOutputStream(destinationFile).getChannel()) {
                destination.transferFrom(source, 0, source.size());
            }
        } catch (Exception e) {
            Utility.showLogException(e);
            BaseAPIService.dismissProgressDialog();
        }
    }
}
