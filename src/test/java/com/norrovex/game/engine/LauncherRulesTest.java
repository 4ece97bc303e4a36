/*
 * Tests two launcher rules: sdk_configs and sdk_mappings from the shared repository are merged
 * into GameCore.GLOBAL's SDK map, and ImmediatelyTask.execute trims the chain list taken from
 * PARAMS_CENTER to plugins that are configured and enabled. Both JSON strings are saved before the
 * task is built, and the merged map is read after construction without calling execute. The map is
 * then edited in place, and execute must see that edit. Last, a ConfigurationTask with an empty
 * chain list must run without throwing.
 */
package com.norrovex.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.engine.chain.GamePluginChain;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.external.IPluginChain;
import com.norrovex.game.engine.launcher.ConfigurationTask;
import com.norrovex.game.engine.launcher.ImmediatelyTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LauncherRulesTest {

    @Test
    public void sdkConfigsMergeWithTheirMappingAndOnlyEnabledPluginsRun() {
        Application app = RuntimeEnvironment.getApplication();
        // plugin_common's mapper is upper case while its mapping is lower case; tenjin is
        // disabled; plugin_ui has no mapping entry.
        GameCore.REPOSITORIES.save("sdk_configs", "{\"plugins\":["
                + "{\"name\":\"plugin_common\",\"enable\":true,\"app_id\":\"id1\",\"secret_key\":\"k1\",\"mapper\":\"PLUGIN_COMMON\"},"
                + "{\"name\":\"plugin_tenjin\",\"enable\":false,\"mapper\":\"plugin_tenjin\"},"
                + "{\"name\":\"plugin_ui\",\"enable\":true,\"mapper\":\"plugin_ui\"}]}");
        GameCore.REPOSITORIES.save("sdk_mappings", "{\"plugins_mapping\":["
                + "{\"description\":\"common\",\"maven\":\"g:common\",\"mapper\":\"plugin_common\"},"
                + "{\"description\":\"tenjin\",\"maven\":\"g:tenjin\",\"mapper\":\"plugin_tenjin\"}]}");
        ImmediatelyTask task = new ImmediatelyTask(app);

        // Each merged entry joins fields from both sources: appId and secretKey from the config,
        // maven and description from the mapping.
        HashMap<String, SDKInfo> merged = GameCore.GLOBAL.getSDKConfigs();
        // mappers meet without regard to case; the entry keeps the plugin's own mapper as key
        SDKInfo common = merged.get("PLUGIN_COMMON");
        assertEquals("id1", common.appId);
        assertEquals("k1", common.secretKey);
        assertEquals("g:common", common.maven);
        assertEquals("common", common.description);
        // A disabled plugin is still merged, only with enable false.
        assertFalse(merged.get("plugin_tenjin").enable);
        // a plugin without a mapping is left out
        assertNull(merged.get("plugin_ui"));
        // The mapping entry is removed from the repository once merged.
        assertNull(GameCore.REPOSITORIES.obtain("sdk_mappings"));

        // UI is made enabled below, tenjin is disabled and facebook has no entry in the merged
        // map, so only the UI chain may survive.
        ArrayList<IPluginChain> chains = new ArrayList<>(Arrays.asList(
                new GamePluginChain(GamePlugin.GAME_PLUGIN_UI, app),
                new GamePluginChain(GamePlugin.GAME_PLUGIN_TENJIN, app),
                new GamePluginChain(GamePlugin.GAME_PLUGIN_FACEBOOK, app)));
        // This adds to the same map instance getSDKConfigs returned; the test relies on execute
        // reading that instance, otherwise the UI chain would be dropped too.
        merged.put("plugin_ui", new SDKInfo());
        merged.get("plugin_ui").enable = true;
        // execute takes its chain list from the immediately_chains param.
        GameCore.PARAMS_CENTER.putParam("immediately_chains", chains);
        // The list is shrunk in place, so the local chains reference shows the result.
        task.execute();
        // disabled (tenjin) and unconfigured (facebook) plugins are removed before the chain runs
        assertEquals(1, chains.size());
        assertEquals(GamePlugin.GAME_PLUGIN_UI, ((GamePluginChain) chains.get(0)).pluginEnum);

        // a launcher built without configuration chains starts without them
        GameCore.PARAMS_CENTER.putParam("config_chains", new ArrayList<>());
        // Nothing is asserted: the test passes if this returns without an exception.
        new ConfigurationTask(app).execute();
    }
}
