/*
 * Subclasses FileProvider unchanged, giving the image selector its own provider class.
 */
package com.yuyh.library.imgsel;

import android.support.v4.content.FileProvider;

public class ImageFileProvider extends FileProvider {
}
