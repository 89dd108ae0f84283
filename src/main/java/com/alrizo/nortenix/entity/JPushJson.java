/*
 * Public-field holders for a push message, whose nested extend block carries the type, target and
 * name the navigation manager reads.
 */
package com.alrizo.nortenix.entity;

/**
 * 极光推送JSON实体
 *
 */
public class JPushJson {
    public String content;

    public static class JPushContent {
        public String date;
        public String message;
        public String type;
        /**
         * Optional; when null, or when its type is null, navigation does nothing.
         */
        public JPushExtend extend;
        public String businessType;
    }

    public static class JPushExtend {
        public String image;
        public String name;
        public String target;
        public String type;
    }
}
