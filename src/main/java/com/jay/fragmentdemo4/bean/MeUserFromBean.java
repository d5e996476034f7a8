/*
 * Holds one user entry that combines a UserUp, two DataCountBean values named datato and datafrom,
 * and String level fields plus user_v and user_u, each reached through its own getter and setter.
 */
package com.jay.fragmentdemo4.bean;

public class MeUserFromBean {
    private UserUp userup;
    /**
     * datato and datafrom share one type but are separate references.
     */
    private DataCountBean datato;
    private DataCountBean datafrom;
    private String user_v;//用户v
    private String user_u;//用户u
    /**
     * The level number and the level name are separate fields, so setting one does not update the
     * other; a level of "2" stored with a mismatched name is kept as given.
     */
    private String user_level;//盛名等级 1:名噪一时,2:广为人知,3:如雷贯耳,4:家喻户晓
    private String user_levelname;//盛名等级
    public DataCountBean getDatato() {
        return datato;
    }

    public void setDatato(DataCountBean datato) {
        this.datato = datato;
    }

    public DataCountBean getDatafrom() {
        return datafrom;
    }

    public void setDatafrom(DataCountBean datafrom) {
        this.datafrom = datafrom;
    }

    public String getUser_v() {
        return user_v;
    }

    public void setUser_v(String user_v) {
        this.user_v = user_v;
    }

    public String getUser_u() {
        return user_u;
    }

    public void setUser_u(String user_u) {
        this.user_u = user_u;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_levelname() {
        return user_levelname;
    }

    public void setUser_levelname(String user_levelname) {
        this.user_levelname = user_levelname;
    }

    public UserUp getUserup() {
        return userup;
    }

    public void setUserup(UserUp userup) {
        this.userup = userup;
    }
}
