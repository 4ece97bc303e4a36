/*
 * Flattens configured id models into parallel id and jump lists for a stratified entry, and
 * registers each model with InitializeManager under its adId.
 */
package com.norrovex.adbase.util;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.model.ADIdModel;
import com.norrovex.adbase.model.ADStratifiedEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位 id 工具
 */
public class PosIdUtils {

    /**
     * 按配置顺序生成 id 与 jump 列表，并登记到全局广告位表
     */
    public static ADStratifiedEntry generateIdsEntry(List<ADIdModel> models) {
        List<String> ids = new ArrayList<>();
        List<Number> jumps = new ArrayList<>();
        // A null list yields an entry with two empty lists; index i in ids and in jumps always
        // describes the same model.
        if (models != null) {
            for (ADIdModel model : models) {
                ids.add(model.adId);
                jumps.add(model.jump);
                InitializeManager.getInstance().addGlobalADIdModelMap(model.adId, model);
            }
        }
        return new ADStratifiedEntry(ids, jumps);
    }
}
