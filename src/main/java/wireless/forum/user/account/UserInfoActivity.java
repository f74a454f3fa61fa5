/*
 * Shows the signed-in user's profile: nickname, gender, avatar, face-verification state, and the
 * review state of the nickname and avatar. getUserInfo reloads everything on each onResume and
 * caches the gender for the gender editor. Tapping the avatar checks camera and media permissions,
 * then offers a camera or gallery pick with cropping into a temporary cache file. takeSuccess
 * previews the cropped image, uploads it and refetches the profile. The other rows open edit
 * screens or show dialogs about the review state.
 */
package wireless.forum.user.account;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gaof.premission.PermissionManager;
import com.gaof.premission.annotation.IPermission;
import com.gaof.premission.dialog.AppSettingDialog;
import com.gaof.premission.listener.PermissionCallback;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.BaseTakePhotoActivity;
import wireless.forum.bean.PopListBean;
import wireless.forum.user.face.AuthenticationInfoActivity;
import wireless.forum.user.popwindow.AuditPop;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.TakePhotoUtils;
import wireless.forum.views.pop.SelectListPopWindow;

public class UserInfoActivity extends BaseTakePhotoActivity implements PermissionCallback {
    @BindView(R.id.nickName)
    TextView nickNameT;
    @BindView(R.id.pic)
    FrescoImageView picI;
    @BindView(R.id.gender)
    TextView genderT;

    @BindView(R.id.auth_flag)
    TextView authFlg;
    @BindView(R.id.auth_flag_image)
    ImageView authFlgImage;

