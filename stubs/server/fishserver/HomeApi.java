// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/**
 * The home page: banners (table "homeimg", homeimg_img a stored upload name), today's spot (the newest
 * one in "fish", with its ground's fields) and the newest leisure post ("weibo") with its like and
 * comment counts (rows of "messageup" / "messagere" whose messageid is the post's id).
 */
public class HomeApi {
    static void register(FishServer s) {
        Db db = s.db;
        s.route("home/index", req -> db.table("homeimg"));
        s.route("home/showhome", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            Map<String, String> fish = newest(db.table("fish"), "fish_time");
            out.put("list", fish == null ? null : SquareApi.spot(db, fish));
            List<Map<String, Object>> weibo = new ArrayList<>();
            Map<String, String> post = newest(db.table("weibo"), "weibo_time");
            if (post != null) {
                Map<String, String> author = db.byId("users", post.get("weibo_userid"));
                post.put("user_name", author == null ? "" : author.get("user_name"));
                post.put("user_img", author == null ? "" : author.get("user_img"));
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("weiboinfo", Collections.singletonList(post));
                entry.put("upcoreweibo", core(db.count("messageup", "messageup_messageid", post.get("id"))));
                entry.put("recoreweibo", core(db.count("messagere", "messagere_messageid", post.get("id"))));
                weibo.add(entry);
            }
            out.put("weibo", weibo);
            return out;
        });
    }

    /** The row with the greatest value of the time key (the later row on a tie), or null for none. */
    private static Map<String, String> newest(List<Map<String, String>> rows, String time) {
        Map<String, String> best = null;
        for (Map<String, String> row : rows) {
            if (best == null || String.valueOf(row.get(time)).compareTo(String.valueOf(best.get(time))) >= 0) best = row;
        }
        return best;
    }

    private static Map<String, String> core(int n) {
        return Collections.singletonMap("core", String.valueOf(n));
    }
}
