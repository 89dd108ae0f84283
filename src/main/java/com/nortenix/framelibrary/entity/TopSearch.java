/*
 * Holds a single list of search keyword strings in one public field.
 */
package com.nortenix.framelibrary.entity;

import java.util.List;

public class TopSearch {
    public List<String> keywords;//	推荐
}
