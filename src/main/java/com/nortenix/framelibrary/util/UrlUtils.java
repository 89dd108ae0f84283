/*
 * Decodes URLs and reads their query string into a map.
 */
package com.nortenix.framelibrary.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * url工具类
 */
public class UrlUtils {

    /**
     * 以UTF-8解码url，为空时返回空字符串
     */
    public static String decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // If UTF-8 decoding throws, the empty string set here is returned.
        String code = "";
        try {
            code = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();

        // The query comes back lowercased, so keys and values in the map are lowercase and stay
        // percent-encoded.
        String q = extractQuery(url);
        if (q == null) {
            return params;
        }

        String[] kvs = q.split("[&]");
        for (String kv : kvs) {
            String[] ss = kv.split("[=]");
            // For "a=1&b&&c=2=3" this gives a=1, b empty and c=2: empty pieces are skipped, and
            // text after a second equals sign is dropped.
            if (ss.length > 1) {
                params.put(ss[0], ss[1]);
            } else if (!"".equals(ss[0])) {
                params.put(ss[0], "");
            }
        }
        return params;
    }

    /**
     * 提取Query（转为小写后问号之后的部分）
     */
    private static String extractQuery(String url) {
        String lower = url.trim().toLowerCase();
        String[] splits = lower.split("[?]");
        // Only the part between the first and second question mark is used; a URL ending in a bare
        // question mark yields null because split drops the trailing empty part.
        if (lower.length() <= 1 || splits.length <= 1 || splits[1] == null) {
            return null;
        }

        return splits[1];
    }
}
