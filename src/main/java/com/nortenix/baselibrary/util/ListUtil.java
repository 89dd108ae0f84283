/*
 * Turns a list of strings into request parameters, either comma-joined or as a JSON array string.
 */
package com.nortenix.baselibrary.util;

import org.json.JSONArray;

import java.util.List;

/**
 * 列表转成接口参数
 */
public class ListUtil {

    /**
     * 用英文逗号连接，空列表或 null 得到 ""
     */
    public static String join(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            // Whether a comma is added depends on the builder's length, so leading empty strings
            // add nothing: ["", "b"] gives "b".
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * JSON 数组字符串，如 ["a","b"]
     */
    public static String toJson(List<String> list) {
        return list == null ? "[]" : new JSONArray(list).toString();
    }
}
