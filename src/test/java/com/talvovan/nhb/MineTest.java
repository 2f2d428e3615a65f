/*
 * Checks the mine tab of MainActivity: changing the avatar through the picture picker, and the
 * upgrade check with its download. openMine grants the requested storage permissions, logs in and
 * opens the tab. Avatar tests run a real PictureSelectActivity on a PNG written to the public
 * Pictures folder and feed its result back to MainActivity. Upgrade tests confirm the dialog for
 * version 1.1.0 and count the shown dialogs that hold the upgrade_pb view to tell whether a
 * download started.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.view.activity.MainActivity;
import com.wildma.pictureselector.PictureSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The avatar and the version check on the mine tab of MainActivity. */
public class MineTest extends AppTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private MainActivity main;

    private void openMine(String... granted) {
        // Grants the permissions application-wide; other permissions stay denied unless granted
        // later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        loginAs("13800000001");
        main = launch(MainActivity.class);
        click(main, R.id.rb_mine);
    }

    private ShadowActivity.IntentForResult waitForRequest() {
        // getNextStartedActivityForResult takes the entry off Robolectric's queue, so the lambda
        // stores the first non-null one in the one-element array instead of polling again.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    private static String header() {
        // The header of the first users row on the server; the test expects it to start as 1.
        return server.read("users").get(0).getAsJsonObject().get("header").getAsString();
    }

    private static File picture(String name, int width) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A width of 0 leaves the file empty, for the missing-file case; otherwise the file is
            // a green PNG of width by 30 pixels.
            if (width > 0) {
                Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GREEN);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    @Test
    public void pickedPictureBecomesTheHeader() throws Exception {
        picture("farm.png", 60);
        openMine(READ);
        click(main, R.id.iv_header);
        ShadowActivity.IntentForResult request = waitForRequest();
        // The picker screen lists the pictures; tapping one crops it and answers its path.
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class, request.intent).setup().get();
        // The picker's list is the first child of the first child of its content view, which ties
        // this line to that layout.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(picker).getResultIntent();
        // Answers the original request with the picker's result, which carries the cropped file's
        // path under image_Path.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitForToast("图片上传成功");
        String id = Account.getUser().getHeader();
        // The id now set as the account's header must name a server file whose bytes equal the
        // file the picker answered.
        assertArrayEquals(Files.readAllBytes(new File(result.getStringExtra("image_Path")).toPath()), server.file(id));
        waitUntil(() -> id.equals(header()));
    }

    @Test
    public void noPermissionCancelOrEmptyFileKeepTheHeader() throws Exception {
        openMine();
        click(main, R.id.iv_header);
        // With no storage permission, the tap only shows a toast and asks for the permission.
        waitForToast("请前往设置允许存储权限，否则无法上传照片");
        // the permission is asked of the user, no picker opens
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // The queue is empty after the permission request, so no picker was opened.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        shadowOf(main.getApplication()).grantPermissions(READ);
        click(main, R.id.iv_header);
        ShadowActivity.IntentForResult request = waitForRequest();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        click(main, R.id.iv_header);
        request = waitForRequest();
        // An OK answer that points at an empty file fails the upload. The header stays 1 both on
        // the server and in Account, and the server's file count stays at 7.
        String empty = picture("empty.png", 0).getPath();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("image_Path", empty));
        waitForToast("头像上传：缺少上传文件");
        assertEquals("1", header());
        assertEquals("1", Account.getUser().getHeader());
        assertEquals(7, server.read("files").size());
    }

    private int downloadDialogs() {
        // ShadowDialog keeps every dialog shown during the test, closed ones included, so this
        // counts every download ever started, not only open ones.
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.upgrade_pb) != null) count++;
        }
        return count;
    }

    private void confirmUpgrade() {
        click(main, R.id.tv_version);
        // the home tab's progress dialogs are alert dialogs too: wait for the upgrade dialog itself
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("1. 新增告警设置\n2. 优化农场列表", shadowOf(dialog).getMessage().toString());
        // The positive button starts the download.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newerVersionIsDownloadedOnceAndRejectedWhenUnsigned() {
        openMine(READ, WRITE);
        View dot = main.findViewById(R.id.tv_upgrade_dot);
        // The dot shows only after the check has found a newer version on the server.
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        confirmUpgrade();
        // The downloaded package fails its check, so the APK is not kept under nhb/1.1.0.apk, no
        // installer is started, and exactly one download dialog was shown and has closed.
        waitForToast("安装包校验失败");
        waitUntil(() -> downloadDialogs() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "nhb/1.1.0.apk").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, downloadDialogs());

        // the server's newest version is no longer newer: the dot goes on the next resume
        JsonObject app = server.read("apps").get(1).getAsJsonObject();
        app.addProperty("versionNum", 2);
        server.put("apps", app);
        // The version check runs again on resume.
        pauseAndResume(main);
        waitUntil(() -> dot.getVisibility() == View.INVISIBLE);
        // The version entry is disabled when no newer version exists.
        assertFalse(main.findViewById(R.id.tv_version).isEnabled());
    }

    @Test
    public void missingPermissionOrPackageIsReported() {
        openMine(READ);
        // Waits until the check has enabled the version entry before opening the dialog.
        waitUntil(() -> main.findViewById(R.id.tv_version).isEnabled());
        confirmUpgrade();
        // With read but no write permission, confirming shows a toast and opens no download
        // dialog.
        waitForToast("请前往设置允许存储权限，否则无法下载文件");
        assertEquals(0, downloadDialogs());

        shadowOf(main.getApplication()).grantPermissions(WRITE);
        JsonObject app = server.read("apps").get(1).getAsJsonObject();
        // A url of 99 makes the download fail once its dialog is shown, so the count becomes 1.
        app.addProperty("url", "99");
        server.put("apps", app);
        confirmUpgrade();
        waitForToast("文件下载失败，请重试！");
        assertEquals(1, downloadDialogs());
    }
}
