/*
 * Tests the common plugin's network jobs (GET, form POST, picture download and file download with
 * progress) against a LocalServer on loopback. Each test starts the main activity and settles so
 * plugins are loaded, then sends a named task through Calls.call and reads the answers, each a
 * callback name, a space and a JSON body. Success has code "1"; failed connections give 10002,
 * missing params 10003 and failed file downloads -1. The server is opened before and closed after
 * each test.
 */
package com.norrovex.game.plugin.common;

import static com.norrovex.game.Calls.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrovex.game.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.engine.AppActivity;
import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class CommonNetJobsTest {

    /**
     * A fresh server per test, closed in stop.
     */
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
        // The plugins that answer these tasks are loaded when the main activity starts.
        Robolectric.buildActivity(AppActivity.class).setup();
        GameHostRun.settle();
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Drops the callback name up to the first space and parses the rest; for "onPost
     * {\"code\":\"1\"}" that gives an object with code "1". With no space, indexOf gives -1 and
     * the whole string is parsed.
     */
    private static JsonObject data(String answer) {
        return new Gson().fromJson(answer.substring(answer.indexOf(' ') + 1), JsonObject.class);
    }

    @Test
    public void httpGetAnswersTheBodyOrTheFailure() throws Exception {
        // /echo writes back the method, a second field that is null here, and the body; a GET has
        // no body, giving "GET null \n".
        assertEquals("onGet {\"code\":\"1\",\"msg\":\"success\",\"data\":\"GET null \\n\",\"urlEncoder\":false}",
                call("httpGETRequest", "{\"url\":\"" + server.url("/echo") + "\"}", "onGet").get(0));
        // A non-2xx status becomes the code, with the reason phrase as msg and no data.
        assertEquals("onGet {\"code\":\"404\",\"msg\":\"Not Found\",\"urlEncoder\":false}",
                call("httpGETRequest", "{\"url\":\"" + server.url("/none") + "\"}", "onGet").get(0));
        List<String> refused = call("httpGETRequest", "{\"url\":\"" + LocalServer.refusedUrl() + "\"}", "onGet");
        // A refused connection answers 10002 exactly once; the size check catches a callback fired
        // twice.
        assertTrue(refused.get(0).startsWith("onGet {\"code\":\"10002\""));
        assertEquals(refused.toString(), 1, refused.size());
        // a connection that drops in the body is a failure, not the part that came
        assertEquals(Arrays.asList("onGet {\"code\":\"10002\",\"msg\":\"Premature EOF\",\"urlEncoder\":false}"),
                call("httpGETRequest", "{\"url\":\"" + server.url("/cut") + "\"}", "onGet"));
        // Params without a url answer 10003.
        assertTrue(call("httpGETRequest", "{}", "onGet").get(0).startsWith("onGet {\"code\":\"10003\""));
        // A method without a url is rejected with a message instead.
        assertTrue(call("httpGETRequest", "{\"method\":\"GET\"}", "onGet").get(0).contains("网络请求 Url 参数为空"));
    }

    @Test
    public void httpPostSendsTheParamsAsAForm() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("url", server.url("/echo"));
        // The params value is itself a JSON string that the job turns into form fields.
        params.put("params", "{\"level\":\"3\"}");
        assertEquals("success", data(call("httpPOSTRequest", params, "onPost").get(0)).get("msg").getAsString());
        assertEquals("POST null level=3\n", data(call("httpPOSTRequest", params, "onPost").get(0)).get("data").getAsString());
        // values are form-encoded; params that are all null post an empty form
        params.put("params", "{\"name\":\"a&b=c d\"}");
        // Form encoding: "a&b=c d" becomes a%26b%3Dc+d, with & as %26, = as %3D and the space as
        // +.
        assertEquals("POST null name=a%26b%3Dc+d\n", data(call("httpPOSTRequest", params, "onPost").get(0)).get("data").getAsString());
        params.put("params", "{\"level\":null}");
        // A key whose value is null is left out, so the form body is empty.
        assertEquals("POST null \n", data(call("httpPOSTRequest", params, "onPost").get(0)).get("data").getAsString());
        params.put("url", LocalServer.refusedUrl());
        List<String> refused = call("httpPOSTRequest", params, "onPost");
        assertTrue(refused.get(0).startsWith("onPost {\"code\":\"10002\""));
        assertEquals(refused.toString(), 1, refused.size());
        params.put("url", server.url("/echo"));
        params.put("params", "{}");
        // An empty object is rejected with a message, unlike the all-null params above, which
        // still post.
        assertTrue(call("httpPOSTRequest", params, "onPost").get(0).contains("Post 请求参数为空"));
    }

    @Test
    public void downloadPicturesSavesEachAndLeavesFailedOnesEmpty() throws Exception {
        // One picture with an explicit file name.
        JsonArray pictures = new Gson().fromJson("[{\"url\":\"" + server.url("/pic.png") + "\",\"fileName\":\"a.png\"}]", JsonArray.class);
        // data is an array of saved paths in the same order as the input pictures.
        JsonArray paths = data(call("downloadPictures", pictures.toString(), "onPics").get(0)).getAsJsonArray("data");
        File saved = new File(paths.get(0).getAsString());
        assertEquals("a.png", saved.getName());
        // The saved bytes must equal the PNG the server sends.
        assertArrayEquals(LocalServer.PNG, Files.readAllBytes(saved.toPath()));

        pictures.get(0).getAsJsonObject().addProperty("url", server.url("/missing.png"));
        // A 404 picture still gives a success answer, with an empty path at its index.
        assertEquals("", data(call("downloadPictures", pictures.toString(), "onPics").get(0)).getAsJsonArray("data").get(0).getAsString());
        // An empty picture list answers 10003.
        assertTrue(call("downloadPictures", "[]", "onPics").get(0).startsWith("onPics {\"code\":\"10003\""));
        // pictures without names get names of their own
        JsonArray unnamed = data(call("downloadPictures", "[{\"url\":\"" + server.url("/pic.png") + "\"},{\"url\":\"" + server.url("/pic.png") + "\"}]", "onPics").get(0)).getAsJsonArray("data");
        assertTrue(unnamed.toString(), new File(unnamed.get(0).getAsString()).isFile() && new File(unnamed.get(1).getAsString()).isFile());
        assertNotEquals(unnamed.get(0), unnamed.get(1));
    }

    @Test
    public void downloadFileReportsProgressThenThePath() throws Exception {
        // downloadDirectory is really a full file path; the dl folder is not made here, so the job
        // must create it.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/file.bin");
        Map<String, String> params = new HashMap<>();
        params.put("url", server.url("/bytes/300000"));
        params.put("downloadDirectory", target.getAbsolutePath());
        // Answers from both callbacks arrive in one list in order, so the final entry is the done
        // answer.
        List<String> answers = call("downloadFile", params, "onDone", "onProgress");
        String done = answers.get(answers.size() - 1);
        assertEquals(target.getAbsolutePath(), data(done).getAsJsonObject("data").get("filePath").getAsString());
        assertEquals(300000, target.length());
        // The first answer is progress with code 1, so progress comes before done.
        assertTrue(answers.toString(), answers.get(0).startsWith("onProgress {\"code\":\"1\""));

        params.put("url", LocalServer.refusedUrl());
        params.put("downloadDirectory", target.getAbsolutePath() + ".2");
        // A refused download answers done with -1 first, with no progress before it.
        assertTrue(call("downloadFile", params, "onDone", "onProgress").get(0).startsWith("onDone {\"code\":\"-1\""));
        params.remove("downloadDirectory");
        // Without downloadDirectory the job answers 10003.
        assertTrue(call("downloadFile", params, "onDone", "onProgress").get(0).startsWith("onDone {\"code\":\"10003\""));
    }
}
