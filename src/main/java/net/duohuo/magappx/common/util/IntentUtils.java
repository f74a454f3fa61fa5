/*
 * Request codes of the screens started for a result.
 */
package net.duohuo.magappx.common.util;

public class IntentUtils {
    /** @-user chooser opened by typing "@". */
    public static final int code_select_name = 4101;
    /** @-user chooser opened by the @ button. */
    public static final int code_select_name_click = 4102;
    public static final int code_image_zoom = 4103;
    public static final int code_video_delete = 4104;
    public static final int code_search_position = 4105;
    public static final int code_bg_pick = 4106;
    public static final int code_bg_came = 4107;
}
