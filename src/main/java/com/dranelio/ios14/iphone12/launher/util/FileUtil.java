package com.dranelio.ios14.iphone12.launher.util;

import android.os.Environment;

import java.io.File;

public final class FileUtil {
    // Folder of downloaded theme files; ends with '/' so sub-folder names can be appended.
    public static final String THEME_FILE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/launcher/theme/";

    private FileUtil() {
    }

    public static boolean isExistsFile(String path) {
        return new File(path).exists();
    }
}
