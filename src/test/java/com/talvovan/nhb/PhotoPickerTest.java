/*
 * Checks PhotoPicker's gallery, camera and crop requests by starting each from a Host activity and
 * feeding results back through Robolectric's shadow. Host owns the picker through an added
 * fragment, forwards every activity result to it and records each listener call as "requestCode
 * uri". The camera path goes through the app's FileProvider, whose static root cache is cleared
 * before each test. The second test shows which cancelled or data-less results reach the listener
 * and that nothing arrives after onDestroy.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvovan.nhb.util.PhotoPicker;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** PhotoPicker's gallery, camera and crop requests, and their results at its listener. */
public class PhotoPickerTest extends AppTest {

    /** No screen holds a PhotoPicker yet: this one owns it on its fragment and hands it every result. */
    public static class Host extends FragmentActivity {
        /**
         * Each listener call in arrival order, as "<requestCode> <uri>".
         */
        final List<String> results = new ArrayList<>();
        PhotoPicker picker;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Fragment fragment = new Fragment();
            // commitNow attaches the fragment at once, so the picker can start requests through it
            // straight away.
            getSupportFragmentManager().beginTransaction().add(fragment, "photo").commitNow();
            picker = new PhotoPicker(fragment, (requestCode, uri) -> results.add(requestCode + " " + uri));
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A fragment's request carries the fragment's index above the low 16 bits.
            picker.onActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }

    @Before
    public void forgetProviderRoots() {
        // FileProvider keeps its roots in a static cache, but each test has its own storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static ShadowActivity.IntentForResult answer(Host host, int resultCode, Intent data) {
        // Answers the request the picker just started and returns it, so the caller can check its
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(request.intent, resultCode, data);
        return request;
    }

    @Test
    public void galleryCameraAndCropResultsReachTheListener() throws Exception {
        Host host = launch(Host.class);
        Uri picked = Uri.parse("content://media/external/images/media/5");
        host.picker.openGallery();
        // The gallery's data URI is handed to the listener unchanged.
        Intent gallery = answer(host, Activity.RESULT_OK, new Intent().setData(picked)).intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());

        // the camera gets the picture's place through the FileProvider and returns no data
        host.picker.openCamera();
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI uses the app's provider authority, so the camera writes the picture
        // through the provider and not to a file path.
        assertEquals("com.talvovan.nhb.provider", photo.getAuthority());
        // The camera is faked by writing the file the provider URI points to: camera.png in the
        // app's external pictures folder.
        File file = new File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // Querying the provider URI confirms it resolves to that file, named camera.png and 3
        // bytes long.
        try (Cursor cursor = host.getContentResolver().query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("camera.png", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // A camera result carries no data; the listener still gets the URI the picker created.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);

        host.picker.startPhotoZoom(host, photo, 200, 200);
        Intent crop = answer(host, Activity.RESULT_OK, new Intent()).intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        Uri cropped = crop.getParcelableExtra("output");
        // The order of results ties the codes to the requests: 10004 gallery, 10003 camera, 10005
        // crop, and the crop's URI is the one in its output extra.
        assertEquals(List.of("10004 " + picked, "10003 " + photo, "10005 " + cropped), host.results);
        assertTrue(cropped.getPath().endsWith("/crop.png"));
    }

    @Test
    public void cancelledOrEmptyResultsAndResultsAfterDestroy() {
        Host host = launch(Host.class);
        host.picker.openGallery();
        // A cancelled request never reaches the listener, while an OK result without data reaches
        // it as null for both the gallery and the crop.
        answer(host, Activity.RESULT_CANCELED, null);
        host.picker.openGallery();
        answer(host, Activity.RESULT_OK, null);
        host.picker.startPhotoZoom(host, Uri.parse("content://media/external/images/media/5"), 100, 100);
        answer(host, Activity.RESULT_OK, null);
        assertEquals(List.of("10004 null", "10005 null"), host.results);

        host.picker.openCamera();
        // onDestroy before the answer means the camera result is dropped, so the count stays at 2.
        host.picker.onDestroy();
        answer(host, Activity.RESULT_OK, null);
        assertEquals(2, host.results.size());
    }
}
