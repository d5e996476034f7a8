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
        s.route("user/loginphoneaction", req -> {
            for (Map<String, String> user : db.where("users", "user_phone", req.param("user_phone"))) {
                if (user.get("user_password").equals(req.param("user_password"))) return userinfo(user);
            }
            return state("0");
        });
        s.route("user/phonecheck", req -> state(db.where("users", "user_phone", req.param("user_phone")).isEmpty() ? "0" : "1"));
        s.route("user/phonein", req -> {
            String phone = req.param("user_phone");
            if (!db.where("users", "user_phone", phone).isEmpty()) return state("0");
            return userinfo(db.byId("users", db.insert("users", newUser(phone, req.param("user_password"), phone, ""))));
        });
        s.route("user/passwordphone", req -> {
            List<Map<String, String>> users = db.where("users", "user_phone", req.param("user_phone"));
            if (users.isEmpty()) return state("0");
            db.set("users", users.get(0).get("id"), "user_password", req.param("user_password"));
            return state("1");
        });
        // QQ/WeChat accounts: user_threeid is the platform's user id.
        s.route("user/userthreeidcheck", req -> {
            List<Map<String, String>> users = db.where("users", "user_threeid", req.param("user_threeid"));
            return users.isEmpty() ? state("0") : userinfo(users.get(0));
        });
        s.route("user/userthreeidin", req -> {
            Map<String, String> user = newUser("", "", req.param("user_name"), req.param("user_img"));
            user.put("user_threeid", req.param("user_threeid"));
            return userinfo(db.byId("users", db.insert("users", user)));
        });
        // The level grows by one for each 100 points of experience (user_u), from 1 up to 18.
        s.route("uservalue/finduservalue", req -> {
            Map<String, String> user = db.byId("users", req.param("id"));
            if (user == null) return state("0");
            int level = Math.min(18, 1 + Integer.parseInt(user.get("user_u")) / 100);
            Map<String, String> out = new LinkedHashMap<>(state("1"));
            out.put("user_level", String.valueOf(level));
            return out;
        });
        for (String field : new String[]{"user_email", "user_sex", "user_cont"}) {
            s.route("user/update" + field, req -> state(db.set("users", req.param("id"), field, req.param(field)) ? "1" : "0"));
        }
    }

    private static Map<String, String> newUser(String phone, String password, String name, String img) {
        Map<String, String> user = new LinkedHashMap<>();
        for (String k : LOGIN) user.put(k, "");
        user.put("user_phone", phone);
        user.put("user_password", password);
        user.put("user_name", name);
        user.put("user_img", img == null ? "" : img);
        user.put("user_v", "0");
        user.put("user_u", "0");
        return user;
    }

    /** The login answer: state "1" and the user as userinfo[0]. */
    private static Map<String, Object> userinfo(Map<String, String> user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", "1");
        out.put("userinfo", Collections.singletonList(login(user)));
        return out;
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
