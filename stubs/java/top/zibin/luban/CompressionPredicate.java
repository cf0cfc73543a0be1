// Stand-in for the Luban image compressor (top.zibin.luban, the fork PictureSelector uses), written from the app's callers (AppHelper.ImageCompressEngine):
// says whether a source gets compressed (false: passed through unchanged).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
