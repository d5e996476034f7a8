// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/** Daily sign-in (table "userin": userin_userid, userin_date as the app sends it) and its reward on the "users" row. */
public class UserValueApi {
    static final int SIGN_IN_POINTS = 10, SIGN_IN_EXPERIENCE = 5;

    static void register(FishServer s) {
        Db db = s.db;
        s.route("uservalue/searchin", req -> db.where("userin", "userin_userid", req.param("uservalue_userid")));
        // One record per user and date.
        s.route("uservalue/adduserin", req -> {
            String user = req.param("userid"), date = req.param("userdate");
            for (Map<String, String> row : db.where("userin", "userin_userid", user)) {
                if (row.get("userin_date").equals(date)) return UserApi.state("0");
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("userin_userid", user);
            row.put("userin_date", date);
            db.insert("userin", row);
            return UserApi.state("1");
        });
        s.route("uservalue/updateuservalue_in", req -> {
            String id = req.param("uservalue_userid");
            Map<String, String> user = db.byId("users", id);
            if (user == null) return UserApi.state("0");
            db.set("users", id, "user_v", String.valueOf(ActiveApi.num(user.get("user_v")) + SIGN_IN_POINTS));
            db.set("users", id, "user_u", String.valueOf(ActiveApi.num(user.get("user_u")) + SIGN_IN_EXPERIENCE));
            return UserApi.state("1");
        });
    }
}
