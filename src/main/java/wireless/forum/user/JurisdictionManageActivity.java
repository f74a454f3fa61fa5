/*
 * Shows whether the microphone, camera and storage permissions are granted, one status label per
 * row. Every resume re-checks each permission with ContextCompat and writes a granted or denied
 * label into the matching row. Tapping any row opens the system settings page for this app, and
 * the next resume then shows any change made there.
 */
package wireless.forum.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class JurisdictionManageActivity extends CzinfoBaseActivity {

    @BindView(R.id.photo_des)
    TextView photoDes;
    @BindView(R.id.voice_des)
    TextView voiceDes;
    @BindView(R.id.camera_des)
    TextView cameraDes;
    @BindView(R.id.state_des)
    TextView stateDes;

    /**
     * Only these four permissions are checked; the two storage entries share the photo row.
     */
    String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO, //麦克风
            Manifest.permission.CAMERA,//相机权限
            Manifest.permission.READ_EXTERNAL_STORAGE,//文件存储/媒体存储权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE //文件存储/媒体存储权限
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_jurisdiction_manage);
        ButterKnife.bind(this);
        setTitle("我的授权");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is re-read on every resume, not only on create, so a return from the settings
        // screen refreshes the labels.
        initView();
    }

    private void initView() {
        for (String permission : permissions){
            boolean isGrant = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            setDes(permission, isGrant);
        }
    }

    /**
     * Read and write storage both set photoDes, and WRITE_EXTERNAL_STORAGE comes later in the
     * array, so its result is the one left showing: read granted with write denied shows the
     * denied label.
     */
    private void setDes(String permission, boolean isGrant){
        if (permission.equals(Manifest.permission.RECORD_AUDIO)){
            voiceDes.setText(isGrant ? "已允许 >" : "未允许 >");
        }else if (permission.equals(Manifest.permission.CAMERA)){
            cameraDes.setText(isGrant ? "已允许 >" : "未允许 >");
        }else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
            photoDes.setText(isGrant ? "已允许 >" : "未允许 >");
        }else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            photoDes.setText(isGrant ? "已允许 >" : "未允许 >");
        }
    }

    /**
     * stateDes gets no status text in setDes; like the other three rows, it only opens settings.
     */
    @OnClick({R.id.state_des, R.id.photo_des, R.id.camera_des, R.id.voice_des})
    public void onViewClicked(View view) {
        gotoSet();
    }

    private void gotoSet(){
        // Opens the system details page for this app's own package, where the user grants or
        // revokes permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
