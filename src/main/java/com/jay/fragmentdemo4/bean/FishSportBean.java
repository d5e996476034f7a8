/*
 * Stores one record as flat String fields, each read and written through a plain getter and
 * setter, with no logic tying one field to another. Apart from id and isshow, it carries six
 * numbered series of fourteen slots each: week, date, menu, fish, price and type, suffixed 01 to
 * 14. It also holds single fish_* location and text fields and a block of area_* fields. Setters
 * keep exactly the text passed, null included, and getters return it unchanged; nothing is parsed,
 * trimmed or validated. With no constructor declared, the default one leaves every field null
 * except isshow.
 */
package com.jay.fragmentdemo4.bean;

/**
 * Each numbered slot is its own field rather than an array element, so code that walks a series
 * has to call, for example, getFish_price01 through getFish_price14 by name. Growing a series to
 * fifteen means adding a field and accessor pair, and every caller must be updated to reach it.
 * Fields are declared in scattered groups, often after the accessors that use them; Java allows
 * this because instance field names resolve across the whole class body.
 */
public class FishSportBean {
    /**
     * The id is text, so matching records means String.equals: "7" and "07" are different ids, and
     * calling equals on a null id throws NullPointerException.
     */
    private String id;
    /**
     * The week series is the only one whose fourteen fields are declared together; the date, menu,
     * fish, price and type series are each split across two or more blocks further down.
     */
    private String fish_week01;
    private String fish_week02;
    private String fish_week03;
    private String fish_week04;
    private String fish_week05;
    private String fish_week06;
    private String fish_week07;
    private String fish_week08;
    private String fish_week09;
    private String fish_week10;
    private String fish_week11;
    private String fish_week12;
    private String fish_week13;
    private String fish_week14;

    /**
     * isshow is a String, not a boolean, and starts as the text "true", so getIsshow returns
     * "true" on a new instance instead of null. Tests must compare text, for example
     * "true".equals(getIsshow()), which returns false rather than throwing after setIsshow(null);
     * "TRUE" or "1" does not match it.
     */
    private String isshow = "true";

    /**
     * Getter names keep the underscore, so JavaBeans introspection derives the property name
     * fish_week01 from getFish_week01, the same as the field; renaming a field without its
     * accessors, or the reverse, breaks that match for reflection-based tools.
     */
    public String getFish_week01() {
        return fish_week01;
    }

    /**
     * Each setter overwrites its slot outright, with no check and no effect on any other slot, so
     * setFish_week01(null) simply clears it.
     */
    public void setFish_week01(String fish_week01) {
        this.fish_week01 = fish_week01;
    }

    public String getFish_week02() {
        return fish_week02;
    }

    public void setFish_week02(String fish_week02) {
        this.fish_week02 = fish_week02;
    }

    public String getFish_week03() {
        return fish_week03;
    }

    public void setFish_week03(String fish_week03) {
        this.fish_week03 = fish_week03;
    }

    public String getFish_week04() {
        return fish_week04;
    }

    public void setFish_week04(String fish_week04) {
        this.fish_week04 = fish_week04;
    }

    public String getFish_week05() {
        return fish_week05;
    }

    public void setFish_week05(String fish_week05) {
        this.fish_week05 = fish_week05;
    }

    public String getFish_week06() {
        return fish_week06;
    }

    public void setFish_week06(String fish_week06) {
        this.fish_week06 = fish_week06;
    }

    public String getFish_week07() {
        return fish_week07;
    }

    public void setFish_week07(String fish_week07) {
        this.fish_week07 = fish_week07;
    }

    public String getFish_week08() {
        return fish_week08;
    }

    public void setFish_week08(String fish_week08) {
        this.fish_week08 = fish_week08;
    }

    public String getFish_week09() {
        return fish_week09;
    }

    public void setFish_week09(String fish_week09) {
        this.fish_week09 = fish_week09;
    }

    public String getFish_week10() {
        return fish_week10;
    }

    public void setFish_week10(String fish_week10) {
        this.fish_week10 = fish_week10;
    }

    public String getFish_week11() {
        return fish_week11;
    }

    public void setFish_week11(String fish_week11) {
        this.fish_week11 = fish_week11;
    }

