// Stand-in for the Qiniu upload SDK (com.qiniu.android), written from the app's callers (ImageUploader):
// per-upload options; the app passes none (null).
package com.qiniu.android.storage;

public final class UploadOptions {
}
