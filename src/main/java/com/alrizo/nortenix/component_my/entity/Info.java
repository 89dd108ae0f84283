/*
 * Holds a name and content pair, set by the constructor and left as public mutable fields.
 */
package com.alrizo.nortenix.component_my.entity;

public class Info {
    public Info(String name, String content) {
        this.name = name;
        this.content = content;
    }
    public String name;
    public String content;

}
