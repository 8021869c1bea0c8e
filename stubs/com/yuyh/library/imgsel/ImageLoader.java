// Stand-in for the yuyh image selector (com.yuyh.library.imgsel), which no registry serves.
// Shows an image file in an ImageView; the app passes one in the config.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
