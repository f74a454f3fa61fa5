/*
 * Shows a map location screen that first makes sure location permission is granted and only then
 * continues setup in initView. The isWatching extra picks between two modes. Viewing a shared
 * location shows a back icon and can open an external map app. Picking a location shows a back
 * text link and a styled confirm button. startMapApp offers two external map apps in an action
 * sheet and launches the chosen one with the stored latitude, longitude, title and des.
 */
package wireless.forum.forum;

import android.Manifest;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.PositionUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.ActionSheet;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.forum.model.GpsItem;

public class ChatMapActivity extends CzinfoBaseActivity {

    @BindView(R.id.map_tips)
    TextView mapTips;
    @BindView(R.id.map_title)
    TextView mapTitle;
    @BindView(R.id.map_navigation)
    ImageView mapNavigation;
    @BindView(R.id.map_location)
    ImageView mapLocationV;
    @BindView(R.id.map_bottom)
    RelativeLayout layout;
    private double latitude;
    private double longitude;
    private String title;
    private String locationName;
    private String locationAddress;
    private boolean isWatching;
    private String des;
    private Intent intent;
    private BaiDuSDKReceiver bdsReceiver;
    private DialogFragment dialog;
    /**
     * True when the googleMapKey string resource is non-empty; in that case startMapApp shows no
     * chooser.
     */
    boolean hasGoogleMapKey = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_map);
        findViewById(R.id.blank_for_statue).setBackgroundColor(Color.parseColor("#00000000"));
        setSwipeBackEnable(false);

        hasGoogleMapKey = !TextUtils.isEmpty(getResources().getString(wireless.forum.R.string.googleMapKey));

        setNavigator();
        getPermission();

    }

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Passed to PermissionChecker and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    private void getPermission() {
        // When permission is already held, initView runs at once; otherwise setup can resume only
        // from onRequestPermissionsResult.
        if (new PermissionChecker(this).hasLocationPermission(PERMISSION_REQUEST_CODE)) {
            initView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any outcome other than this request code with every permission granted shows a toast and
        // closes the screen, so initView never runs without the grant.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            initView();
        } else {
            showToast("位置权限已被禁止");
            finish();
        }
    }

    /**
     * Returns false at the first denied entry; an empty array contains no denied entry and so
     * counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void setNavigator() {
        // Defaults to false, so a caller that sends no extra gets the picking mode with the
        // confirm button.
        isWatching = getIntent().getBooleanExtra("isWatching", false);
        findViewById(R.id.icon_navi_back).setVisibility(!isWatching ? View.GONE : View.VISIBLE);
        findViewById(R.id.navi_back_text).setVisibility(!isWatching ? View.VISIBLE : View.GONE);
        // In picking mode, ShapeUtil gives the action text a green rectangle using 5dp converted
        // to pixels. The navigator bar gets a top-to-bottom shadow that fades from
        // half-transparent black to transparent.
        if (!isWatching) {
            TextView actionV = getNavigator().getNaviActionTextV();
            ShapeUtil.shapeRect(actionV, IUtil.dip2px(getActivity(), 5), "#48BB5B");
            ShapeUtil.shapeRectShadow(findViewById(R.id.navigator_bar), "#80000000", "#00000000", 0, GradientDrawable.Orientation.TOP_BOTTOM);
            getNavigator().setActionText("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void initView() {
    }


    private void showMap(double lat, double lng) {

    }


    private void showOverlay() {
    }


    public void startMapApp() {
        // The chooser appears only when watching a location and no Google Maps key is configured;
        // in every other case the method does nothing.
        if (isWatching && !hasGoogleMapKey) {
            final ActionSheet sheet = new ActionSheet(this);
            sheet.setItems(new String[]{"高德地图", "百度地图"});
            sheet.show(this);
            sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                @Override
                public void onAction(Integer entity) {
                    try {
                        // Index 0 is the first sheet entry, handled by the com.autonavi.minimap
                        // package; any other index goes to the com.baidu.BaiduMap branch.
                        if (entity == 0) {
                            // A missing app gives a toast and returns, so no intent is sent that
                            // no installed app could handle.
                            if (!AppUtil.isAppInstall("com.autonavi.minimap")) {
                                showToast("您的手机上好像还没有安装高德地图哦~");
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=appname&poiname=" + title + "&lat=" + latitude + "&lon=" + longitude + "&dev=0"));
                            intent.setPackage("com.autonavi.minimap");
                            startActivity(intent);
                        } else {
                            if (!AppUtil.isAppInstall("com.baidu.BaiduMap")) {
                                showToast("您的手机上好像还没有安装百度地图哦~");
                                return;
                            }
                            // For this app the stored coordinates first pass through
                            // PositionUtil.convertLatLongFromGC, and the converted WgLat and WgLon
                            // values form the marker location. The other app receives latitude and
                            // longitude unchanged.
                            GpsItem gpsItem = PositionUtil.convertLatLongFromGC(false, latitude, longitude);
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("baidumap://map/marker?location=" + gpsItem.getWgLat() + "," + gpsItem.getWgLon() + "&title=" + title + "&content=" + des + "&traffic=off"));
                            startActivity(intent);
                        }
                    } catch (Exception ex) {
                        showToast("无法打开地图应用");
                    }

                }
            });
        }

    }

    private void showMapWithLocationClient() {

        // The progress dialog comes from the IDialog service resolved through Ioc and is kept in
        // the dialog field.
        dialog = Ioc.get(IDialog.class).showProgress(ChatMapActivity.this, "正在定位你的位置...");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public class BaiDuSDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();

        }
    }
}
