/*
 * A singleton client binds to the external toolbox service and keeps the resulting ICoreAI proxy
 * while connected. Once connected, it sends the app's basic info at once and the SDK config from
 * assets 1000 ms later. sendAIMessage forwards only when a connection exists and debug is on;
 * otherwise it drops the message.
 */
package com.norrovex.game.core.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.norrovex.game.ai.ICoreAI;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.ai.msg.AppInfoMsg;
import com.norrovex.game.core.utils.AssetsUtils;

public class CoreAI implements AI, ServiceConnection {
    //region 成员变量
    private ICoreAI mCoreAI;
    // endregion

    //region 父类/接口
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Assigned before the sends below so that the guard in sendAIMessage sees a live proxy.
        mCoreAI = ICoreAI.Stub.asInterface(service);
        GameCore.LOGGER.info("测试工具箱服务已连接成功");
        // 底层服务连接成功消息，发送当前App基本信息
        GameCore.AI.sendAIMessage(MessageType.APP_BASE_INFO, new Gson().toJson(new AppInfoMsg()));
        // Posted on GameCore.HANDLER with a 1000 ms delay, so a disconnect in between makes this
        // send a silent no-op.
        GameCore.HANDLER.postDelayed(() -> {
            // 发送SDK当前配置信息
            GameCore.AI.sendAIMessage(MessageType.SDK_CONFIG_INFO,
                    AssetsUtils.readAssetsString(GameCore.GLOBAL.obtainApplication(), "sdk_configs.json"));
        },1000);

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the proxy makes later sends skip the remote call instead of failing.
        mCoreAI = null;
        GameCore.LOGGER.warn("测试工具箱服务已断开连接");

    }
    // endregion

    //region 公共操作
    public static CoreAI getInstance() {
        return CoreAI.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CoreAI INSTANCE = new CoreAI();
    }

    public void initAI() {
        // The explicit package makes the intent explicit; Android rejects bindService with an
        // implicit service intent on API 21 and above.
        Intent testToolsIntent = new Intent("com.norrovex.game.ai.service");
        testToolsIntent.setPackage("com.norrovex.game.toolbox");
        // BIND_AUTO_CREATE starts the service if it is not running; the connection callbacks
        // arrive on the main thread.
        GameCore.GLOBAL.obtainApplication().bindService(testToolsIntent, this, Context.BIND_AUTO_CREATE);
    }
    // endregion

    //region 公共类

    @Override
    public void sendAIMessage(int type, String message) {
        // A RemoteException is printed and swallowed, so callers never see send failures.
        if (mCoreAI != null && GameCore.GLOBAL.isDebug()) {
            try {
                mCoreAI.sendAIMessage(type, message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    // endregion

    //region 私有操作

    private CoreAI() {
    }
    // endregion
}
