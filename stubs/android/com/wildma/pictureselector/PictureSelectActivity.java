// Stand-in for com.github.wildma:PictureSelector (no registry serves it): its picker screen.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the image files under the device's Pictures and DCIM folders; tapping one returns its
 * path (cropped first if asked) as RESULT_OK with PictureSelector.PICTURE_PATH. Back returns
 * nothing.
 */
public class PictureSelectActivity extends Activity {
    static final String CROP = "crop";
    /** cropWidth, cropHeight, ratioWidth, ratioHeight. */
    static final String CROP_SIZE = "crop_size";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> paths = new ArrayList<>();
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths);
        Collections.sort(paths);

        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        FrameLayout root = new FrameLayout(this);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            if (getIntent().getBooleanExtra(CROP, false)) path = crop(path);
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_PATH, path));
            finish();
        });
        setContentView(root);
    }

    private static void findImages(File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                findImages(file, paths);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                paths.add(file.getPath());
            }
        }
    }

    /**
     * Cuts the largest centre part of the asked ratio, scales it to the asked size and saves it
     * in the cache folder; an unreadable picture is returned as it is.
     */
    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        int[] size = getIntent().getIntArrayExtra(CROP_SIZE);
        if (source == null) return path;
        int width = Math.min(source.getWidth(), source.getHeight() * size[2] / size[3]);
        int height = width * size[3] / size[2];
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            Bitmap.createScaledBitmap(part, size[0], size[1], true).compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return path;
        }
        return out.getPath();
    }
}
