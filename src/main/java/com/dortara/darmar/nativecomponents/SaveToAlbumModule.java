package com.dortara.darmar.nativecomponents;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class SaveToAlbumModule extends ReactContextBaseJavaModule
{
    public SaveToAlbumModule(ReactApplicationContext reactContext)
    {
        super(reactContext);
    }

    @Override
    public String getName()
    {
        return "SaveToAlbum";
    }

    /**
     * Saves asset to external storage album.
     *
     * @param assetPath                 path to the original asset
     * @param timestampFileName         whether the output file should be named with timestamp
     * @param albumName                 name of the album
     * @param promise                   promise to be resolved
     */
    @ReactMethod
    public void saveToAlbum(String assetPath, boolean timestampFileName, String albumName, Promise promise)
    {
        File albumDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM + File.separator + albumName);

        // The directory is created only when missing. A failed mkdirs rejects with code "1" before
        // the source is even checked.
        if (!albumDir.exists() && !albumDir.mkdirs())
        {
            promise.reject("1", "Failed to create album.");
            return;
        }

        File videoFile = new File(assetPath);

        if (!videoFile.exists())
        {
            promise.reject("2", "Source asset not found.");
            return;
        }

        // Without timestamping the source name is kept, and FileOutputStream replaces any album
        // file already using that name.
        String outputFileName = videoFile.getName();

        // Timestamped names always end in .mp4, whatever the source type. Two saves within the
        // same second get the same name.
        if (timestampFileName)
        {
            // create name with timestamp if necessary
            outputFileName = "deepar_" +
                    DateFormat.format("yyyy_MM_dd_HH_mm_ss", new Date()) + ".mp4";
        }

        File finalFile = new File(albumDir, outputFileName);

        // copy data from the source file
        try
        {
            copy(videoFile, finalFile);

            // instruct the media scanner to pick up the new video so it shows up in gallery apps
            String[] paths = {finalFile.getAbsolutePath()};

            // The scan runs asynchronously, so the promise below resolves before the file is
            // indexed.
            MediaScannerConnection.scanFile(getReactApplicationContext(), paths, null, new MediaScannerConnection.OnScanCompletedListener()
            {
                @Override
                public void onScanCompleted(String path, Uri uri)
                {
                    System.out.println("SCAN COMPLETED: " + path);
                }
            });

            promise.resolve(finalFile.getAbsolutePath());
        }
        catch (IOException e)
        {
            e.printStackTrace();

            promise.reject("3", "Error copying asset to album.", e);
        }
    }

    /**
     * Copies file to another location
     * @param src       source file
     * @param dst       destination file
     * @throws IOException
     */
    public static void copy(File src, File dst) throws IOException
    {
        // Both streams close even when a read or write throws. A failed copy can leave a partial
        // file at dst.
        try (
                InputStream in = new FileInputStream(src);
                OutputStream out = new FileOutputStream(dst)
        ) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
}
