/*
 * Fills a ShowPostActivity's injected fields before it is used: FileUploader and SiteConfig come
 * from Ioc, and each @Extra string comes from the launching intent. Each extra is looked up first
 * under its field name and then, only if that key is absent, under the StrUtil.camel2Underline
 * form of that name. A null or empty value is replaced by the field's default. The event hooks do
 * nothing for this activity.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.service.file.FileUploader;

/**
 * Implements the IProxy contract, so the framework's injection calls for ShowPostActivity end up
 * in this class.
 */
public class ShowPostActivity$$Proxy implements IProxy<ShowPostActivity> {

    @Override
    public void inject(Context context, final ShowPostActivity agent) {
        // siteConfig must be set here because the activity reads it in isMaxTopic without its own
        // null check.
        agent.fileUploader = Ioc.get(context, FileUploader.class);
        agent.siteConfig = Ioc.get(context, SiteConfig.class);
        // The fallback key is tried only when the exact name is missing. A key that is present
        // with a non-String value makes getStringExtra return null, which then falls through to
        // the default.
        if (agent.getIntent().hasExtra("addPicFromPick")) {
            agent.addPicFromPick = agent.getIntent().getStringExtra("addPicFromPick");
        } else {
            agent.addPicFromPick = agent.getIntent().getStringExtra(StrUtil.camel2Underline("addPicFromPick"));
        }
        // The self-assignment keeps a non-empty value, and anything null or empty becomes "false",
        // matching the activity's def and its "true".equals checks.
        if (agent.addPicFromPick != null && agent.addPicFromPick.length() > 0) {
            agent.addPicFromPick = agent.addPicFromPick;
        } else {
            agent.addPicFromPick = "false";
        }

        if (agent.getIntent().hasExtra("jumpTo")) {
            agent.jumpTo = agent.getIntent().getStringExtra("jumpTo");
        } else {
            agent.jumpTo = agent.getIntent().getStringExtra(StrUtil.camel2Underline("jumpTo"));
        }
        if (agent.jumpTo != null && agent.jumpTo.length() > 0) {
            agent.jumpTo = agent.jumpTo;
        } else {
            agent.jumpTo = "false";
        }

        if (agent.getIntent().hasExtra("addVideoFromLocal")) {
            agent.addVideoFromLocal = agent.getIntent().getStringExtra("addVideoFromLocal");
        } else {
            agent.addVideoFromLocal = agent.getIntent().getStringExtra(StrUtil.camel2Underline("addVideoFromLocal"));
        }
        if (agent.addVideoFromLocal != null && agent.addVideoFromLocal.length() > 0) {
            agent.addVideoFromLocal = agent.addVideoFromLocal;
        } else {
            agent.addVideoFromLocal = "false";
        }

        if (agent.getIntent().hasExtra("showPhotos")) {
            agent.showPhotos = agent.getIntent().getStringExtra("showPhotos");
        } else {
            agent.showPhotos = agent.getIntent().getStringExtra(StrUtil.camel2Underline("showPhotos"));
        }
        if (agent.showPhotos != null && agent.showPhotos.length() > 0) {
            agent.showPhotos = agent.showPhotos;
        } else {
            // Empty defaults mean the activity's "1".equals checks on showPhotos, showCamera and
            // showVote are simply false when those extras are absent.
            agent.showPhotos = "";
        }

        if (agent.getIntent().hasExtra("longitude")) {
            agent.longitude = agent.getIntent().getStringExtra("longitude");
        } else {
            agent.longitude = agent.getIntent().getStringExtra(StrUtil.camel2Underline("longitude"));
        }
        if (agent.longitude != null && agent.longitude.length() > 0) {
            agent.longitude = agent.longitude;
        } else {
            agent.longitude = "";
        }

        if (agent.getIntent().hasExtra("disableSwitchCircle")) {
            agent.disableSwitchCircle = agent.getIntent().getStringExtra("disableSwitchCircle");
        } else {
            agent.disableSwitchCircle = agent.getIntent().getStringExtra(StrUtil.camel2Underline("disableSwitchCircle"));
        }
        if (agent.disableSwitchCircle != null && agent.disableSwitchCircle.length() > 0) {
            agent.disableSwitchCircle = agent.disableSwitchCircle;
        } else {
            // Defaults to "0", the same value as the field's def.
            agent.disableSwitchCircle = "0";
        }

        if (agent.getIntent().hasExtra("topicTitle")) {
            agent.topicTitle = agent.getIntent().getStringExtra("topicTitle");
        } else {
            agent.topicTitle = agent.getIntent().getStringExtra(StrUtil.camel2Underline("topicTitle"));
        }
        if (agent.topicTitle != null && agent.topicTitle.length() > 0) {
            agent.topicTitle = agent.topicTitle;
        } else {
            // topicTitle has no def, yet it still becomes "" here, so onCreate can call
            // TextUtils.isEmpty and startsWith on it without a null check.
            agent.topicTitle = "";
        }

        if (agent.getIntent().hasExtra("hint")) {
            agent.hint = agent.getIntent().getStringExtra("hint");
        } else {
            agent.hint = agent.getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
        }
        if (agent.hint != null && agent.hint.length() > 0) {
            agent.hint = agent.hint;
        } else {
            // The hint falls back to the same literal as the field's def, and setData applies it
            // to the text field.
            agent.hint = "内容";
        }

        if (agent.getIntent().hasExtra("showCamera")) {
            agent.showCamera = agent.getIntent().getStringExtra("showCamera");
        } else {
            agent.showCamera = agent.getIntent().getStringExtra(StrUtil.camel2Underline("showCamera"));
        }
        if (agent.showCamera != null && agent.showCamera.length() > 0) {
            agent.showCamera = agent.showCamera;
        } else {
            agent.showCamera = "";
        }

        if (agent.getIntent().hasExtra("circle_id")) {
            agent.circle_id = agent.getIntent().getStringExtra("circle_id");
        } else {
            agent.circle_id = agent.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));
        }
        if (agent.circle_id != null && agent.circle_id.length() > 0) {
            agent.circle_id = agent.circle_id;
        } else {
            // An empty circle_id makes loadAllTopic return early and is sent as-is in the
            // loadClassType and toPost requests.
            agent.circle_id = "";
        }

        if (agent.getIntent().hasExtra("type")) {
            agent.type = agent.getIntent().getStringExtra("type");
        } else {
            agent.type = agent.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
        }
        if (agent.type != null && agent.type.length() > 0) {
            agent.type = agent.type;
        } else {
            agent.type = "";
        }

        if (agent.getIntent().hasExtra("circleTitle")) {
            agent.circleTitle = agent.getIntent().getStringExtra("circleTitle");
        } else {
            agent.circleTitle = agent.getIntent().getStringExtra(StrUtil.camel2Underline("circleTitle"));
        }
        if (agent.circleTitle != null && agent.circleTitle.length() > 0) {
            agent.circleTitle = agent.circleTitle;
        } else {
            agent.circleTitle = "";
        }

        if (agent.getIntent().hasExtra("token")) {
            agent.token = agent.getIntent().getStringExtra("token");
        } else {
            agent.token = agent.getIntent().getStringExtra(StrUtil.camel2Underline("token"));
        }
        if (agent.token != null && agent.token.length() > 0) {
            agent.token = agent.token;
        } else {
            agent.token = "";
        }

        if (agent.getIntent().hasExtra("predata")) {
            agent.predata = agent.getIntent().getStringExtra("predata");
        } else {
            agent.predata = agent.getIntent().getStringExtra(StrUtil.camel2Underline("predata"));
        }
        if (agent.predata != null && agent.predata.length() > 0) {
            agent.predata = agent.predata;
        } else {
            agent.predata = "";
        }

        if (agent.getIntent().hasExtra("contentId")) {
            agent.contentId = agent.getIntent().getStringExtra("contentId");
        } else {
            agent.contentId = agent.getIntent().getStringExtra(StrUtil.camel2Underline("contentId"));
        }
        if (agent.contentId != null && agent.contentId.length() > 0) {
            agent.contentId = agent.contentId;
        } else {
            // Forcing "" instead of null keeps every TextUtils.isEmpty(contentId) branch in the
            // activity on the new-post path when no id is given.
            agent.contentId = "";
        }

        if (agent.getIntent().hasExtra("addPicFromCamera")) {
            agent.addPicFromCamera = agent.getIntent().getStringExtra("addPicFromCamera");
        } else {
            agent.addPicFromCamera = agent.getIntent().getStringExtra(StrUtil.camel2Underline("addPicFromCamera"));
        }
        if (agent.addPicFromCamera != null && agent.addPicFromCamera.length() > 0) {
            agent.addPicFromCamera = agent.addPicFromCamera;
        } else {
            agent.addPicFromCamera = "false";
        }

        if (agent.getIntent().hasExtra("topicContentStr")) {
            agent.topicContentStr = agent.getIntent().getStringExtra("topicContentStr");
        } else {
            agent.topicContentStr = agent.getIntent().getStringExtra(StrUtil.camel2Underline("topicContentStr"));
        }
        if (agent.topicContentStr != null && agent.topicContentStr.length() > 0) {
            agent.topicContentStr = agent.topicContentStr;
        } else {
            agent.topicContentStr = "";
        }

        if (agent.getIntent().hasExtra("addVideoFromCamera")) {
            agent.addVideoFromCamera = agent.getIntent().getStringExtra("addVideoFromCamera");
        } else {
            agent.addVideoFromCamera = agent.getIntent().getStringExtra(StrUtil.camel2Underline("addVideoFromCamera"));
        }
        if (agent.addVideoFromCamera != null && agent.addVideoFromCamera.length() > 0) {
            agent.addVideoFromCamera = agent.addVideoFromCamera;
        } else {
            agent.addVideoFromCamera = "false";
        }

        if (agent.getIntent().hasExtra("latitude")) {
            agent.latitude = agent.getIntent().getStringExtra("latitude");
        } else {
            agent.latitude = agent.getIntent().getStringExtra(StrUtil.camel2Underline("latitude"));
        }
        if (agent.latitude != null && agent.latitude.length() > 0) {
            agent.latitude = agent.latitude;
        } else {
            agent.latitude = "";
        }

        if (agent.getIntent().hasExtra("showVote")) {
            agent.showVote = agent.getIntent().getStringExtra("showVote");
        } else {
            agent.showVote = agent.getIntent().getStringExtra(StrUtil.camel2Underline("showVote"));
        }
        if (agent.showVote != null && agent.showVote.length() > 0) {
            agent.showVote = agent.showVote;
        } else {
            agent.showVote = "";
        }

    }

    /**
     * No events are bound for this activity, so both event hooks are empty.
     */
    @Override
    public void injectEvent(final ShowPostActivity agent) {
    }

    @Override
    public void unInjectEvent(final ShowPostActivity agent) {
    }
}
