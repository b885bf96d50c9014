// Stand-in for the analytics SDK (AppLog), which no registry serves. It makes a device id and an
// install id of its own on first use and tells its data observers, makes an OAID of its own and
// delivers it at once to the OAID observer that is set, keeps the header info, the user id and the
// events it is given, and adds its common params (the ids) to a URL or a map.
package com.bytedance.applog;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    private static final List<IDataObserver> sObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> sHeader = new HashMap<>();
    private static final List<Object[]> sEvents = new ArrayList<>();
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static String sDid = "";
    private static String sIid = "";
    private static String sUserUniqueId;
    private static String sExternalAbVersion;
    private static IOaidObserver sOaidObserver;
    private static String sOaid;

    /**
     * Makes the ids on first use and tells every observer that they are loaded.
     */
    private static void ensureIds() {
        String did;
        synchronized (AppLog.class) {
            if (!sDid.isEmpty()) {
                return;
            }
            sDid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000_000L));
            sIid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1_000_000_000_000L));
            did = sDid;
        }
        for (IDataObserver observer : sObservers) {
            observer.onIdLoaded(did, sIid, "");
        }
    }

    public static String getDid() {
        ensureIds();
        return sDid;
    }

    public static String getIid() {
        ensureIds();
        return sIid;
    }

    public static String getSsid() {
        return "";
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public static void addDataObserver(IDataObserver observer) {
        sObservers.add(observer);
    }

    public static void removeDataObserver(IDataObserver observer) {
        sObservers.remove(observer);
    }

    public static synchronized void setOaidObserver(IOaidObserver observer) {
        sOaidObserver = observer;
        if (sOaid == null) {
            sOaid = UUID.randomUUID().toString();
        }
        sOaidObserver.onOaidLoaded(new IOaidObserver.Oaid(sOaid));
    }

    public static synchronized void setHeaderInfo(HashMap<String, Object> header) {
        sHeader.putAll(header);
    }

    public static synchronized Object getHeaderInfo(String key) {
        return sHeader.get(key);
    }

    public static void setUserUniqueID(String id) {
        sUserUniqueId = id;
    }

    public static void setExternalAbVersion(String version) {
        sExternalAbVersion = version;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        sEvents.add(new Object[]{event, params});
    }

    /**
     * The events given so far, each as {name, params}.
     */
    public static synchronized List<Object[]> getEvents() {
        return new ArrayList<>(sEvents);
    }

    public static void putCommonParams(Context context, Map<String, String> params, boolean isEncryption, Level level) {
        params.put("device_id", getDid());
        params.put("iid", getIid());
    }

    public static String addNetCommonParams(Context context, String url, boolean isEncryption, Level level) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("device_id", getDid())
                .appendQueryParameter("iid", getIid())
                .build().toString();
    }
}
