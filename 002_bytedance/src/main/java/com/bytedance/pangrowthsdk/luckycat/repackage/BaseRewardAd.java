/*
 * Holds the cache and load-timing state shared by reward ad providers, and builds the user-data
 * string sent with a request. Subclasses implement load and show, call reset to clear state, and
 * check isCacheValid before reusing a held ad.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseRewardAd {

    protected long loadedTime;
    protected boolean cached;
    protected long expireTime;

    protected boolean loading=false;
    protected long loadStartTime;
    protected long cachedTime;

    protected void reset(){
        loadStartTime=0;
        loadedTime=0;
        cached=false;
        expireTime=0;
    }


    /**
     * True only when more than 10 000 ms remain before expireTime: 30 000 ms left passes, 8 000 ms
     * left fails.
     */
    protected boolean isCacheValid(){
        long expire=expireTime-System.currentTimeMillis();
        LogUtils.d("RedRewardAd","check valid, expire after"+expire+"ms");
        return expire>10*1000;
    }

    private String rit;

    public BaseRewardAd(String rit) {
        this.rit = rit;
    }

    public abstract void load(String rit, Map<String,String> extraMap,RewardAdLoadCallback callback);

    public abstract void show(String rit, Context context, AdShowCallback callback);


    /**
     * Yields a JSON array of name/value pairs: first external_uid (an empty object when userId is
     * invalid), then each extra key. For userId 42 and extra {jf_req_id=r} it gives
     * [{"name":"external_uid","value":"42"},{"name":"jf_req_id","value":"r"}].
     */
    protected String buildUserData(long userId, Map<String,String> extra){
        String userData="";
        try{
            JSONArray array=new JSONArray();

            JSONObject uidEntry=new JSONObject();
            if(RedPackageManager.getInstance().isValidUserId(userId)){
                uidEntry.put("name", "external_uid");
                uidEntry.put("value", String.valueOf(userId));
            }
            array.put(uidEntry);

            for(String key:extra.keySet()){
                JSONObject extraEntry=new JSONObject();
                extraEntry.put("name",key);
                extraEntry.put("value",extra.get(key));
                array.put(extraEntry);
            }

            userData=array.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return userData;
    }

}
