/*
 * Splits a comma-separated string into a mutable list, empty for null or empty input.
 */
package com.nortenix.framelibrary.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class StringListUtils {
    public static ArrayList<String> splitToList(String csv) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(csv)) {
            return list;
        }
        // String.split drops trailing empty parts, so "a,b," gives [a, b], while ",a" keeps a
        // leading empty string.
        list.addAll(Arrays.asList(csv.split(",")));
        return list;
    }
}
