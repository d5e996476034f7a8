// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * A ground owner's grounds (table "area", area_userid = owner) and the day's prices and catches they
 * post (table "fish", fish_areaid = the ground). fish_dateNN is stored as "yyyy-MM-dd" with its
 * weekday in fish_weekNN (星期一 … 星期日).
 */
public class ReleaseApi {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register(FishServer s) {
        Db db = s.db;
        s.route("area/showuserid", req -> db.where("area", "area_userid", req.param("user_id")));
        s.route("fish/insert", req -> {
            Map<String, String> area = db.byId("area", req.param("areaid"));
            if (area == null) return UserApi.state("0");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("fish_areaid", area.get("id"));
            for (String nn : new String[]{"01", "02"}) {
                String date = value(req, "fish_date" + nn).split(" ")[0];
                row.put("fish_date" + nn, date);
                row.put("fish_week" + nn, week(date));
            }
            for (String k : new String[]{"fish_menu", "fish_fish", "fish_price", "fish_type"}) {
                for (String nn : new String[]{"01", "02", "03", "04"}) row.put(k + nn, value(req, k + nn));
            }
            row.put("fish_text", value(req, "fish_text"));
            row.put("fish_time", value(req, "fish_time"));
            row.put("fish_import", value(req, "fish_import"));
            // The app leaves the ground's own fields empty: they come from the ground.
            row.put("fish_shopid", area.get("id"));
            row.put("fish_name", area.get("area_name"));
            row.put("fish_address", area.get("area_address"));
            row.put("fish_area", area.get("area_area"));
            row.put("fish_city", area.get("area_city"));
            Map<String, String> out = new LinkedHashMap<>();
            out.put("state", "1");
            out.put("id", db.insert("fish", row));
            return out;
        });
    }

    private static String value(Req req, String key) {
        return req.param(key) == null ? "" : req.param(key).trim();
    }

    private static String week(String date) {
        if (date.isEmpty()) return "";
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
