/*
 * Holds the ad SDK's process-wide state in a lazily created singleton that init fills from an
 * ADSDKBuilder. init starts the vendor loader, then loads a stratified ad-id config, taken from
 * storage through ADSPUtils when present and otherwise read from the assets file and saved.
 * setStrategy turns that config into per-placement id entries that the getters hand out, and
 * setStratifiedStrategy can replace the config later. Most getters read the builder, so init must
 * run before them; the manager also shares one cached thread pool and one main-thread Handler.
 */
package com.norrovex.adbase;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrovex.adbase.builder.ADSDKBuilder;
import com.norrovex.adbase.builder.IVendor;
import com.norrovex.adbase.loader.ADVendorLoaderImpl;
import com.norrovex.adbase.loader.IADVendorLoader;
import com.norrovex.adbase.model.ADIdModel;
import com.norrovex.adbase.model.ADStratifiedEntry;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.PledgeEntry;
import com.norrovex.adbase.type.ADStrategy;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.type.ADVendorType;
import com.norrovex.adbase.util.ADLog;
import com.norrovex.adbase.util.ADSPUtils;
import com.norrovex.adbase.util.PosIdUtils;
import com.norrovex.adbase.util.StarryUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理器-初始化
 */
public class InitializeManager {


    /**
     * Default log tag, replaced by the config's adTag whenever setStrategy runs with a non-empty
     * one.
     */
    private String TAG = "app-default";

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private volatile static InitializeManager instance = null;

    //广告注册配置
    private ADSDKBuilder mADSDKBuilder;
    //广告注册管理
    private IADVendorLoader mIADVendorLoader;

    //广告id表(分层)
    private ADStratifiedModel mAdStratifiedModel;

    //分层策略特指广告ids
    private ADStratifiedEntry mSplashIdsEntry;
    private ADStratifiedEntry mBannerIdsEntry;
    private ADStratifiedEntry mDialogIdsEntry;
    private ADStratifiedEntry mOfferWallIdsEntry;
    private ADStratifiedEntry mInsertScreenIdsEntry;
    private ADStratifiedEntry mInsertPopIdsEntry;
    private ADStratifiedEntry mVideoIdsEntry;

    //线程池
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    //Handler
    private  final Handler mHandler = new Handler(Looper.getMainLooper());

    //广告配置默认文件名
    private final static String AD_LOCAL_CONFIG_FILE_NAME = "ad_configs.json";
    /**
     * Fixed string returned by getASdkVersion.
     */
    private final static String AD_SDK_VERSION = "1.2.0";
    private Context mContext;

    //广告id全局表
    private HashMap<String, ADIdModel> mGlobalADIdModels;



    private InitializeManager(){}

