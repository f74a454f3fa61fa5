package top.zibin.luban;

import java.io.File;

/**
 * Stands in for Luban's listener (library not served): called on the main thread when a
 * compression starts, with the resulting file, or with the failure.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
