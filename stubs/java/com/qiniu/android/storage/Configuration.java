// Stand-in for the Qiniu upload SDK (com.qiniu.android), written from the app's callers (ImageUploader):
// upload settings, built with Configuration.Builder.
package com.qiniu.android.storage;

public final class Configuration {
    public static final int RESUME_UPLOAD_VERSION_V2 = 1;

    private Configuration() {
    }

    public static class Builder {
        /** Which resumable protocol large files would use; the stand-in sends every file in one form post. */
        public Builder resumeUploadVersion(int resumeUploadVersion) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
