// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.model;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

/** A download target that is a content Uri (e.g. a MediaStore entry) rather than a plain path. */
public class FileContentResolver extends File {

    private final ContentResolver mContentResolver;
    private final Uri mContentUri;

    public FileContentResolver(ContentResolver contentResolver, Uri contentUri, String fileName) {
        super(fileName);
        mContentResolver = contentResolver;
        mContentUri = contentUri;
    }

    /** Where DownloadRequest writes the bytes. */
    public OutputStream openOutputStream() throws FileNotFoundException {
        return mContentResolver.openOutputStream(mContentUri);
    }
}
