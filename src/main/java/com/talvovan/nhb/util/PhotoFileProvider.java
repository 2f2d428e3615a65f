package com.talvovan.nhb.util;

import androidx.core.content.FileProvider;

/**
 * The FileProvider of PhotoPicker's camera picture (authority {@code <package>.provider}); a
 * FileProvider class answers only one authority, the update package's being the plain one.
 */
public class PhotoFileProvider extends FileProvider {
}
