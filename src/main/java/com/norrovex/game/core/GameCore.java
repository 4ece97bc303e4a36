/*
 * A process-wide singleton exposes shared services as static fields: logger, parameter store,
 * object repository, main-thread handler, global manager, network client, thread pool and AI
 * bridge. initCore must run first. It stores the Application, loads the parameters, records the
 * channel and, in debug only, binds the toolbox service. destroyCore shuts down the pool and
 * clears the manager, parameters and repository.
 */
package com.norrovex.game.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.norrovex.game.core.ai.AI;
import com.norrovex.game.core.ai.CoreAI;
import com.norrovex.game.core.app.CoreApplication;
import com.norrovex.game.core.enums.LoggerType;
import com.norrovex.game.core.external.IGlobalManager;
import com.norrovex.game.core.external.IParamsCenter;
import com.norrovex.game.core.external.IRepository;
import com.norrovex.game.core.logger.ILogger;
import com.norrovex.game.core.logger.LoggerFactory;
import com.norrovex.game.core.manager.GlobalManager;
import com.norrovex.game.core.net.client.NetClient;
import com.norrovex.game.core.repositories.ParamsCenter;
import com.norrovex.game.core.repositories.RepositoriesCenter;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The static fields are created when the class first loads. HANDLER is tied to the Looper of
 * whichever thread triggers that load.
 */
public final class GameCore {
    //region 成员变量
    // 日志打印接口
    public static final ILogger LOGGER = LoggerFactory.obtainFactory(LoggerType.APP_LOGGER);
    // 配置数据中心接口
    public static final IParamsCenter PARAMS_CENTER = ParamsCenter.getInstance();
    // 持有对象接口
    public static final IRepository REPOSITORIES = RepositoriesCenter.getInstance();
    // Android消息处理机制
    public static final Handler HANDLER = new Handler(Looper.myLooper());
    // Game中用到的全局管理器
    public static final IGlobalManager GLOBAL = GlobalManager.getInstance();
    // Game中网络请求客户端
    public static final NetClient NET_CLIENT = NetClient.getInstance();
    // Game中使用的线程池
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    // CoreAI接口
    public static final AI AI = CoreAI.getInstance();
    /**
     * Stays null until setCoreApplication is called; nothing in initCore sets it.
     */
    public CoreApplication mCoreApplication;
    // endregion

    //region 构造方法
    /********************************************* 单例模式 ***************************************************/
    private GameCore() {
    }

    public static GameCore getInstance() {
        // The holder class is loaded only on first access, which gives lazy, thread-safe creation
        // without locking.
        return GameCore.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final GameCore INSTANCE = new GameCore();
    }
    // endregion

    //region 公共操作
    public void initCore(Application application, HashMap<String, Object> params) {
        // Must come first: CoreAI.initAI reads the Application back through
        // GLOBAL.obtainApplication.
        GlobalManager.getInstance().setApplication(application);
        ParamsCenter.getInstance().initParams(params);
        // Reads the channel stored in the APK by the VasDolly tooling, using the Application
        // passed in.
        GlobalManager.getInstance().setChannel(ChannelReaderUtil.getChannel(application));
        if (GLOBAL.isDebug()) {
            // Binding happens only in debug, so release runs never start a toolbox connection.
            CoreAI.getInstance().initAI();
        }

    }

    public CoreApplication getCoreApplication() {
        return mCoreApplication;
    }

    public void setCoreApplication(CoreApplication application) {
        mCoreApplication = application;
    }

    /**
     * 销毁Core中资源
     */
    public void destroyCore() {
        // The pool is a static final field, so once shut down it rejects new tasks for the rest of
        // the process; tasks already running continue.
        EXECUTOR.shutdown();
        GlobalManager.getInstance().release();
        ParamsCenter.getInstance().clearParams();
        RepositoriesCenter.getInstance().clear();
    }
    // endregion
}
