/*
 * Lets the user pick a location to return to the caller, or choose to hide it. After location
 * permission is granted, init() builds the list: with a Google key and map choice 1 it queries
 * Google Places nearby search and parses the results through buildList(). Otherwise it uses a
 * local adapter that does no paging. The map choice lives in AppPreference.mapMakers and is
 * persisted. The header's switch toggles it and rebuilds the list, and the choice is made once on
 * first use.
 */
package wireless.forum.forum;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.OnClickUtil;
import net.duohuo.magappx.common.util.PermissionChecker;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.dataview.ShowPositionDataView;
import wireless.forum.forum.dataview.ShowSelectDataView;
import wireless.forum.forum.model.GooglePositionItem;
import wireless.forum.utils.AppPreference;

public class ShowPositionActivity extends CzinfoBaseActivity implements DataPage.DataBuilder {
    @BindView(R.id.listview)
    MagListView listV;
    TextView cityV;
    View cityLineV;
    View hiddenV;
    private AppPreference appPreference;
    View searchBoxV;
    private String default_use_baidu;
    private String googleMapKey;
    private boolean hasGoogleMapKey = false;
    private View switchMapBoxV;
    private TextView switchMapV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("选择地理位置");
        listV.setBackgroundResource(R.color.grey_bg);
        default_use_baidu = getResources().getString(R.string.default_use_baidu);
        googleMapKey = getResources().getString(R.string.googleMapKey);

        // An empty key string disables Google listing entirely; then mapMakers is never set here
        // and init() always takes the local branch.
        hasGoogleMapKey = !TextUtils.isEmpty(googleMapKey);

        appPreference = Ioc.get(AppPreference.class);

        View head = LayoutInflater.from(this).inflate(R.layout.show_post_head, null);
        cityV = (TextView) head.findViewById(R.id.city);
        cityLineV = head.findViewById(R.id.cityline);
        hiddenV = head.findViewById(R.id.hidden);
        searchBoxV =  head.findViewById(R.id.search_box);
        listV.addHeaderView(head);
        switchMapBoxV = head.findViewById(R.id.switch_map_box);
        switchMapV = (TextView) head.findViewById(R.id.switch_map);

        // A value of 0 means no map choice was stored yet. The first time, with a key present,
        // default_use_baidu "1" picks 2, and anything else picks 1, which selects the Google
        // listing in init(). The choice is committed so later visits keep it.
        if (appPreference.mapMakers == 0 &&hasGoogleMapKey) {

            if ("1".equals(default_use_baidu)) {
                appPreference.mapMakers = 2;
            } else {
                appPreference.mapMakers = 1;
            }
            switchMapBoxV.setVisibility(View.VISIBLE);
            appPreference.commit();
        }

