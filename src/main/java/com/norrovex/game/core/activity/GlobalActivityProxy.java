/*
 * On the first start, this inflates the game layout into the activity's content view and keeps
 * references to its splash, banner and dialog ad containers and the dialog view. The getters
 * return those references and are null until onStart has run.
 */
package com.norrovex.game.core.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.R;
import com.norrovex.game.core.external.MainActivityLifecycle;

public class GlobalActivityProxy extends MainActivityLifecycle {
    //region 成员变量
    protected Activity mActivity;
    // 横幅广告布局容器
    protected ViewGroup mADBannerContainer;
    // 插屏广告布局容器
    protected ViewGroup mADDialogContainer;
    // 开屏广告界面容器
    protected ViewGroup mADSplashContainer;
    // 广告DialogView
    protected ViewGroup mADDialogView;

    // endregion

    //region 父类/接口
    @Override
    public void onStart(Activity activity) {
        // Uses the inherited started flag so a repeated start does not inflate and add a second
        // copy of the layout.
        if (isActivityStarted) {
            return;
        }
        GameCore.LOGGER.debug("BaseADActivityProxy onStart");
        super.onStart(activity);
        // The stored activity comes from the global manager, not from the parameter, so the two
        // can differ.
        mActivity = GameCore.GLOBAL.obtainActivity();
        ViewGroup contentContainer = activity.findViewById(android.R.id.content);
        // The content view is passed as parent only for layout parameters; the view is attached at
        // the end, after its containers are found and styled.
        View adView = LayoutInflater.from(activity).inflate(R.layout.layout_game, contentContainer, false);
        mADSplashContainer = adView.findViewById(R.id.ad_splash_container);
        mADBannerContainer = adView.findViewById(R.id.ad_banner_container);
        mADDialogContainer = adView.findViewById(R.id.ad_dialog_container);
        mADDialogView = adView.findViewById(R.id.ad_dialog);
        if (GameCore.GLOBAL.isDebug()) {
            // In debug only, the dialog view gets a translucent background tint.
            mADDialogView.setBackgroundColor(Color.parseColor("#33CFCFCF"));
        }
        mADBannerContainer.setBackgroundColor(Color.WHITE);
        // Adds the ad layout as the last child of the content view.
        contentContainer.addView(adView);
    }
    // endregion

    //region 公共操作
    // 获取底部横幅广告容器
    public ViewGroup getADBannerContainer() {
        return mADBannerContainer;
    }

    // 获取插屏窗口容器
    public ViewGroup getADDialogContainer() {
        return mADDialogContainer;
    }

    // 开屏广告展示在开屏广告容器
    public ViewGroup getADSplashContainer() {
        return mADSplashContainer;
    }

    // 广告DialogView
    public ViewGroup getADDialogView() {
        return mADDialogView;
    }
    // endregion
}
