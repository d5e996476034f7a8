/*
 * Models a detailed knowledge entry as an outer record plus three nested static types. The outer
 * class keeps the viewer and author display fields and its own time and text. It holds upcore and
 * recore as UpcoreBean and RecoreBean objects, each carrying one core String, and nests the entry
 * itself as a KnowBean. None of these nested references is created up front, so getUpcore,
 * getRecore and getKnow return null until set; FishKnowBean, by contrast, pre-creates its
 * counters.
 */
package com.jay.fragmentdemo4.bean;

public class FishKnowBeanDetail {
    private String userid;
    private String user_name;
    private String user_img;
    /**
     * UpcoreBean and RecoreBean have the same single field but are distinct types, so one cannot
     * be assigned where the other is expected. Either count is read through getCore as a String.
     */
    private UpcoreBean upcore;
    private RecoreBean recore;
    /**
     * These outer know_time and know_text fields are separate from the same-named fields inside
     * KnowBean. Setting the outer ones leaves the nested entry unchanged.
     */
    private String know_time;
    private String know_text;
    /**
     * know_top and know_import are Object-typed, so test them with instanceof before casting to
     * avoid a ClassCastException.
     */
    private Object know_top;
    private Object know_import;
    private KnowBean know;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public UpcoreBean getUpcore() {
        return upcore;
    }

    public void setUpcore(UpcoreBean upcore) {
        this.upcore = upcore;
    }

    public RecoreBean getRecore() {
        return recore;
    }

    public void setRecore(RecoreBean recore) {
        this.recore = recore;
    }

    public String getKnow_time() {
        return know_time;
    }

    public void setKnow_time(String know_time) {
        this.know_time = know_time;
    }

    public String getKnow_text() {
        return know_text;
    }

    public void setKnow_text(String know_text) {
        this.know_text = know_text;
    }

    public Object getKnow_top() {
        return know_top;
    }

    public void setKnow_top(Object know_top) {
        this.know_top = know_top;
    }

    public Object getKnow_import() {
        return know_import;
    }

    public void setKnow_import(Object know_import) {
        this.know_import = know_import;
    }

    public KnowBean getKnow() {
        return know;
    }

    public void setKnow(KnowBean know) {
        this.know = know;
    }

    /**
     * Because it is a static nested class, an UpcoreBean can be created without an outer instance,
     * as in new FishKnowBeanDetail.UpcoreBean(); the same holds for RecoreBean and KnowBean.
     */
    public static class UpcoreBean {
        private String core;

        public String getCore() {
            return core;
        }

        public void setCore(String core) {
            this.core = core;
        }
    }

    public static class RecoreBean {
        private String core;

        public String getCore() {
            return core;
        }

        public void setCore(String core) {
            this.core = core;
        }
    }

    /**
     * KnowBean mixes field types. id, user id, time, text, state, image and image height are
     * Strings, while name, username, value, type, top and the two back fields are Objects whose
     * type is whatever value was set.
     */
    public static class KnowBean {
        private String id;
        private Object know_name;
        private String know_userid;
        private Object know_username;
        private String know_time;
        private String know_text;
        private String know_state;
        private Object know_value;
        private Object know_type;
        private Object know_top;
        private Object know_back;
        private Object know_backtime;
        private String know_img;
        /**
         * The image height is a String, so parse it to a number before using it for sizing, and
         * expect null when it was never set.
         */
        private String know_imgheight;

        public String getKnow_imgheight() {
            return know_imgheight;
        }

        public void setKnow_imgheight(String know_imgheight) {
            this.know_imgheight = know_imgheight;
        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getKnow_name() {
            return know_name;
        }

        public void setKnow_name(Object know_name) {
            this.know_name = know_name;
        }

        public String getKnow_userid() {
            return know_userid;
        }

        public void setKnow_userid(String know_userid) {
            this.know_userid = know_userid;
        }

        public Object getKnow_username() {
            return know_username;
        }

        public void setKnow_username(Object know_username) {
            this.know_username = know_username;
        }

        public String getKnow_time() {
            return know_time;
        }

        public void setKnow_time(String know_time) {
            this.know_time = know_time;
        }

        public String getKnow_text() {
            return know_text;
        }

        public void setKnow_text(String know_text) {
            this.know_text = know_text;
        }

        public String getKnow_state() {
            return know_state;
        }

        public void setKnow_state(String know_state) {
            this.know_state = know_state;
        }

        public Object getKnow_value() {
            return know_value;
        }

        public void setKnow_value(Object know_value) {
            this.know_value = know_value;
        }

        public Object getKnow_type() {
            return know_type;
        }

        public void setKnow_type(Object know_type) {
            this.know_type = know_type;
        }

        public Object getKnow_top() {
            return know_top;
        }

        public void setKnow_top(Object know_top) {
            this.know_top = know_top;
        }

        public String getKnow_img() {
            return know_img;
        }

        public void setKnow_img(String know_img) {
            this.know_img = know_img;
        }

        public Object getKnow_back() {
            return know_back;
        }

        public void setKnow_back(Object know_back) {
            this.know_back = know_back;
        }

        public Object getKnow_backtime() {
            return know_backtime;
        }

        public void setKnow_backtime(Object know_backtime) {
            this.know_backtime = know_backtime;
        }
    }
}
