/*
 * Holds the shared settings of an HTTP request: url, body object, body text, headers, method,
 * cache mode and timeouts. Its fluent setters return the object cast to the subclass type T, so a
 * chain of calls keeps access to subclass methods such as execute().
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 抽象请求模板
 * @param <T> 子类类型
 */
public abstract class BaseRequest<T extends BaseRequest> {

    /**
     * 请求url
     */
    protected String url;

    /**
     * 请求body
     */
    protected Object body;

    /**
     * 请求body的文本
     */
    protected String bodyText;

    /**
     * 请求的http method
     */
    protected int method = 0;

    /**
     * 请求Headers
     */
    protected Map<String, String> headers;

    /**
     * 缓存策略
     */
    protected int cacheMode = 0;

    /**
     * connectTimeout
     */
    protected long connectTimeout = -1;

    /**
     * readTimeout
     */
    protected long readTimeout = -1;

    /**
     * writeTimeout
     */
    protected long writeTimeout = -1;

    public T setUrl(String url) {
        this.url = url;
        return (T)this;
    }

    /**
     * Creates the header map on first use. The LinkedHashMap keeps headers in the order they were
     * added, and adding a key that already exists replaces its earlier value.
     */
    public T addHeader(String key, String value) {
        if (this.headers == null) {
            this.headers = new LinkedHashMap<>();
        }
        this.headers.put(key, value);
        return (T)this;
    }

    public T setBodyText(String textBody) {
        this.bodyText = textBody;
        return (T)this;
    }
}
