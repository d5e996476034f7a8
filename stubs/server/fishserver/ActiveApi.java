// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/**
 * Activities (table "active": active_type "永久活动" or a timed kind; active_part "大转盘" marks the
 * slot-machine lottery) and their winners / prize forms (table "activewin"). Points (user_v) and
 * experience (user_u) are kept on the "users" rows.
 */
public class ActiveApi {
    /** Experience given for a lottery spin that wins nothing. */
    static final int LOSE_EXPERIENCE = 2;

    public static void register(FishServer s) {
        Db db = s.db;
        s.route("active/indexbyall", req -> db.table("active"));
        s.route("active/showallWithUserId", req -> {
            Map<String, String> active = db.byId("active", req.param("id"));
            if (active == null) return "null";
            boolean joined = false;
            for (Map<String, String> win : db.where("activewin", "activewin_activeid", active.get("id"))) {
                if (win.get("activewin_fromuserid").equals(req.param("user_id"))) joined = true;
            }
            Map<String, String> core = new LinkedHashMap<>();
            core.put("core", String.valueOf(db.count("activewin", "activewin_activeid", active.get("id"))));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("state", joined ? "YES" : "NO");
            out.put("active", active);
            out.put("core", core);
            return out;
        });
        s.route("active/winlist", req -> db.where("activewin", "activewin_activeid", req.param("activewin_activeid")));
        s.route("active/winInsert", req -> {
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : new String[]{"activewin_activeid", "activewin_gift", "activewin_fromuserid", "activewin_state",
                    "activewin_person", "activewin_phone", "activewin_address", "activewin_time"}) {
                row.put(k, req.param(k) == null ? "" : req.param(k));
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("state", "1");
            out.put("id", db.insert("activewin", row));
            return out;
        });
        // Takes user_value points from the user (never below zero); the user comes back under "user".
        s.route("active/valuefive", req -> {
            String id = req.param("userid");
            Map<String, String> user = db.byId("users", id);
            if (user == null) return UserApi.state("0");
            int left = num(user.get("user_v")) - num(req.param("user_value"));
            if (left >= 0) db.set("users", id, "user_v", String.valueOf(left));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("state", left >= 0 ? "1" : "0");
            out.put("user", UserApi.login(db.byId("users", id)));
            return out;
        });
        // A losing spin: adds experience and answers the amount, bare.
        s.route("active/addUserWithU", req -> {
            String id = req.param("userid");
            Map<String, String> user = db.byId("users", id);
            if (user == null) return "0";
            db.set("users", id, "user_u", String.valueOf(num(user.get("user_u")) + LOSE_EXPERIENCE));
            return String.valueOf(LOSE_EXPERIENCE);
        });
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
