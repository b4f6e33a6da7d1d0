/*
 * Sends real requests through Api to the test host's server and turns its callback into a blocking
 * result. It checks the success path and two kinds of failure: an error answer and a server that
 * is gone.
 */
package com.rendalio.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.rendalio.phone.api.Api;
import com.rendalio.phone.api.ApiConfig;
import com.rendalio.phone.api.TtitCallback;
import com.rendalio.phone.bean.StoryBean;

import org.junit.Rule;
import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class ApiTest {

    @Rule
    public final TestHost testHost = new TestHost();

    /** Makes the request and gives back its body, or throws the failure it reported. */
    private static String get(String url, HashMap<String, Object> params) throws Exception {
        // The callbacks arrive on Api's worker thread, and the future carries the body or the
        // exception back to the test thread.
        final CompletableFuture<String> result = new CompletableFuture<>();
        // getRequest never reads its context, so null is enough here.
        Api.config(url, params).getRequest(null, new TtitCallback() {
            @Override
            public void onSuccess(String body) {
                result.complete(body);
            }

            @Override
            public void onFailure(Exception e) {
                result.completeExceptionally(e);
            }
        });
        // If neither callback fires within ten seconds, this throws TimeoutException and fails the
        // test instead of hanging.
        return result.get(10, TimeUnit.SECONDS);
    }

    private static String firstTitle(String body) {
        return new Gson().fromJson(body, StoryBean.class).getData().getList().get(0).getTitle();
    }

    @Test
    public void sendsParamsAndHandsBackTheBody() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("type", "menu");
        // The path may hold a query already, or not.
        assertEquals("乌鸦喝水", firstTitle(get(ApiConfig.GET_STORY_LIST, params)));
        // This path holds no "?", so the first parameter is joined with "?".
        assertEquals("乌鸦喝水", firstTitle(get("/story/lists.html", params)));
    }

    private static void assertFails(String url) throws Exception {
        try {
            get(url, new HashMap<String, Object>());
        } catch (ExecutionException e) {
            // The future wraps the callback's exception in ExecutionException, and its cause must
            // be Api's IOException.
            assertTrue(e.getCause() instanceof IOException);
            return;
        }
        throw new AssertionError("no failure for " + url);
    }

    @Test
    public void reportsAnErrorAnswerAndAServerThatIsGone() throws Exception {
        assertFails("/story/missing.html");
        // Once the server is stopped, the connection itself fails, which Api also reports as an
        // IOException.
        testHost.server.stop();
        assertFails(ApiConfig.GET_HOME);
    }
}
