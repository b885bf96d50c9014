/*
 * Sends the reward SDK's GET and POST calls to a MockWebServer and checks what arrives. It covers
 * query params, PPE headers, the signature header, encrypted bodies and answers, monitor events,
 * and the server time and cookies carried into the next request. setUp points TestHost.server at
 * the local server, so calls written for example hosts arrive there with their own paths and
 * queries. tearDown clears that field and the PPE settings because TestHost's fields are static.
 * Signatures and encrypted payloads are checked by recomputing them with JDK SHA-256 and AES/GCM
 * from what the request carries.
 */
package com.bytedance.pangrowthsdk.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowthsdk.luckycat.repackage.EncryptManager;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 15: the reward SDK's calls through LuckyCatNetworkConfig, sent by the test host's
 * "anywheredoor" interceptor to a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * JUnit creates one test instance per test, so each test gets a fresh server and no queued
     * answers carry over.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        TestHost.initRedPackage();
        server.start();
        // url("/") gives the server's base url, including the port it picked on start.
        TestHost.server = server.url("/");
    }

    @After
    public void tearDown() throws Exception {
        TestHost.server = null;
        TestHost.DEBUG_SETTINGS.remove("ppe");
        TestHost.DEBUG_SETTINGS.remove("ppe_header");
        server.shutdown();
    }

    /**
     * Two lowercase hex digits per byte. Formatting a negative byte prints its low eight bits, so
     * (byte) -1 becomes "ff".
     */
    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    /**
     * The SHA-256 digest of the UTF-8 text as hex, always 64 characters.
     */
    private static String sha256Hex(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The sign that AesRequestSigner makes, checked from what the server got. */
    private static void assertSigned(RecordedRequest request) throws Exception {
        String sign = request.getHeader("x-tt-luckycat-sign");
        // The header is 129 characters: one leading char, a 32-hex piece, the 64-hex digest and
        // another 32-hex piece. The key hex is rebuilt from chars 97 to 128 followed by chars 1 to
        // 32, so its first half sits at the end.
        assertEquals(1 + 32 + 64 + 32, sign.length());
        String keyHex = sign.substring(97) + sign.substring(1, 33);
        HttpUrl url = request.getRequestUrl();
        StringBuilder query = new StringBuilder();
        // Query names are sorted by TreeSet and joined as name=value with "&", using decoded
        // values. A repeated name contributes only its first value, which is what queryParameter
        // returns.
        for (String name : new TreeSet<>(url.queryParameterNames())) {
            query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(url.queryParameter(name));
        }
        // Only the nonce and timestamp headers are signed, in this fixed order.
        String headers = "x-tt-luckycat-n=" + request.getHeader("x-tt-luckycat-n")
                + "&x-tt-luckycat-ts=" + request.getHeader("x-tt-luckycat-ts");
        // Reading a clone leaves the recorded body intact for tests that parse it afterward. The
        // base string has three digests, for the body, the headers and the query.
        String base = "b=" + sha256Hex(request.getBody().clone().readUtf8()) + "&h=" + sha256Hex(headers)
                + "&q=" + sha256Hex(query.toString());
        // The digest of the base string with the key hex appended must equal the 64 middle
        // characters.
        assertEquals(sha256Hex(base + keyHex), sign.substring(33, 97));
    }

    @Test
    public void getGoesOutWithDeviceIdTimeSignAndPpeHeaders() throws Exception {
        // tearDown removes both PPE settings whatever the outcome.
        TestHost.DEBUG_SETTINGS.put("ppe", true);
        TestHost.DEBUG_SETTINGS.put("ppe_header", "ppe_test");
        // The X-Tt-Logid answer header is expected back as log_id in the monitor event.
        server.enqueue(new MockResponse().setBody("{\"ok\":1}").addHeader("X-Tt-Logid", "log-1"));

        String body = LuckyCatToBConfigManager.getInstance().executeGet(100, "https://api.example/luckycat/open/task?a=1");

        assertEquals("{\"ok\":1}", body);
        RecordedRequest request = server.takeRequest();
        // The path comes from the url given to executeGet, even though the request reached the
        // local server.
        assertEquals("/luckycat/open/task", request.getRequestUrl().encodedPath());
        // bd_did is filled from AppLog's device id, and the caller's a=1 survives beside it.
        assertEquals(AppLog.getDid(), request.getRequestUrl().queryParameter("bd_did"));
        assertEquals("1", request.getRequestUrl().queryParameter("a"));
        assertEquals("ppe_test", request.getHeader("x-tt-env"));
        assertEquals("1", request.getHeader("x-use-ppe"));
        // The nonce header is 64 characters. The timestamp must parse as a long, since a
        // NumberFormatException would fail the test.
        assertEquals(64, request.getHeader("x-tt-luckycat-n").length());
        Long.parseLong(request.getHeader("x-tt-luckycat-ts"));
        assertSigned(request);

        // The response event records the code as the string dimension "200" and as the metric
        // 200.0.
        Object[] event = TestHost.lastMonitorEvent("pangrowth_luckycat_network_response");
        Map<?, ?> category = (Map<?, ?>) event[1];
        assertEquals("200", category.get("code_str"));
        assertEquals("/luckycat/open/task", category.get("path"));
        assertEquals("log-1", category.get("log_id"));
        assertEquals(200.0, ((Map<?, ?>) event[2]).get("code"));
    }

    @Test
    public void postSendsTheBodyAsJsonWithoutPpeHeadersWhenOff() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));

        NetResponse response = LuckyCatToBConfigManager.getInstance().getConfig().networkConfig.executePost(
                "https://reward-api.example/luckycat/open/done?bd_did=42", new JSONObject().put("task", "read"),
                Collections.<String, String>emptyMap(), false);

        assertTrue(response.isSuccess());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // A bd_did already in the url stays 42 rather than being replaced by AppLog's id.
        assertEquals("42", request.getRequestUrl().queryParameter("bd_did"));
        // With no PPE settings present, no x-tt-env header is sent.
        assertNull(request.getHeader("x-tt-env"));
        assertSigned(request);
        // The body is still readable here because assertSigned read only a clone.
        assertEquals("read", new JSONObject(request.getBody().readUtf8()).getString("task"));
    }

    @Test
    public void aPostToARegisteredPathIsSentEncrypted() throws Exception {
        // Posts to this path are expected to go out encrypted. The path is removed in finally
        // since EncryptManager.INSTANCE outlives the test.
        EncryptManager.INSTANCE.addPath("/luckycat/open/secret");
        server.enqueue(new MockResponse().setBody("{}"));
        try {
            LuckyCatToBConfigManager.getInstance().executePost(100, "https://api.example/luckycat/open/secret",
                    new JSONObject().put("task", "read"));
        } finally {
            EncryptManager.INSTANCE.removePath("/luckycat/open/secret");
        }

        RecordedRequest request = server.takeRequest();
        assertSigned(request);
        // The message is read as one leading char, then 16 hex chars of 8-byte nonce, then 32 hex
        // chars of key with its second half first, then the ciphertext. The key's first half is
        // therefore at chars 33 to 48 and its second half at 17 to 32.
        String message = new JSONObject(request.getBody().readUtf8()).getString("luckycat_message");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(unhex(message.substring(33, 49) + message.substring(17, 33)), "AES"),
                new GCMParameterSpec(128, unhex(message.substring(1, 17))));
        // GCM with a 128-bit tag. doFinal throws if the key, nonce or data don't match, which
        // fails the test.
        byte[] plain = cipher.doFinal(unhex(message.substring(49)));
        assertEquals("read", new JSONObject(new String(plain, StandardCharsets.UTF_8)).getString("task"));
    }

    /**
     * Reads two hex digits per byte, so "ff" parses to 255 and the cast turns it into -1. With an
     * odd length, the last char is dropped.
     */
    private static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Test
    public void anEncryptedAnswerIsDecrypted() throws Exception {
        byte[] key = new byte[16];
        byte[] nonce = new byte[8];
        for (int i = 0; i < key.length; i++) {
            // The key bytes are i*7+1, i.e. 1, 8, 15 up to 106 for i = 15.
            key[i] = (byte) (i * 7 + 1);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] secret = cipher.doFinal("{\"reward\":100}".getBytes(StandardCharsets.UTF_8));
        String keyHex = hex(key);
        // Built in the layout read above: a leading "1", the nonce hex, the key halves swapped and
        // the ciphertext hex.
        String message = "1" + hex(nonce) + keyHex.substring(16) + keyHex.substring(0, 16) + hex(secret);
        server.enqueue(new MockResponse().setBody(new JSONObject().put("luckycat_message", message).toString()));

        // executeGet is expected to return the decrypted text rather than the wrapping JSON.
        assertEquals("{\"reward\":100}", LuckyCatToBConfigManager.getInstance().executeGet(100, "https://api.example/luckycat/open/reward"));
    }

    @Test
    public void anAnswerThatIsNoJsonObjectPassesThrough() throws Exception {
        server.enqueue(new MockResponse().setBody("[1,2]"));

        // A JSON array is not unwrapped and comes back exactly as sent.
        assertEquals("[1,2]", LuckyCatToBConfigManager.getInstance().executeGet(100, "https://api.example/luckycat/open/list"));
    }

    @Test
    public void aFailedAnswerIsReportedWithItsCode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        NetResponse response = LuckyCatToBConfigManager.getInstance().getConfig().networkConfig.executeGet(
                "https://api.example/luckycat/open/fail", Collections.<String, String>emptyMap(), false);

        // Even with a 500, the call returns a response reporting failure with the code. The
        // monitor event still records code_str and path.
        assertFalse(response.isSuccess());
        assertEquals(500, response.getCode());
        Object[] event = TestHost.lastMonitorEvent("pangrowth_luckycat_network_response");
        assertEquals("500", ((Map<?, ?>) event[1]).get("code_str"));
        assertEquals("/luckycat/open/fail", ((Map<?, ?>) event[1]).get("path"));
    }

    @Test
    public void theNextRequestCarriesTheServerTimeAndCookie() throws Exception {
        // The first answer supplies a server timestamp and a cookie. The second answer only serves
        // the follow-up request.
        server.enqueue(new MockResponse().setBody("{}").addHeader("x-tt-luckycat-ts", "5000000")
                .addHeader("Set-Cookie", "sid=abc; Path=/"));
        server.enqueue(new MockResponse().setBody("{}"));

        LuckyCatToBConfigManager.getInstance().executeGet(10, "https://api.example/luckycat/open/a");
        // A cookie set in WebView's CookieManager for the server's url is expected to join the one
        // from Set-Cookie.
        CookieManager.getInstance().setCookie(server.url("/").toString(), "tok=YWJj==");
        LuckyCatToBConfigManager.getInstance().executeGet(10, "https://api.example/luckycat/open/b");

        server.takeRequest();
        RecordedRequest next = server.takeRequest();
        // The follow-up sends the server's 5000000 back as its timestamp, and its Cookie header
        // lists sid, then tok.
        assertEquals("5000000", next.getHeader("x-tt-luckycat-ts"));
        assertEquals("sid=abc; tok=YWJj==", next.getHeader("Cookie"));
    }
}