    public String getFish_week12() {
        return fish_week12;
    }

    public void setFish_week12(String fish_week12) {
        this.fish_week12 = fish_week12;
    }

    public String getFish_week13() {
        return fish_week13;
    }

    public void setFish_week13(String fish_week13) {
        this.fish_week13 = fish_week13;
    }

    public String getFish_week14() {
        return fish_week14;
    }

    public void setFish_week14(String fish_week14) {
        this.fish_week14 = fish_week14;
    }

    /**
     * Returns whatever text was last set, or "true" if setIsshow was never called.
     */
    public String getIsshow() {
        return isshow;
    }

    /**
     * Accepts any text, including "false", a blank string or null; nothing restricts it to two
     * values.
     */
    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    /**
     * fish_import is a single field outside every numbered series; like several fields here it is
     * declared between accessor groups rather than at the top.
     */
    private String fish_import;

    public String getFish_import() {
        return fish_import;
    }

    public void setFish_import(String fish_import) {
        this.fish_import = fish_import;
    }

    private String fish_shopid;
    /**
     * fish_time is separate from both the fish_date series and area_time; setting one leaves the
     * others untouched.
     */
    private String fish_time;

    public String getFish_shopid() {
        return fish_shopid;
    }

    public void setFish_shopid(String fish_shopid) {
        this.fish_shopid = fish_shopid;
    }

    public String getFish_time() {
        return fish_time;
    }

    public void setFish_time(String fish_time) {
        this.fish_time = fish_time;
    }

    private String fish_name;

    public String getFish_name() {
        return fish_name;
    }

    public void setFish_name(String fish_name) {
        this.fish_name = fish_name;
    }

    private String fish_long;

    public String getFish_long() {
        return fish_long;
    }

    public void setFish_long(String fish_long) {
        this.fish_long = fish_long;
    }

    /**
     * fish_menu01 is the only menu slot declared here: 02 to 04 follow their own accessors, 05 to
     * 13 sit in a later block, and 14 comes after its accessors near the end.
     */
    private String fish_menu01;

    public String getFish_menu01() {
        return fish_menu01;
    }

    public void setFish_menu01(String fish_menu01) {
        this.fish_menu01 = fish_menu01;
    }

    /**
     * getFish_menu02 reads a field declared further down; that compiles because instance fields
     * are in scope throughout the class, whatever their textual position.
     */
    public String getFish_menu02() {
        return fish_menu02;
    }

    public void setFish_menu02(String fish_menu02) {
        this.fish_menu02 = fish_menu02;
    }

    public String getFish_menu03() {
        return fish_menu03;
    }

    public void setFish_menu03(String fish_menu03) {
        this.fish_menu03 = fish_menu03;
    }

    public String getFish_menu04() {
        return fish_menu04;
    }

    public void setFish_menu04(String fish_menu04) {
        this.fish_menu04 = fish_menu04;
    }

    /**
     * Declared after the accessors that use them; moving these lines changes nothing at run time.
     */
    private String fish_menu02;
    private String fish_menu03;
    private String fish_menu04;

    //鱼的种类介绍
    private String fish_fish01;
    /**
     * fish_fish01 above and 02 to 04 here form the first block of the fish series; 05 to 14 are
     * declared near the end, so a change to the whole series touches both places.
     */
    private String fish_fish02;
    private String fish_fish03;
    private String fish_fish04;

    /**
     * Getters hand back the stored reference; since String is immutable, a caller can't alter the
     * bean through it and must call the setter instead.
     */
    public String getFish_fish01() {
        return fish_fish01;
    }

    public void setFish_fish01(String fish_fish01) {
        this.fish_fish01 = fish_fish01;
    }

    public String getFish_fish02() {
        return fish_fish02;
    }

    public void setFish_fish02(String fish_fish02) {
        this.fish_fish02 = fish_fish02;
    }

    public String getFish_fish03() {
        return fish_fish03;
    }

    public void setFish_fish03(String fish_fish03) {
        this.fish_fish03 = fish_fish03;
    }

    public String getFish_fish04() {
        return fish_fish04;
    }

    public void setFish_fish04(String fish_fish04) {
        this.fish_fish04 = fish_fish04;
    }

