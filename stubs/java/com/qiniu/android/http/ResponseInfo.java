// Stand-in for the Qiniu upload SDK (com.qiniu.android), written from the app's callers (ImageUploader):
// the outcome of an upload: HTTP status (or a negative code when no answer came) and the error text.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int NetworkError = -1;
    public static final int InvalidArgument = -4;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: statusCode:" + statusCode + ", error:" + error + "}";
    }
}
