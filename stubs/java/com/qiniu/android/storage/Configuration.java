// Stand-in for the Qiniu upload SDK (com.qiniu.android), written from the app's callers (ImageUploader):
// upload settings, built with Configuration.Builder.
package com.qiniu.android.storage;

public final class Configuration {
    public static final int RESUME_UPLOAD_VERSION_V1 = 0;
    public static final int RESUME_UPLOAD_VERSION_V2 = 1;

    /** Which resumable protocol large files would use; the stand-in sends every file in one form post. */
    public final int resumeUploadVersion;

    private Configuration(Builder builder) {
        this.resumeUploadVersion = builder.resumeUploadVersion;
    }

    public static class Builder {
        private int resumeUploadVersion = RESUME_UPLOAD_VERSION_V1;

        public Builder resumeUploadVersion(int resumeUploadVersion) {
            this.resumeUploadVersion = resumeUploadVersion;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