    //价格
    private String fish_price01;
    /**
     * Prices are held as text, so any arithmetic needs parsing first: new BigDecimal("12.50")
     * works, a null slot throws NullPointerException, and a blank or non-numeric one throws
     * NumberFormatException.
     */
    private String fish_price02;
    private String fish_price03;
    private String fish_price04;

    public String getFish_price01() {
        return fish_price01;
    }

    public void setFish_price01(String fish_price01) {
        this.fish_price01 = fish_price01;
    }

    public String getFish_price02() {
        return fish_price02;
    }

    public void setFish_price02(String fish_price02) {
        this.fish_price02 = fish_price02;
    }

    public String getFish_price03() {
        return fish_price03;
    }

    public void setFish_price03(String fish_price03) {
        this.fish_price03 = fish_price03;
    }

    public String getFish_price04() {
        return fish_price04;
    }

    public void setFish_price04(String fish_price04) {
        this.fish_price04 = fish_price04;
    }

    //地址
    private String fish_province;

    /**
     * fish_province, together with fish_city, fish_area and fish_address below, is a location set
     * separate from area_city and area_address; the class does not keep the two sets in step.
     */
    public String getFish_province() {
        return fish_province;
    }

    public void setFish_province(String fish_province) {
        this.fish_province = fish_province;
    }

    private String fish_text;

    public String getFish_text() {
        return fish_text;
    }

    public void setFish_text(String fish_text) {
        this.fish_text = fish_text;
    }


    /**
     * The id accessors sit here although the field is declared first in the class; position has no
     * effect.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * These three join fish_province above to complete the fish_* location fields; each is set
     * independently.
     */
    private String fish_address;
    private String fish_area;
    private String fish_city;

    public String getFish_address() {
        return fish_address;
    }

    public void setFish_address(String fish_address) {
        this.fish_address = fish_address;
    }

    public String getFish_area() {
        return fish_area;
    }

    public void setFish_area(String fish_area) {
        this.fish_area = fish_area;
    }

    public String getFish_city() {
        return fish_city;
    }

    public void setFish_city(String fish_city) {
        this.fish_city = fish_city;
    }

    //时间
    private String fish_date01;
    /**
     * Dates are stored as text with no parsing or format check, so ordering them with compareTo
     * goes character by character: "9" sorts after "10". Slots 01 to 04 are here and 05 to 14 are
     * in a later block.
     */
    private String fish_date02;
    private String fish_date03;
    private String fish_date04;

    public String getFish_date01() {
        return fish_date01;
    }

    public void setFish_date01(String fish_date01) {
        this.fish_date01 = fish_date01;
    }

    public String getFish_date02() {
        return fish_date02;
    }

    public void setFish_date02(String fish_date02) {
        this.fish_date02 = fish_date02;
    }

    public String getFish_date03() {
        return fish_date03;
    }

    public void setFish_date03(String fish_date03) {
        this.fish_date03 = fish_date03;
    }

    public String getFish_date04() {
        return fish_date04;
    }

    public void setFish_date04(String fish_date04) {
        this.fish_date04 = fish_date04;
    }

    /**
     * area_area is declared apart from the other area_* fields, which start in a later block; it
     * belongs with them only by name.
     */
    private String area_area;

    public String getArea_area() {
        return area_area;
    }

    public void setArea_area(String area_area) {
        this.area_area = area_area;
    }

    //钓鱼种类
    private String fish_type01;
    /**
     * fish_type01 above and 02 to 04 here are the first type block; 05 to 14 are declared last in
     * the class.
     */
    private String fish_type02;
    private String fish_type03;
    private String fish_type04;

    public String getFish_type01() {
        return fish_type01;
    }

    public void setFish_type01(String fish_type01) {
        this.fish_type01 = fish_type01;
    }

    public String getFish_type02() {
        return fish_type02;
    }

    public void setFish_type02(String fish_type02) {
        this.fish_type02 = fish_type02;
    }

    public String getFish_type03() {
        return fish_type03;
    }

    public void setFish_type03(String fish_type03) {
        this.fish_type03 = fish_type03;
    }

    public String getFish_type04() {
        return fish_type04;
    }

    public void setFish_type04(String fish_type04) {
        this.fish_type04 = fish_type04;
    }

