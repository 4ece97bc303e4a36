/*
 * Turns an SDK log entry plus the ad's request parameters into a log record ready for Gson. The
 * build flavour picks the type: Huawei app builds get ADHWLog, with revenue taken from the entry's
 * ADValue, and the others get ADGNLog, with a price looked up by position id. Both first fill the
 * shared fields through buildCommonParams, which reads the ad tag from the InitializeManager
 * singleton.
 */
package com.norrovex.game.ad.utils;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.model.ADIdModel;
import com.norrovex.adbase.model.ADValue;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.game.ad.model.ADBaseLog;
import com.norrovex.game.ad.model.ADGNLog;
import com.norrovex.game.ad.model.ADHWLog;
import com.norrovex.game.core.GameCore;

import java.math.BigDecimal;

public final class ADLogUtils {

    public static ADBaseLog getLogParams(LogEntry logEntry, AdParamsBuilder paramsBuilder) {
        // Checked on every call, so each log follows the current global flag.
        if (GameCore.GLOBAL.isHwApp()) {
            return buildHWParams(logEntry, paramsBuilder);
        } else {
            return buildGNParams(logEntry, paramsBuilder);
        }
    }

    private static ADBaseLog buildHWParams(LogEntry logEntry, AdParamsBuilder paramsBuilder) {
        ADHWLog adHWLog = new ADHWLog();
        buildCommonParams(adHWLog, logEntry, paramsBuilder);
        // The entry must carry an ADValue on this path, since its fields are read directly.
        ADValue adValue = logEntry.getAdValue();
        adHWLog.currencyCode = adValue.currencyCode;
        adHWLog.precisionType = adValue.precisionType;
        adHWLog.valueMicros = adValue.valueMicros;
        //广告的估算收入，单位是金额，ADValue 中的字段提示单位为：currencyCode
        BigDecimal bigDecimal = new BigDecimal(adValue.valueMicros);
        BigDecimal divisor = new BigDecimal(1000000);
        // Division without a scale is exact here: dividing by a power of ten always terminates, so
        // it cannot throw for a non-terminating result. For example, 1500000 micros gives 1.5.
        BigDecimal priceDecimal = bigDecimal.divide(divisor);
        double price = priceDecimal.doubleValue();
        // The value passes through double and back as the double's shortest decimal form, so no
        // binary noise is added; truncating to 6 places keeps whole micros. For example, 1234567
        // micros gives 1.234567, 1 micro gives 0.000001, and 2000000 gives "2" after the
        // trailing zeros are stripped.
        BigDecimal decimal = BigDecimal.valueOf(price);
        adHWLog.value = decimal.setScale(6, BigDecimal.ROUND_DOWN).stripTrailingZeros().toEngineeringString();
        return adHWLog;
    }

    private static ADBaseLog buildGNParams(LogEntry logEntry, AdParamsBuilder paramsBuilder) {
        ADGNLog adGNLog = new ADGNLog();
        buildCommonParams(adGNLog, logEntry, paramsBuilder);
        // The price comes from the id model registered for this position id; when none is found,
        // the field keeps its default of 0.
        ADIdModel adIdModel = InitializeManager.getInstance().getADIdModel(logEntry.getPosId());
        if (adIdModel != null) {
            adGNLog.price = adIdModel.v;
        }
        return adGNLog;
    }

    private static void buildCommonParams(ADBaseLog baseLog, LogEntry logEntry, AdParamsBuilder paramsBuilder) {
        baseLog.adTag = InitializeManager.getInstance().getADTag();
        baseLog.event = logEntry.getLogKey().getValue();
        baseLog.adType = paramsBuilder.getAdType().name();
        baseLog.adVendor = logEntry.getVendorType();
        baseLog.posId = logEntry.getPosId();
        baseLog.platformId = logEntry.getPlatformId();
        baseLog.slot = paramsBuilder.getSlotId();
        // Copied for in-process use only; these two fields carry the entry's error code and
        // message.
        baseLog.code = logEntry.getCode();
        baseLog.msg = logEntry.getMsg();
    }
}
