/*
 * Loads operating content configured per position, such as the floating ad of the forum channel
 * ("index_floating"). Kept as an Ioc singleton.
 */
package net.duohuo.magappx.common.service;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.dataview.model.PicAd;

import java.util.List;

public class ConfigService {

    public static final String AD_URL = "https://api.example/api/v1/config/ad";

    /**
     * Hands task the ads of position (each with its pictures and link), or null when they
     * could not be loaded.
     */
    public void loadAd(String position, final Task<List<PicAd>> task) {
        Net.url(AD_URL).param("position", position).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                JSONArray list = result.success() ? result.getList() : null;
                task.onResult(list == null ? null : list.toJavaList(PicAd.class));
            }

            @Override
            public void onError() {
                super.onError();
                task.onResult(null);
            }
        });
    }
}
