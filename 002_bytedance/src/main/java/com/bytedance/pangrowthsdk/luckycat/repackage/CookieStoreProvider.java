/*
 * Provides one process-wide OkHttp CookieJar. Response cookies go into a single in-memory list
 * shared by all hosts. For each request the jar returns the stored unexpired cookies that match
 * the URL, plus the cookies the WebView CookieManager holds for that URL. Both jar methods are
 * synchronized on the jar, so a save and a load never run at the same time.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CookieStoreProvider {

    private static volatile CookieStoreProvider instance;

    private Map<String, List<Cookie>> cookiesByHost = new HashMap<>();

    /**
     * The shared store for saveFromResponse and loadForRequest; it is read and changed only inside
     * those synchronized methods.
     */
    private List<Cookie> cookieList = new ArrayList<>();

    private CookieJar cookieStore = new CookieJar() {

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A new cookie replaces a held one with the same name, domain and path.
            Iterator<Cookie> iterator = cookieList.iterator();
            while (iterator.hasNext()) {
                Cookie held = iterator.next();
                // Each held cookie is checked against the whole incoming batch; the break stops at
                // the first match, since one match is enough to drop it.
                for (Cookie cookie : cookies) {
                    if (cookie.name().equals(held.name()) && cookie.domain().equals(held.domain()) && cookie.path().equals(held.path())) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // Every incoming cookie is appended, including ones already expired; loadForRequest
            // removes those on the next request.
            CookieStoreProvider.this.cookieList.addAll(cookies);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            Iterator<Cookie> iterator = cookieList.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                // Expired cookies are removed from the store itself, not just left out of this
                // result.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    iterator.remove();
                }
            }

            List<Cookie> list = new ArrayList<>();
            for (Cookie cookie : cookieList) {
                if (cookie.matches(url)) {
                    list.add(cookie);
                }
            }

            // WebView cookies are appended after the stored ones with no duplicate check, so a
            // name held in both places appears twice in the returned list.
            String webViewCookies = CookieManager.getInstance().getCookie(url.url().toString());
            if (webViewCookies != null && !webViewCookies.isEmpty()) {
                String[] items = webViewCookies.split(";");
                for (String item : items) {
                    if (!item.isEmpty()) {
                        String[] nameValue = item.split("=", 2);
                        // Split at the first "=", so a value may hold "="; entries without a
                        // non-empty name and value are skipped. Trimming happens after the check,
                        // so " a=b" yields name "a".
                        if (nameValue.length == 2 && nameValue[0].length() > 0 && nameValue[1].length() > 0) {
                            // getCookie yields only "name=value" pairs separated by ";", so each
                            // cookie built here carries just the request host as its domain and no
                            // other attributes.
                            Cookie cookie = new Cookie.Builder().name(nameValue[0].trim())
                                    .value(nameValue[1].trim()).domain(url.host()).build();
                            list.add(cookie);
                        }
                    }
                }
            }
            return list;
        }
    };

    private CookieStoreProvider() {
    }

    /**
     * Double-checked locking on the volatile field creates the provider once, and later calls skip
     * the lock.
     */
    public static CookieStoreProvider getInstance() {
        if (instance == null) {
            synchronized (CookieStoreProvider.class) {
                if (instance == null) {
                    instance = new CookieStoreProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 返回 Cookie 存储。
     */
    public CookieJar getCookieStore() {
        return cookieStore;
    }
}
