package com.talvovan.nhb.util;

import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvovan.nhb.R;

import java.util.Collection;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Small helpers shared across the app: Rx threading, empty checks and image loading.
 */
public class Utils {

    /**
     * Subscribes on the io thread and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Upstream work runs on the io pool and emissions arrive on the main thread, so
        // subscribers may touch views directly.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Loads the image at url into imageView, showing the place holder until it arrives or when it
     * fails.
     */
    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).placeholder(R.drawable.img_place_holder).into(imageView);
    }

    /**
     * A thread without a looper has a null myLooper, so it counts as not main.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
