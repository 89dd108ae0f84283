/*
 * Holds member-center layout data: one icon with three image fields, and a list of modules. Each
 * module has a type, a sort value, an id, a title and a list of images, and each image carries an
 * index, an image and a url.
 */
package com.alrizo.nortenix.component_member.entity;

import java.util.List;

public class MemberCenterInfo {

    public IconBean icon;
    public List<ModulesBean> modules;

    public static class IconBean {
        public String image1;
        public String image2;
        public String image3;
    }

    public static class ModulesBean {

        public int type;
        public int sorts;
        public int id;
        public String title;
        public List<ImagesBean> images;

        public static class ImagesBean {

            public int index;
            public String image;
            public String url;
        }
    }
}
