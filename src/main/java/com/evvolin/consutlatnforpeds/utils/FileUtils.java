/*
 * Makes File creation an injected call; building a File object does not check or touch the path on
 * disk.
 */
package com.evvolin.consutlatnforpeds.utils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileUtils {
    @Inject
    public FileUtils() {
    }

    public File createFile(String path) {
        return new File(path);
    }
}