        getPermission();

    }

    /**
     * Wires the header and list handlers; it runs on every init(), so switching maps replaces the
     * listeners on the same views.
     */
    private void setListener(final DataPageAdapter adapter) {
        cityLineV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Returns type 0 with result code -1, which is RESULT_OK, so the caller knows no location
        // should be shown.
        hiddenV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("type", 0);
                setResult(-1, data);
                finish();
            }
        });

        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked place goes back to the poster as type 1 with its name and address.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof GooglePositionItem) {
                    Intent data = new Intent();
                    data.putExtra("type", 1);
                    data.putExtra("name", ((GooglePositionItem) item).getName());
                    data.putExtra("address", ((GooglePositionItem) item).getVicinity());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        searchBoxV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The switch text names the other map: with mapMakers 1 it shows the Baidu name, with 2
        // the Google name.
        if (hasGoogleMapKey) {
            switchMapBoxV.setVisibility(View.VISIBLE);
            switchMapV.setText(getString(appPreference.mapMakers == 1 ? R.string.baidu_map_name : R.string.google_map_name));
            switchMapBoxV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps that come too quickly after the previous one, so a double tap
                    // does not toggle twice and rebuild the list twice.
                    if (OnClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Flips 1 to 2 or 2 to 1, saves it, and reruns init() so the list reflects the
                    // new map at once.
                    appPreference.mapMakers = appPreference.mapMakers == 1 ? 2 : 1;
                    switchMapV.setText(getString(appPreference.mapMakers == 1 ? R.string.baidu_map_name : R.string.google_map_name));
                    appPreference.commit();
                    init();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    private void getPermission() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);

        // Builds the list right away when permission is already held; otherwise the outcome
        // arrives in onRequestPermissionsResult().
        if (mPermissionChecker.hasLocationPermission(PERMISSION_REQUEST_CODE)) {
            init();
        }

    }

    /**
     * Chooses the list source from the key and the stored map choice, then attaches a single-page
     * adapter and hides the list's load-more footer.
     */
    public void init() {
        if (hasGoogleMapKey && appPreference.mapMakers == 1) {
            cityLineV.setVisibility(View.GONE);
            DataPageAdapter adapter = new DataPageAdapter(this, "https://maps.googleapis.com/maps/api/place/nearbysearch/json", GooglePositionItem.class, ShowPositionDataView.class);
            // Nearby search uses a radius of 5000 metres and the configured key; buildList() turns
            // each response into items.
            adapter.param("radius", 5000);
            adapter.param("key", googleMapKey);
            adapter.singlePage();
            adapter.setDataBuilder(this);
            initLocation(adapter);
            setListener(adapter);
            listV.setAdapter(adapter);
        } else {
            // Refresh and next are overridden, so this adapter does not fetch pages itself. A
            // pull-to-refresh only closes the list's refresh state.
            DataPageAdapter adapter = new DataPageAdapter(this, "", "show_select_position") {

                @Override
                public void refresh() {
                    listV.onTopBack(true, "");
                }

                @Override
                public void next() {

                }
            };
            adapter.setDataView("show_select_position", ShowSelectDataView.class);
            adapter.singlePage();
            initInLandLocation(adapter);
            setListener(adapter);
            listV.setAdapter(adapter);
        }
        listV.hideMoreView();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Any other request code, or any denied permission, shows the explanation dialog. Both
        // choices end the activity; the positive button first opens this app's system settings
        // page.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            init();
        } else {
            IDialog iDialog = Ioc.get(IDialog.class);
            String name = Ioc.getApplicationContext().getString(R.string.app_name);
            iDialog.showDialog(getActivity(), "权限申请", "在设置-应用-" + name + "-权限中开启地理位置权限,以正常使用定位功能", new DialogCallBack() {

                @Override
                public void onClick(int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Opening settings can fail on some devices; the exception is printed and
                        // the activity still finishes.
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    finish();

                }

            });
        }
    }

    /**
     * True only if no result is PERMISSION_DENIED: {GRANTED, GRANTED} gives true, {GRANTED,
     * DENIED} gives false, and an empty array gives true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lists the places near the device's location; without a known location the list stays empty.
     */
    private void initLocation(DataPageAdapter adapter) {
        Location location = lastLocation();
        if (location != null) {
            adapter.param("location", location.getLatitude() + "," + location.getLongitude());
            adapter.next();
        }
    }

    /**
     * Names the device's city in the header, from the platform's geocoder.
     */
    private void initInLandLocation(DataPageAdapter adapter) {
        Location location = lastLocation();
        if (location == null || !Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                cityV.setText(addresses.get(0).getLocality());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The newest location any enabled provider knows; null when none knows one.
     */
    @SuppressWarnings("MissingPermission")
    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Parses the Google response's results array into items. A parse error or failed result leaves
     * the field as it was, so the previous list is returned again. Only when nothing was ever
     * parsed does an empty list come back.
     */
    @Override
    public List buildList(Result result, int page) {
        if (result.success()) {
            try {
                googlePositionItems = JSON.parseArray(result.json().getString("results"), GooglePositionItem.class);
            } catch (Exception e) {
            }
        }
        if (googlePositionItems == null) {
            googlePositionItems = new ArrayList<>();
        }
        return googlePositionItems;
    }

    /**
     * Shared between calls of buildList(), which reads and replaces it.
     */
    List<GooglePositionItem> googlePositionItems;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search-position result is passed back to this screen's caller, after
        // which this screen closes.
        if (resultCode != RESULT_OK) return;
        if (requestCode == IntentUtils.code_search_position) {
            setResult(-1, data);
            finish();
        }
    }
}
