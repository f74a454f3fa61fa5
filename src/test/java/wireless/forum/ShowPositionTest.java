/*
 * Robolectric tests of the location picker that the article editor opens. openPicker signs in as
 * user 1, opens the editor for circle 1 through UrlSchemeProxy, taps its location field and starts
 * the picker, returning the editor and the picker in that order. places reads the names of the
 * GooglePositionItem entries the list's adapter holds. One test gives the device a GPS fix and
 * picks a nearby place. The other refuses the permission and then chooses to show no place.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import wireless.forum.forum.ShowPositionActivity;
import wireless.forum.forum.model.GooglePositionItem;

/** The location picker the article editor opens, and its place rows. */
@RunWith(RobolectricTestRunner.class)
public class ShowPositionTest extends AppTest {

    /** The editor of a signed-in user, opened as the channel's quick post does, and its picker. */
    private Activity[] openPicker() throws IOException {
        // Unlike ShowDetailTest.tabs(), an IOException from the login setup is passed to the test
        // rather than wrapped.
        Activity tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, AppStartTest.login(ShowDetailTest.USER1)).get())).get();
        UrlSchemeProxy.articlePost(tabs).circleId("1").title("城事杂谈").go();
        Activity editor = AppRun.start(ShowDetailTest.next(tabs, 1000)).get();
        editor.findViewById(R.id.location).performClick();
        Intent asked = ShowDetailTest.next(editor, 1000);
        assertEquals(ShowPositionActivity.class.getName(), asked.getComponent().getClassName());
        // The editor comes first in the array, so a test can reopen the picker from it after the
        // first picker has finished.
        return new Activity[]{editor, AppRun.start(asked).get()};
    }

    /** The places the list holds, by name, in row order. */
    static List<String> places(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter is not unwrapped, so index i is the same as the list position that
        // performItemClick takes. Entries that are not places, such as headers, are skipped.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GooglePositionItem) {
                out.add(((GooglePositionItem) adapter.getItem(i)).getName());
            }
        }
        return out;
    }

    @Test
    public void nearbyPlacesOfTheDeviceLocationArePickedForThePoster() throws IOException {
        // Location permissions are granted up front, so the picker's request succeeds without a
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2300);
        here.setLongitude(121.4730);
        // The fix is stamped with the current time, and the provider is enabled, so it is offered
        // as the last known GPS location.
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity picker = openPicker()[1];
        ListView list = picker.findViewById(R.id.listview);
        // the first use picks the default map (not Google): no place search; switching to Google searches
        assertTrue(places(list).isEmpty());
        picker.findViewById(R.id.switch_map_box).performClick();
        // the stand-in's places within 5 km, nearest first; the station 8 km off is left out
        AppRun.until(() -> places(list).equals(List.of("人民公园", "老街馄饨店", "东区体育馆")));
        assertTrue(ShowDetailTest.texts(list).containsAll(List.of("老街馄饨店", "老街3号")));

        ListAdapter adapter = list.getAdapter();
        // The place is clicked at its adapter index, which equals its list position. A null view
        // is passed, since only the position is used.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GooglePositionItem && "老街馄饨店".equals(((GooglePositionItem) adapter.getItem(i)).getName())) {
                list.performItemClick(null, i, 0);
            }
        }
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        // The result carries type 1 for a chosen place, along with its name and address.
        assertEquals(1, picked.getIntExtra("type", -1));
        assertEquals("老街馄饨店", picked.getStringExtra("name"));
        assertEquals("老街3号", picked.getStringExtra("address"));
    }

    @Test
    public void hidingTheLocationOrRefusingThePermissionEndsThePicker() throws IOException {
        Activity[] opened = openPicker();
        Activity picker = opened[1];
        // asked for the location permission; the user refuses
        ShowPositionActivity position = (ShowPositionActivity) picker;
        // The picker is handed the same result the system would deliver for a denied request with
        // request code 1.
        position.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("权限中开启地理位置权限"));
        // The dialog's positive button opens the app's details page in system settings and ends
        // the picker.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.run(50);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, ShowDetailTest.next(picker, 1000).getAction());
        assertTrue(picker.isFinishing());

        // granted, the user chooses not to show a place
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.run(900);
        // The picker is opened again from the editor kept in opened[0], now that the permissions
        // are granted.
        opened[0].findViewById(R.id.location).performClick();
        Activity again = AppRun.start(ShowDetailTest.next(opened[0], 1000)).get();
        // "hidden" closes the picker with RESULT_OK and type 0, meaning no place is shown.
        again.findViewById(R.id.hidden).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(0, shadowOf(again).getResultIntent().getIntExtra("type", -1));
    }
}