    /**
     * These area_* fields match FishSportDetailsDataBean's names, except that this class has no
     * area_person, so a field-by-field copy from that class has nowhere to put that value.
     */
    private String area_name;
    private String area_img;
    private String area_password;
    private String area_city;
    private String area_address;
    private String area_phone;
    private String area_import;
    private String area_text;
    private String area_email;
    private String area_login;
    private String area_time;
    private String area_cont;
    /**
     * area_userid and id are separate fields; setting one does not fill the other.
     */
    private String area_userid;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_img() {
        return area_img;
    }

    public void setArea_img(String area_img) {
        this.area_img = area_img;
    }

    public String getArea_password() {
        return area_password;
    }

    public void setArea_password(String area_password) {
        this.area_password = area_password;
    }

    public String getArea_city() {
        return area_city;
    }

    public void setArea_city(String area_city) {
        this.area_city = area_city;
    }

    public String getArea_address() {
        return area_address;
    }

    public void setArea_address(String area_address) {
        this.area_address = area_address;
    }

    public String getArea_phone() {
        return area_phone;
    }

    public void setArea_phone(String area_phone) {
        this.area_phone = area_phone;
    }

    public String getArea_import() {
        return area_import;
    }

    public void setArea_import(String area_import) {
        this.area_import = area_import;
    }

    public String getArea_text() {
        return area_text;
    }

    public void setArea_text(String area_text) {
        this.area_text = area_text;
    }

    public String getArea_email() {
        return area_email;
    }

    public void setArea_email(String area_email) {
        this.area_email = area_email;
    }

    public String getArea_login() {
        return area_login;
    }

    public void setArea_login(String area_login) {
        this.area_login = area_login;
    }

    public String getArea_time() {
        return area_time;
    }

    public void setArea_time(String area_time) {
        this.area_time = area_time;
    }

    public String getArea_cont() {
        return area_cont;
    }

    public void setArea_cont(String area_cont) {
        this.area_cont = area_cont;
    }

    public String getArea_userid() {
        return area_userid;
    }

    public void setArea_userid(String area_userid) {
        this.area_userid = area_userid;
    }

    /**
     * The fish_menu12 accessors sit among the area_* accessors, while the field itself is declared
     * in the menu block further down.
     */
    public String getFish_menu12() {
        return fish_menu12;
    }

    public void setFish_menu12(String fish_menu12) {
        this.fish_menu12 = fish_menu12;
    }

    //多日期
    private String fish_date05;
    /**
     * fish_date05 above and 06 to 14 here make the second date block; with 01 to 04 earlier they
     * give fourteen date slots, the same count as every other series.
     */
    private String fish_date06;
    private String fish_date07;
    private String fish_date08;
    private String fish_date09;
    private String fish_date10;
    private String fish_date11;
    private String fish_date12;
    private String fish_date13;
    private String fish_date14;

    public String getFish_date05() {
        return fish_date05;
    }

    public void setFish_date05(String fish_date05) {
        this.fish_date05 = fish_date05;
    }

    public String getFish_date06() {
        return fish_date06;
    }

    public void setFish_date06(String fish_date06) {
        this.fish_date06 = fish_date06;
    }

    public String getFish_date07() {
        return fish_date07;
    }

    public void setFish_date07(String fish_date07) {
        this.fish_date07 = fish_date07;
    }

    public String getFish_date08() {
        return fish_date08;
    }

    public void setFish_date08(String fish_date08) {
        this.fish_date08 = fish_date08;
    }

    public String getFish_date09() {
        return fish_date09;
    }

    public void setFish_date09(String fish_date09) {
        this.fish_date09 = fish_date09;
    }

    public String getFish_date10() {
        return fish_date10;
    }

    public void setFish_date10(String fish_date10) {
        this.fish_date10 = fish_date10;
    }

    public String getFish_date11() {
        return fish_date11;
    }

    public void setFish_date11(String fish_date11) {
        this.fish_date11 = fish_date11;
    }

    public String getFish_date12() {
        return fish_date12;
    }

    public void setFish_date12(String fish_date12) {
        this.fish_date12 = fish_date12;
    }

    public String getFish_date13() {
        return fish_date13;
    }

