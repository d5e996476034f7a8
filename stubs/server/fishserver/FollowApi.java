// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/**
 * Follows (table userup: userup_fromuserid follows userup_touserid) and one user's questions.
 * As in userup/userInfoWithFull, datafrom counts a user's fans and datato the users he follows.
 */
public class FollowApi {
    static void register(FishServer s) {
        Db db = s.db;
        s.route("userup/checkup", req -> UserApi.state(follow(db, req) == null ? "0" : "1"));
        s.route("userup/add", req -> {
            if (follow(db, req) == null) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String k : new String[]{"userup_fromuserid", "userup_touserid"}) row.put(k, req.param(k));
                db.insert("userup", row);
            }
            return UserApi.state("1");
        });
        s.route("userup/del", req -> {
            Map<String, String> row = follow(db, req);
            return UserApi.state(row != null && db.delete("userup", row.get("id")) ? "1" : "0");
        });
        // The users one follows, and one's fans: each row shows the other user of the follow.
        s.route("userup/fromlistall", req -> list(db, "userup_fromuserid", req.param("userup_fromuserid"), "userup_touserid"));
        s.route("userup/tolistall", req -> list(db, "userup_touserid", req.param("userup_touserid"), "userup_fromuserid"));
        s.route("know/indexbyuserid", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> row : db.where("know", "know_userid", req.param("know_userid"))) out.add(WeiboApi.know(db, row));
            return out;
        });
    }

    private static Map<String, String> follow(Db db, Req req) {
        for (Map<String, String> row : db.where("userup", "userup_fromuserid", req.param("userup_fromuserid"))) {
            if (Objects.equals(row.get("userup_touserid"), req.param("userup_touserid"))) return row;
        }
        return null;
    }

    /** {up: [{userup: follow row + the shown user's name and avatar, user_level, user_u, user_v, datafrom, datato}]} */
    private static Map<String, Object> list(Db db, String key, String id, String shownKey) {
        List<Map<String, Object>> up = new ArrayList<>();
        for (Map<String, String> row : db.where("userup", key, id)) {
            Map<String, String> user = db.byId("users", row.get(shownKey));
            if (user == null) continue;
            row.put("user_name", user.get("user_name"));
            row.put("user_img", user.get("user_img"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userup", row);
            item.put("user_level", String.valueOf(Math.min(18, 1 + Integer.parseInt(user.get("user_u")) / 100)));
            item.put("user_u", user.get("user_u"));
            item.put("user_v", user.get("user_v"));
            item.put("datafrom", count(db.count("userup", "userup_touserid", user.get("id"))));
            item.put("datato", count(db.count("userup", "userup_fromuserid", user.get("id"))));
            up.add(item);
        }
        return Collections.singletonMap("up", up);
    }

    private static Map<String, String> count(int n) {
        return Collections.singletonMap("count", String.valueOf(n));
    }
}
