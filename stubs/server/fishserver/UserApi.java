// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/** Users (table "users") and follows (table "userup": userup_fromuserid follows userup_touserid). */
public class UserApi {
    /** The fields of the app's bean Login; user_password is never sent. */
    static final String[] LOGIN = {"id", "user_name", "user_phone", "user_type", "user_img", "user_cont",
            "user_v", "user_u", "user_sex", "user_email"};

    static void register(FishServer s) {
        Db db = s.db;
        s.route("userup/userInfoWithFull", req -> {
            String id = req.param("id");
            Map<String, String> user = db.byId("users", id);
            if (user == null) return state("0");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", login(user));
            out.put("datafrom", count(db.count("userup", "userup_touserid", id)));  // fans
            out.put("datato", count(db.count("userup", "userup_fromuserid", id)));  // followed by this user
            out.put("state", "1");
            return out;
        });
        s.route("user/updateuser_name", req -> {
            String name = req.param("user_name"), id = req.param("id");
            for (Map<String, String> other : db.where("users", "user_name", name)) {
                if (!other.get("id").equals(id)) return state("1");  // taken
            }
            return state(db.set("users", id, "user_name", name) ? "0" : "1");
        });
        for (String field : new String[]{"user_email", "user_sex", "user_cont"}) {
            s.route("user/update" + field, req -> state(db.set("users", req.param("id"), field, req.param(field)) ? "1" : "0"));
        }
    }

    static Map<String, String> login(Map<String, String> user) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : LOGIN) out.put(k, user.containsKey(k) ? user.get(k) : "");
        return out;
    }

    static Map<String, String> state(String state) {
        return Collections.singletonMap("state", state);
    }

    private static Map<String, String> count(int n) {
        return Collections.singletonMap("count", String.valueOf(n));
    }
}