    public void setFish_date13(String fish_date13) {
        this.fish_date13 = fish_date13;
    }

    public String getFish_date14() {
        return fish_date14;
    }

    public void setFish_date14(String fish_date14) {
        this.fish_date14 = fish_date14;
    }

    /**
     * Menu slots 05 to 13 are declared together here; slot 12's accessors are far above, and slot
     * 14's field follows its own accessors below.
     */
    private String fish_menu05;
    private String fish_menu06;
    private String fish_menu07;
    private String fish_menu08;
    private String fish_menu09;
    private String fish_menu10;
    private String fish_menu11;
    private String fish_menu12;
    private String fish_menu13;

    public String getFish_menu05() {
        return fish_menu05;
    }

    public void setFish_menu05(String fish_menu05) {
        this.fish_menu05 = fish_menu05;
    }

    public String getFish_menu06() {
        return fish_menu06;
    }

    public void setFish_menu06(String fish_menu06) {
        this.fish_menu06 = fish_menu06;
    }

    public String getFish_menu07() {
        return fish_menu07;
    }

    public void setFish_menu07(String fish_menu07) {
        this.fish_menu07 = fish_menu07;
    }

    public String getFish_menu08() {
        return fish_menu08;
    }

    public void setFish_menu08(String fish_menu08) {
        this.fish_menu08 = fish_menu08;
    }

    public String getFish_menu09() {
        return fish_menu09;
    }

    public void setFish_menu09(String fish_menu09) {
        this.fish_menu09 = fish_menu09;
    }

    public String getFish_menu10() {
        return fish_menu10;
    }

    public void setFish_menu10(String fish_menu10) {
        this.fish_menu10 = fish_menu10;
    }

    public String getFish_menu11() {
        return fish_menu11;
    }

    public void setFish_menu11(String fish_menu11) {
        this.fish_menu11 = fish_menu11;
    }

    public String getFish_menu13() {
        return fish_menu13;
    }

    public void setFish_menu13(String fish_menu13) {
        this.fish_menu13 = fish_menu13;
    }

    public String getFish_menu14() {
        return fish_menu14;
    }

    public void setFish_menu14(String fish_menu14) {
        this.fish_menu14 = fish_menu14;
    }

    /**
     * The last menu field, declared after the accessors that read and write it.
     */
    private String fish_menu14;

    /**
     * Second fish block, 05 to 14; with 01 to 04 declared earlier the series has fourteen slots.
     */
    private String fish_fish05;
    private String fish_fish06;
    private String fish_fish07;
    private String fish_fish08;
    private String fish_fish09;
    private String fish_fish10;
    private String fish_fish11;
    private String fish_fish12;
    private String fish_fish13;
    private String fish_fish14;

    public String getFish_fish05() {
        return fish_fish05;
    }

    public void setFish_fish05(String fish_fish05) {
        this.fish_fish05 = fish_fish05;
    }

    public String getFish_fish06() {
        return fish_fish06;
    }

    public void setFish_fish06(String fish_fish06) {
        this.fish_fish06 = fish_fish06;
    }

    public String getFish_fish07() {
        return fish_fish07;
    }

    public void setFish_fish07(String fish_fish07) {
        this.fish_fish07 = fish_fish07;
    }

    public String getFish_fish08() {
        return fish_fish08;
    }

    public void setFish_fish08(String fish_fish08) {
        this.fish_fish08 = fish_fish08;
    }

    public String getFish_fish09() {
        return fish_fish09;
    }

    public void setFish_fish09(String fish_fish09) {
        this.fish_fish09 = fish_fish09;
    }

    public String getFish_fish10() {
        return fish_fish10;
    }

    public void setFish_fish10(String fish_fish10) {
        this.fish_fish10 = fish_fish10;
    }

    public String getFish_fish11() {
        return fish_fish11;
    }

    public void setFish_fish11(String fish_fish11) {
        this.fish_fish11 = fish_fish11;
    }

    public String getFish_fish12() {
        return fish_fish12;
    }

    public void setFish_fish12(String fish_fish12) {
        this.fish_fish12 = fish_fish12;
    }

    public String getFish_fish13() {
        return fish_fish13;
    }

    public void setFish_fish13(String fish_fish13) {
        this.fish_fish13 = fish_fish13;
    }

