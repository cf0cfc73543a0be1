// Stand-in for the Luban image compressor (top.zibin.luban, the fork PictureSelector uses), written from the app's callers (AppHelper.ImageCompressEngine):
// names the compressed file after its source path.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
