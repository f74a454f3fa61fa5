/*
 * Outcome of uploading a set of pictures: onUploaded when all went up, onPicFail with the ones
 * that did not.
 */
package net.duohuo.magappx.common.service.file;

import net.duohuo.magappx.common.view.RichContent;

import java.util.List;

public interface UploadCallBack {
    void onUploaded();

    void onPicFail(List<RichContent.Pic> failed);
}