    public String getFish_fish14() {
        return fish_fish14;
    }

    public void setFish_fish14(String fish_fish14) {
        this.fish_fish14 = fish_fish14;
    }

    /**
     * Second price block, 05 to 14, held as text like the first.
     */
    private String fish_price05;
    private String fish_price06;
    private String fish_price07;
    private String fish_price08;
    private String fish_price09;
    private String fish_price10;
    private String fish_price11;
    private String fish_price12;
    private String fish_price13;
    private String fish_price14;

    public String getFish_price05() {
        return fish_price05;
    }

    public void setFish_price05(String fish_price05) {
        this.fish_price05 = fish_price05;
    }

    public String getFish_price06() {
        return fish_price06;
    }

    public void setFish_price06(String fish_price06) {
        this.fish_price06 = fish_price06;
    }

    public String getFish_price07() {
        return fish_price07;
    }

    public void setFish_price07(String fish_price07) {
        this.fish_price07 = fish_price07;
    }

    public String getFish_price08() {
        return fish_price08;
    }

    public void setFish_price08(String fish_price08) {
        this.fish_price08 = fish_price08;
    }

    public String getFish_price09() {
        return fish_price09;
    }

    public void setFish_price09(String fish_price09) {
        this.fish_price09 = fish_price09;
    }

    public String getFish_price10() {
        return fish_price10;
    }

    public void setFish_price10(String fish_price10) {
        this.fish_price10 = fish_price10;
    }

    public String getFish_price11() {
        return fish_price11;
    }

    public void setFish_price11(String fish_price11) {
        this.fish_price11 = fish_price11;
    }

    public String getFish_price12() {
        return fish_price12;
    }

    public void setFish_price12(String fish_price12) {
        this.fish_price12 = fish_price12;
    }

    public String getFish_price13() {
        return fish_price13;
    }

    public void setFish_price13(String fish_price13) {
        this.fish_price13 = fish_price13;
    }

    public String getFish_price14() {
        return fish_price14;
    }

    public void setFish_price14(String fish_price14) {
        this.fish_price14 = fish_price14;
    }


    /**
     * Final type block, 05 to 14; no fields follow it, so every series ends at slot 14.
     */
    private String fish_type05;
    private String fish_type06;
    private String fish_type07;
    private String fish_type08;
    private String fish_type09;
    private String fish_type10;
    private String fish_type11;
    private String fish_type12;
    private String fish_type13;
    private String fish_type14;

    public String getFish_type05() {
        return fish_type05;
    }

    public void setFish_type05(String fish_type05) {
        this.fish_type05 = fish_type05;
    }

    public String getFish_type06() {
        return fish_type06;
    }

    public void setFish_type06(String fish_type06) {
        this.fish_type06 = fish_type06;
    }

    public String getFish_type07() {
        return fish_type07;
    }

    public void setFish_type07(String fish_type07) {
        this.fish_type07 = fish_type07;
    }

    public String getFish_type08() {
        return fish_type08;
    }

    public void setFish_type08(String fish_type08) {
        this.fish_type08 = fish_type08;
    }

    public String getFish_type09() {
        return fish_type09;
    }

    public void setFish_type09(String fish_type09) {
        this.fish_type09 = fish_type09;
    }

    public String getFish_type10() {
        return fish_type10;
    }

    public void setFish_type10(String fish_type10) {
        this.fish_type10 = fish_type10;
    }

    public String getFish_type11() {
        return fish_type11;
    }

    public void setFish_type11(String fish_type11) {
        this.fish_type11 = fish_type11;
    }

    public String getFish_type12() {
        return fish_type12;
    }

    public void setFish_type12(String fish_type12) {
        this.fish_type12 = fish_type12;
    }

    public String getFish_type13() {
        return fish_type13;
    }

    public void setFish_type13(String fish_type13) {
        this.fish_type13 = fish_type13;
    }

    /**
     * The class overrides neither equals nor hashCode, so two instances with identical text in
     * every slot are unequal under equals and both stay in a HashSet.
     */
    public String getFish_type14() {
        return fish_type14;
    }

    public void setFish_type14(String fish_type14) {
        this.fish_type14 = fish_type14;
    }
}
