// Stand-in for ImageLoader of the (modified) ChatKit library (com.stfalcon.chatkit), which no
// registry here serves: the app's way of loading an image URL into a message row's ImageView.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
