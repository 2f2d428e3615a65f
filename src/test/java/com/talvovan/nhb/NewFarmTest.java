/*
 * Drives the new-farm flow under Robolectric and checks both the rows the test server stores and
 * what the farm tab then shows. The flow starts from the farm tab's add button or a row of the
 * farm list, goes through the template picker and ends in the customize screen. customize is the
 * shared step: it takes the intent the previous screen started, launches the picker with it,
 * checks the entries, taps one and returns the customize screen that tap started. last reads the
 * newest row of a server table, so each check on it must follow the save that wrote it.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talvovan.nhb.bean.LocalFarm;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.view.activity.CustomizeFarmActivity;
import com.talvovan.nhb.view.activity.MainActivity;
import com.talvovan.nhb.view.activity.NewFarmActivity;
import com.wildma.pictureselector.PictureSelectActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Templates and the custom entry; a farm created with a name (and photo). */
public class NewFarmTest extends AppTest {

    /** NewFarmActivity as the activity started it; checks its templates and taps one. */
    static CustomizeFarmActivity customize(Activity from, int position) {
        // The picker must be the very screen the caller just started, and it is launched with that
        // same intent.
        Intent intent = waitForStarted(from);
        assertEquals(NewFarmActivity.class.getName(), intent.getComponent().getClassName());
        NewFarmActivity newFarm = launch(NewFarmActivity.class, intent);
        RecyclerView rv = newFarm.findViewById(R.id.rv);
        // Templates load asynchronously, so the wait covers both the adapter and all five rows:
        // four templates, then the custom entry at index 4.
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == 5);
        assertEquals("鱼塘", FarmTest.text(rv, 0, R.id.tv));
        assertEquals("养牛场", FarmTest.text(rv, 3, R.id.tv));
        assertEquals("自定义", FarmTest.text(rv, 4, R.id.tv));
        FarmTest.tap(rv, position);
        // Tapping an entry must close the picker as well as start the next screen.
        assertTrue(newFarm.isFinishing());
        return launch(CustomizeFarmActivity.class, waitForStarted(newFarm));
    }

    private static JsonObject last(String table) {
        // The last element is taken as the newest row; an empty table would give index -1, so this
        // is used only after a save that wrote a row.
        return server.read(table).get(server.read(table).size() - 1).getAsJsonObject();
    }

    @Test
    public void templateFarmIsCreatedAndReplacesTheEmptyLayout() {
        // This account starts with no farms, which is why the empty layout is expected before
        // anything is added.
        loginAs("13800000003");
        MainActivity main = launch(MainActivity.class);
        View farmTab = FarmTest.openFarmTab(main);
        waitUntil(() -> FarmTest.visibility(farmTab, R.id.layout_empty) == View.VISIBLE);
        assertEquals(View.GONE, FarmTest.visibility(farmTab, R.id.rv));
        FarmTest.press(farmTab.findViewById(R.id.btn_add_farm));
        CustomizeFarmActivity farm = customize(main, 0);
        // The name is typed with spaces around it, and the stored name below shows the app trims
        // it before saving.
        type(farm, R.id.et_name, " 王家鱼塘 ");
        click(farm, R.id.btn_save);
        waitUntil(farm::isFinishing);
        JsonObject row = last("farms");
        assertEquals("王家鱼塘", row.get("name").getAsString());
        // Template 0 is saved with type 1, and the row belongs to the logged-in account, whose id
        // on the server is 3.
        assertEquals(1, row.get("type").getAsInt());
        assertEquals(3, row.get("userId").getAsInt());
        // The new farm is expected as the first row of a two-row list, and once the list has rows
        // it replaces the empty layout.
        assertEquals("王家鱼塘", FarmTest.text(FarmTest.rows(farmTab, R.id.rv, 2), 0, R.id.tv));
        assertEquals(View.VISIBLE, FarmTest.visibility(farmTab, R.id.rv));
        assertEquals(View.GONE, FarmTest.visibility(farmTab, R.id.layout_empty));
    }

    @Test
    public void customFarmNeedsNameAndUploadedPhoto() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        View farmTab = FarmTest.openFarmTab(main);
        // This account already has farms; tapping position 2 of the three-row list is the path
        // into the picker here, as the customize call below requires.
        FarmTest.tap(FarmTest.rows(farmTab, R.id.rv, 3), 2);
        CustomizeFarmActivity farm = customize(main, 4);
        // The name is checked before the photo, so each toast appears only once the field before
        // it is filled.
        click(farm, R.id.btn_save);
        waitForToast("请输入农场名称");
        type(farm, R.id.et_name, "张三鱼塘");
        click(farm, R.id.btn_save);
        waitForToast("请上传农场照片");

        // Without the storage permission, the tap shows a toast and starts the system permission
        // request instead of the picture selector.
        click(farm, R.id.iv_photo);
        waitForToast("请前往设置允许存储权限，否则无法上传照片");
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, waitForStarted(farm).getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(farm, R.id.iv_photo);
        Intent pick = waitForStarted(farm);
        assertEquals(PictureSelectActivity.class.getName(), pick.getComponent().getClassName());
        // An OK result with no image path is rejected with its own toast, so the app relies on the
        // path extra and not only on the result code.
        shadowOf(farm).receiveResult(pick, Activity.RESULT_OK, new Intent());
        waitForToast("请选择农场照片");
        File image = new File(farm.getCacheDir(), "my-farm.png");
        // The local image holds the bytes of the server's file 2, so the upload can be compared
        // byte for byte with what the server keeps.
        Files.write(image.toPath(), server.file("2"));
        shadowOf(farm).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_Path", image.getPath()));
        waitForToast("图片上传成功");
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) farm.findViewById(R.id.iv_photo)).getScaleType());
        JsonObject file = last("files");
        assertEquals("my-farm.png", file.get("name").getAsString());
        // The uploaded file keeps its local name, and its stored content equals the source bytes.
        assertArrayEquals(server.file("2"), server.file(file.get("id").getAsString()));

        // the server refuses a taken name; another one is created with the photo
        click(farm, R.id.btn_save);
        waitForToast("农场：已有同名农场");
        type(farm, R.id.et_name, "自家菜园");
        click(farm, R.id.btn_save);
        waitUntil(farm::isFinishing);
        JsonObject row = last("farms");
        assertEquals("自家菜园", row.get("name").getAsString());
        // The custom entry saves type 0, and the photo field holds the uploaded file's id exactly
        // as the files table has it.
        assertEquals(0, row.get("type").getAsInt());
        assertEquals(file.get("id"), row.get("photo"));
        assertEquals("自家菜园", FarmTest.text(FarmTest.rows(farmTab, R.id.rv, 4), 2, R.id.tv));
    }

    @Test
    public void failedTemplatesStillOfferTheCustomEntry() {
        // Its type is text where a number is expected, so the template list cannot be read.
        JsonObject broken = new JsonObject();
        broken.addProperty("name", "坏模板");
        broken.addProperty("type", "x");
        server.put("farmTemplates", broken);
        loginAs("13800000001");
        NewFarmActivity newFarm = launch(NewFarmActivity.class, null);
        // String.valueOf turns a missing toast into "null", so the check simply keeps waiting
        // until the prefixed error toast appears.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("农场配置："));
        RecyclerView rv = newFarm.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == 1);
        assertEquals("自定义", FarmTest.text(rv, 0, R.id.tv));
        FarmTest.tap(rv, 0);
        // Even with no templates, the custom entry passes a LocalFarm of type 0 under the BEAN
        // key.
        assertEquals(0, waitForStarted(newFarm).<LocalFarm>getParcelableExtra(Constant.IntentKey.BEAN).getType());
    }
}
