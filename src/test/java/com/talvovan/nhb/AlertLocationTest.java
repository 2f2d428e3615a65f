/*
 * Checks the place picker, which lists five places around the centre of the map. open grants
 * location, launches the picker, feeds a fixed position and waits until the first row shows its
 * coordinates. One test picks a place and checks the result intent; the other drags the map,
 * recentres it on the location button and cancels. Rows are read through the RecyclerView's
 * laid-out children, which is why the screen is made tall enough for all five.
 */
package com.talvovan.nhb;

import static com.talvovan.nhb.CompleteInformationTest.grantLocation;
import static com.talvovan.nhb.CompleteInformationTest.simulateLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.view.activity.AlertLocationActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Picking a place near the map's centre (on a screen tall enough for all five places). */
@Config(qualifiers = "w360dp-h1000dp")
public class AlertLocationTest extends AppTest {

    /**
     * getChildAt only covers rows that are laid out, so a row not yet shown gives null.
     */
    private static View row(Activity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(index);
    }

    private static String rowText(Activity activity, int index, int id) {
        View row = row(activity, index);
        // A missing row reads as null, so waitUntil can keep polling instead of failing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A place counts as chosen when its row shows the check image.
     */
    private static boolean marked(Activity activity, int index) {
        return row(activity, index).findViewById(R.id.iv).getVisibility() == View.VISIBLE;
    }

    /**
     * Waits for both the list to be visible and the first row to show the expected coordinates, so
     * an older list doesn't pass.
     */
    private static void waitForPlaces(Activity activity, String firstDetail) {
        waitUntil(() -> activity.findViewById(R.id.rv).getVisibility() == View.VISIBLE
                && firstDetail.equals(rowText(activity, 0, R.id.tv_detail)));
    }

    private static void touch(View map, int action, float x) {
        // Builds a single touch at height 100 px and the given x, with both times 0 and no meta
        // keys.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    /** The picker with the places around the device's position. */
    private static AlertLocationActivity open() {
        grantLocation();
        AlertLocationActivity activity = launch(AlertLocationActivity.class);
        // Confirm stays hidden until places are listed.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_confirm).getVisibility());
        simulateLocation(31.25, 120.6);
        // The first row is the position itself, written as latitude and longitude with five
        // decimals.
        waitForPlaces(activity, "北纬31.25000° 东经120.60000°");
        return activity;
    }

    @Test
    public void choosesANearbyPlaceOfTheDevicePosition() {
        AlertLocationActivity activity = open();
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_confirm).getVisibility());
        // Row 2 is the place named "东侧100米" (100 m east); the check at the end finds its longitude
        // above the device's 120.6, as the name says.
        assertEquals("东侧100米", rowText(activity, 2, R.id.tv_address));
        row(activity, 2).performClick();
        // Picking row 2 moves the mark away from row 0, the default choice.
        waitUntil(() -> marked(activity, 2) && !marked(activity, 0));
        click(activity, R.id.tv_confirm);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PoiInfo place = shadowOf(activity).getResultIntent().getParcelableExtra(Constant.IntentKey.BEAN);
        assertEquals("东侧100米", place.getName());
        assertTrue(place.location.longitude > 120.6);
    }

    @Test
    public void placesFollowTheMapCentreAndCancelReturnsNothing() {
        AlertLocationActivity activity = open();
        // Row 3 is chosen first, so the drag can be shown to reset the choice.
        row(activity, 3).performClick();

        // Dragging the map 1000 px left lists the places around its new centre, the first chosen.
        View map = activity.findViewById(R.id.view_map);
        // Moving the finger from x 1100 to x 100 drags the map 1000 px left, so the centre moves
        // east from 120.60000° to 120.60536°. That is 0.00536° for 1000 px at this zoom.
        touch(map, MotionEvent.ACTION_DOWN, 1100);
        touch(map, MotionEvent.ACTION_MOVE, 100);
        touch(map, MotionEvent.ACTION_UP, 100);
        waitForPlaces(activity, "北纬31.25000° 东经120.60536°");
        waitUntil(() -> marked(activity, 0) && !marked(activity, 3));
        // The location button brings the map back to the device's position.
        click(activity, R.id.iv_location);
        waitForPlaces(activity, "北纬31.25000° 东经120.60000°");

        click(activity, R.id.tv_cancel);
        assertTrue(activity.isFinishing());
        // Cancel finishes with RESULT_CANCELED and no data, so the caller keeps its old place.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