    public static InitializeManager getInstance() {
        if (instance == null) {
            synchronized(InitializeManager.class){
                if(instance == null){
                    instance = new InitializeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters here. mContext and mADSDKBuilder must be set before initADConfig, which reads
     * storage through mContext and the strategy from the builder. The id map must also exist
     * before addGlobalADIdModelMap is called. Calling init again replaces the map, dropping any id
     * models added earlier.
     */
    public void init(ADSDKBuilder builder){
        mADSDKBuilder = builder;
        mContext = builder.getContext();
        mGlobalADIdModels = new HashMap<>();
        //Log打印
        ADLog.setLogToggle(builder.isDebug());
        //初始化 广告sdk
        mIADVendorLoader = new ADVendorLoaderImpl();
        //各家sdk 初始化
        mIADVendorLoader.initSDK(builder.getContext(), mADSDKBuilder);
        //配置列表（sp配置优先，assets默认配置兜底）
        initADConfig();
    }

    /**
     * 广告配置（优先取sp中，其次assets目录下，兜底）
     */
    private void initADConfig(){
        // A stored config wins; it only rebuilds the entries and is not saved again.
        ADStratifiedModel store = getADStratifiedEntry();
        mAdStratifiedModel = store;
        if(store != null){
            setStrategy(mADSDKBuilder.getStrategy());
        }else{
            // Fallback: parse the bundled assets JSON; if that yields null, requireNonNull throws
            // a NullPointerException and init fails.
            ADStratifiedModel model = StarryUtils.getAssetsJsonModel(mContext, AD_LOCAL_CONFIG_FILE_NAME);
            mAdStratifiedModel = model;
            Objects.requireNonNull(model, "Assets adConfig json fail : " + AD_LOCAL_CONFIG_FILE_NAME);
            // Saving the assets model means the next start takes the stored branch.
            setStratifiedStrategyInner(mContext, model);
            ADLog.d("Assets adConfig json init success");
        }
    }

    public void setStrategy(ADStrategy strategy){
        // Only STRATIFIED_PRIORITY builds entries; any other strategy leaves every entry as it
        // was, which is null on a first run.
        switch (strategy){
            case STRATIFIED_PRIORITY://分层按优先级排序
                mSplashIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.splashIds);
                mBannerIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.bannerIds);
                mVideoIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.videoIds);
                mInsertScreenIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.insertScreenIds);
                mInsertPopIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.insertPopIds);
                mDialogIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.dialogIds);
                mOfferWallIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.offerWallsIds);
                TAG = TextUtils.isEmpty(mAdStratifiedModel.adTag) ? TAG : mAdStratifiedModel.adTag;
                ADLog.v("------ 分层广告接口 => " + new Gson().toJson(mAdStratifiedModel));
                break;
            default:
        }
    }

    /**
     * Public way to swap the config at runtime: the new model overwrites the stored one and the
     * entries are rebuilt, while a null model is ignored.
     */
    public void setStratifiedStrategy(Context context, ADStratifiedModel model){
        setStratifiedStrategyInner(context, model);
    }

    private void setStratifiedStrategyInner(Context context, ADStratifiedModel model){
        if (model == null) return;
        mAdStratifiedModel = model;
        // Same key that getADStratifiedEntry reads back.
        ADSPUtils.getInstance(context).putObject("stratified_ad_config", model);
        setStrategy(mADSDKBuilder.getStrategy());
    }

    /**
     * Returns the app id of the first vendor whose type matches, or null when init has not run or
     * no vendor matches.
     */
    public String getAppId(ADVendorType vendorType){
        if(mADSDKBuilder == null){
            return null;
        }
        List<IVendor> vendors =  mADSDKBuilder.getVendors();
        for (IVendor vendor: vendors){
            if(vendor.getVendorType() == vendorType)
                return vendor.getAppId();
        }
        return null;
    }

    /**
     * Returns {width, height} for the first vendor of the given type; banner and dialog sizes
     * follow screen orientation, so a portrait banner gives {getBannerWidth, getBannerHeight}.
     * Other ad types hit the empty default, and the result is null.
     */
    public int[] getADTypeWH(ADVendorType vendorType,
                             ADType adType){
        if(mADSDKBuilder == null){
            return null;
        }
        List<IVendor> vendors =  mADSDKBuilder.getVendors();
        for (IVendor vendor: vendors){
            if(vendor.getVendorType() == vendorType){
                switch (adType){
                    case BANNER:
                        return isScreenVertical() ?
                                new int[]{vendor.getBannerWidth(), vendor.getBannerHeight()} :
                                new int[]{vendor.getBannerLandscapeWidth(), vendor.getBannerLandscapeHeight()};
                    case INSERT_POP:
                        return new int[]{vendor.getInsertScreenPopWidth(), vendor.getInsertScreenPopHeight()};
                    case OFFERWALL_BANNER:
                        return new int[]{vendor.getOfferWallWidth(), vendor.getOfferWallHeight()};
                    case DIALOG_BANNER:
                        return isScreenVertical() ?
                                new int[]{vendor.getDialogWidth(), vendor.getDialogHeight()} :
                                new int[]{vendor.getDialogLandscapeWidth(), vendor.getDialogLandscapeHeight()};

                    default:
                }
            }
        }
        return null;
    }

    /**
     * Same first-match lookup as getAppId, returning that vendor's pledge entries.
     */
    public List<PledgeEntry> getPledgeEntries(ADVendorType vendorType){
        if(mADSDKBuilder == null){
            return null;
        }
        List<IVendor> vendors =  mADSDKBuilder.getVendors();
        for (IVendor vendor: vendors){
            if(vendor.getVendorType() == vendorType){
                return vendor.getPledgeEntries();
            }
        }
        return null;
    }

    /**
     * A later model for the same adPos replaces the earlier one; the map only exists after init.
     */
    public void addGlobalADIdModelMap(String adPos, ADIdModel model){
        mGlobalADIdModels.put(adPos, model);
    }

    /**
     * Reads the persisted model using mContext, which stays null until init sets it.
     */
    public ADStratifiedModel getADStratifiedEntry(){
        return ADSPUtils.getInstance(mContext).getObject("stratified_ad_config", ADStratifiedModel.class);
    }

    public ADStratifiedEntry getSplashIdsEntry(){
        return mSplashIdsEntry;
    }

    public ADStratifiedEntry getBannerIdsEntry(){
        return mBannerIdsEntry;
    }

    public ADStratifiedEntry getDialogIdsEntry(){
        return mDialogIdsEntry;
    }

    public ADStratifiedEntry getOfferWallIdsEntry(){
        return mOfferWallIdsEntry;
    }

    public ADStratifiedEntry getInsertScreenIdsEntry(){
        return mInsertScreenIdsEntry;
    }

    public ADStratifiedEntry getInsertPopIdsEntry(){
        return mInsertPopIdsEntry;
    }

    public ADStratifiedEntry getVideoIdsEntry(){
        return mVideoIdsEntry;
    }

    public ExecutorService getExecutor() {
        return mExecutorService;
    }

    public IADVendorLoader getADVendorLoaderImpl(){
        return mIADVendorLoader;
    }


    public ADSDKBuilder getSDKBuilder(){
        return mADSDKBuilder;
    }

    /**
     * This and the other builder delegates below assume init has run: unlike getAppId, they do not
     * check for a null builder.
     */
    public String getApkChannel(){
        return mADSDKBuilder.getApkChannel();
    }

    public boolean isMainProcess(){
        return mADSDKBuilder.isMainProcess();
    }

    public Handler getHandler(){
        return mHandler;
    }

    public Application getApplication(){
        return mADSDKBuilder.getApplication();
    }

    public boolean isScreenVertical(){
        return mADSDKBuilder.isScreenVertical();
    }

    public String getADTag(){
        return TAG;
    }

    public ADStratifiedModel getADStratifiedModel(){
        return mAdStratifiedModel;
    }

    public String getASdkVersion(){
        return AD_SDK_VERSION;
    }

    /**
     * Returns null for a position never added with addGlobalADIdModelMap.
     */
    public ADIdModel getADIdModel(String adPos){
        return mGlobalADIdModels.get(adPos);
    }

}
