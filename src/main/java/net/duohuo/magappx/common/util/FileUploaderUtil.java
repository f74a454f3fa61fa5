/*
 * Picks the uploader for an attachment kind ("1" = post media); all kinds share FileUploader.
 */
package net.duohuo.magappx.common.util;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.view.RichContent;

public class FileUploaderUtil {

    public static FileUploader getFileUploader(String uploadType, RichContent.Pic pic) {
        return Ioc.get(FileUploader.class);
    }
}