    @BindView(R.id.name_audit)
    ImageView nameAudit;
    @BindView(R.id.name_audit_fail)
    ImageView nameAuditFail;
    @BindView(R.id.pic_audit)
    ImageView picAudit;
    @BindView(R.id.pic_audit_fail)
    ImageView picAuditFail;
    String name;
    /**
     * Holds the gender from the last profile fetch and is passed to the gender editor. It stays 0
     * until the first fetch succeeds.
     */
    int gender;
    /**
     * Created on first use and reused after that, so its callback and items are set up only once.
     */
    private SelectListPopWindow mTakePhotoPop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("个人信息");
        // The modify_notify view is visible only when the caller passes showModify as true.
        findViewById(R.id.modify_notify).setVisibility(getIntent().getBooleanExtra("showModify", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, so changes made in the name, gender or authentication
        // screens appear when the user comes back.
        getUserInfo();
    }

    private void getUserInfo(){
        Net net = new Net();
        net.setUrl("https://forum-api.example/api/v1/user/my");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject rData = result.getRData();
                    nickNameT.setText(SafeJsonUtil.getString(rData,"nickname"));
                    Integer AuthFlag = SafeJsonUtil.getInteger(rData, "face_verified_confirmed");
                    gender=SafeJsonUtil.getInteger(rData,"gender");
                    genderT.setText(CZUtil.getGenderText(gender));
                    // A face_verified_confirmed value of 0 shows "未认证" with its image. Any other
                    // value counts as verified. onViewClicked later checks this label text.
                    if (AuthFlag == 0) {
                        authFlg.setText("未认证");
                        authFlgImage.setVisibility(View.VISIBLE);
                    } else {
                        authFlg.setText("已认证");
                        authFlgImage.setVisibility(View.GONE);
                    }
                    picI.loadView(SafeJsonUtil.getString(rData,"display_avatar"),R.drawable.icon_user_logo,true);
                    // Both review flags use the same code: 1 means under review, 2 means rejected,
                    // and any other value hides both markers.
                    int is_nickname_checked=SafeJsonUtil.getInteger(rData,"is_nickname_checked");
                    int is_avatar_checked=SafeJsonUtil.getInteger(rData,"is_avatar_checked");
                    if (is_nickname_checked==1){
                        //审核中
                        nameAudit.setVisibility(View.VISIBLE);
                        nameAuditFail.setVisibility(View.GONE);
                    }else if (is_nickname_checked==2){
                        //审核失败
                        nameAudit.setVisibility(View.GONE);
                        nameAuditFail.setVisibility(View.VISIBLE);
                    }else {
                        nameAudit.setVisibility(View.GONE);
                        nameAuditFail.setVisibility(View.GONE);
                    }
                    if (is_avatar_checked==1){
                        //审核中
                        picAudit.setVisibility(View.VISIBLE);
                        picAuditFail.setVisibility(View.GONE);
                    }else if (is_avatar_checked==2){
                        //审核失败
                        picAudit.setVisibility(View.GONE);
                        picAuditFail.setVisibility(View.VISIBLE);
                    }else {
                        picAudit.setVisibility(View.GONE);
                        picAuditFail.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * The annotation uses the same request code, 10010, that this method passes when asking for
     * permissions.
     */
    @IPermission(10010)
    private void showTakePhotoPop() {
        // From API 33, media reads use READ_MEDIA_IMAGES and READ_MEDIA_VIDEO. Older versions ask
        // for external storage read and write instead. Camera is required either way.
        if (Build.VERSION.SDK_INT >= 33){
            if (PermissionManager.hasPermission(this, Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO)) {
                // The item order here makes the first entry "拍照" (camera). An item whose id is "0"
                // captures a photo and any other id opens the gallery. Both crop into a fresh
                // temporary file URI.
                if (mTakePhotoPop == null) {
                    mTakePhotoPop = new SelectListPopWindow(mActivity);
                    mTakePhotoPop.setCallBack(new SelectListPopWindow.ICallBack() {
                        @Override
                        public void onClick(PopListBean bean) {
                            if ("0".equals(bean.getId())) {
                                getTakePhoto().onPickFromCaptureWithCrop(getTempUri(mActivity), TakePhotoUtils.getCropOptions());
                            } else {
                                getTakePhoto().onPickFromGalleryWithCrop(getTempUri(mActivity), TakePhotoUtils.getCropOptions());
                            }
                        }
                    });
                    mTakePhotoPop.setData(new String[]{"拍照", "相册"});
                }
                mTakePhotoPop.show();
            } else {
                // If any permission is missing, the user is asked for all three, and the menu is
                // not shown on this call.
                PermissionManager.requestPermissions(this, "需要开启相关权限",
                        10010,
                        Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO);
            }
        }else {
            if (PermissionManager.hasPermission(this, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (mTakePhotoPop == null) {
                    mTakePhotoPop = new SelectListPopWindow(mActivity);
                    mTakePhotoPop.setCallBack(new SelectListPopWindow.ICallBack() {
                        @Override
                        public void onClick(PopListBean bean) {
                            if ("0".equals(bean.getId())) {
                                getTakePhoto().onPickFromCaptureWithCrop(getTempUri(mActivity), TakePhotoUtils.getCropOptions());
                            } else {
                                getTakePhoto().onPickFromGalleryWithCrop(getTempUri(mActivity), TakePhotoUtils.getCropOptions());
                            }
                        }
                    });
                    mTakePhotoPop.setData(new String[]{"拍照", "相册"});
                }
                mTakePhotoPop.show();
            } else {
                PermissionManager.requestPermissions(this, "需要开启相关权限",
                        10010,
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to PermissionManager, which reports back through this activity's
        // PermissionCallback methods.
        PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A grant does nothing here, so the user taps the avatar again to get the menu.
     */
    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
        // The dialog pointing to system settings appears only when some permission was permanently
        // denied. A plain denial shows nothing.
        if (PermissionManager.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("需要请求")
                    .setNegativeButton("取消")
                    .setPositiveButton("设置")
                    .setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .build()
                    .show();
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // A cancelled or empty pick returns early, leaving the avatar unchanged.
        if (result == null || result.getImage() == null)
            return;
        // The cropped local file is shown right away as a circular preview while the upload runs.
        picI.asCircle();
        Glide.with(mActivity).load(new File(result.getImage().getPath())).into(picI);
        showProgress("上传中...");
        Net net=new Net();
        net.setUrl("https://forum-api.example/api/v1/user/upload-avatar");
        net.param("avatar",new File(result.getImage().getPath()));
        // After the upload completes, the progress indicator is hidden and the profile is
        // refetched. The avatar URL and review flags then come from the server rather than the
        // local preview.
        net.upload(new Task() {
            @Override
            public void onResult(Object data) {
                hideProgress();
                if (data instanceof Result && ((Result) data).success()) {
                    showToast("上传成功");
                } else {
                    showToast("上传失败");
                }
                getUserInfo();
            }
        });
    }

    @OnClick({R.id.name_layout, R.id.gender_layout, R.id.pic_layout, R.id.auth_flag_layout, R.id.name_audit, R.id.name_audit_fail, R.id.pic_audit, R.id.pic_audit_fail})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            //昵称修改
            case R.id.name_layout:
                intent = new Intent(getActivity(), AccountChangeNameActivity.class);
                intent.putExtra("name", nickNameT.getText().toString());
                startActivity(intent);
                break;
            //性别修改
            case R.id.gender_layout:
                intent = new Intent(getActivity(), AccountChangeSexActivity.class);
                // Sends the cached gender value, which is 0 if no fetch has succeeded yet.
                intent.putExtra("gender", gender);
                startActivity(intent);
                break;
            //修改图片
            case R.id.pic_layout:
                showTakePhotoPop();
                break;
            //点击未认证
            case R.id.auth_flag_layout:
                // The authentication screen opens only while the label set by getUserInfo reads
                // "未认证".
                if ("未认证".equals(authFlg.getText().toString())) {
                    intent = new Intent(getActivity(), AuthenticationInfoActivity.class);
                    startActivity(intent);
                }
                break;
            //昵称审核
            case R.id.name_audit:
                // The dialog quotes the nickname currently shown in the name view.
                new AuditPop(mActivity,"昵称审核中","您修改的昵称\""+nickNameT.getText().toString()+"\"正在审核中，过程中系统为您临时生成一个昵称。").show();
                break;
            //昵称审核失败
            case R.id.name_audit_fail:
                new AuditPop(mActivity,"昵称违规","您使用的昵称含有敏感词").show();
                break;
            //头像审核中
            case R.id.pic_audit:
                    new AuditPop(mActivity,"头像审核中","您修改的头像正在审核中，过程中系统为您临时使用默认头像。").show();
                    break;
            //头像审核失败
            case R.id.pic_audit_fail:
                new AuditPop(mActivity,"头像违规","您使用的头像违规").show();
                break;
        }
    }

    /**
     * Each call creates a new temporary file path and returns it as a file URI.
     */
    public static Uri getTempUri(Context context) {
        return Uri.fromFile(getTempFile(context));
    }

    /**
     * 获取缓存目录下的临时图片文件，并确保其父目录存在
     */
    public static File getTempFile(Context ctx) {
        File thisCacheDir = getSuggestCacheDir(ctx);
        //以当前毫秒时间为文件名
        File f = new File(thisCacheDir, "/temp/" + (System.currentTimeMillis()) + ".jpg");
        // The temp folder is created when it is missing, so the photo library can write into it.
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        return f;
    }

    /**
     * 获取存放照片的目录
     */
    public static File getSuggestCacheDir(Context ctx) {
        // The external cache directory can be null, for example when shared storage is
        // unavailable, so the app's internal cache is used instead.
        File cacheDir = ctx.getExternalCacheDir();
        if (cacheDir == null)
            cacheDir = ctx.getCacheDir();
        return cacheDir;
    }
}
