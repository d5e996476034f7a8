// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/**
 * Microblogs (鱼志): public posts (tables weibo, and hkweibo for 黑坑), private posts (sweibo,
 * hksweibo) and video posts (wbridio); their comments (messagere, hkmessagere), likes (messageup,
 * hkmessageup) and collections (checkin). Keys as the app posts them: a comment's
 * messagere_touserid is the commenter, messagere_fromuserid the one it is addressed to.
 * Counts are counted from the rows: upcore = likes of the post, recore = its comments.
 */
public class WeiboApi {
    static void register(FishServer s) {
        Db db = s.db;
        for (String hk : new String[]{"", "hk"}) {
            String weibo = hk + "weibo", re = hk + "messagere", up = hk + "messageup";
            s.route(weibo + "/indexall", req -> message(db, hk, search(db.table(weibo), req.param("weibo_text"))));
            s.route(weibo + "/indeximportuser", req -> message(db, hk, db.where(weibo, "weibo_import", req.param("weibo_import"))));
            s.route(weibo + "/indeximportusersearch", req -> message(db, hk,
                    search(db.where(weibo, "weibo_import", req.param("weibo_import")), req.param("weibo_text"))));
            s.route(weibo + "/showall", req -> {
                Map<String, String> row = db.byId(weibo, req.param("id"));
                return row == null ? "null" : details(db, "weibo", row, hk);
            });
            s.route(weibo + "/sshowall", req -> {
                Map<String, String> row = db.byId(hk + "sweibo", req.param("id"));
                return row == null ? "null" : details(db, "sweibo", row, null);
            });
            s.route(weibo + "/delete", req -> UserApi.state(db.delete(weibo, req.param("id")) ? "1" : "0"));
            s.route(re + "/listrebyWeiboidinfo", req -> {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> row : db.where(re, "messagere_messageid", req.param("messagere_messageid"))) {
                    author(db, row.get("messagere_touserid"), row);
                    Map<String, String> replied = "1".equals(row.get("messagere_re")) ? db.byId(re, row.get("messagere_reid")) : null;
                    if (replied != null) row.put("reuser_name", name(db, replied.get("messagere_touserid")));
                    out.add(row);
                }
                return out;
            });
            s.route(re + "/insertre", req -> {
                // The experience call after a comment reaches this address with only uservalue_userid: 1 experience.
                if (req.param("messagere_messageid") == null) return KnowApi.add(db, req.param("uservalue_userid"), 1, 0);
                Map<String, String> row = new LinkedHashMap<>();
                for (Map.Entry<String, String> p : req.params().entrySet()) {
                    if (p.getKey().startsWith("messagere_")) row.put(p.getKey(), p.getValue());
                }
                return inserted(db.insert(re, row));
            });
            s.route(re + "/delete", req -> UserApi.state(db.delete(re, req.param("id")) ? "1" : "0"));
            // A like by the same user on the same post takes the first one back: reg "0" taken back, "1" added.
            s.route(up + "/addcheck", req -> {
                String from = req.param("messageup_fromuserid");
                for (Map<String, String> like : db.where(up, "messageup_messageid", req.param("messageup_messageid"))) {
                    if (Objects.equals(like.get("messageup_fromuserid"), from)) {
                        db.delete(up, like.get("id"));
                        return Collections.singletonMap("reg", "0");
                    }
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (String k : new String[]{"messageup_fromuserid", "messageup_touserid", "messageup_messageid"}) row.put(k, req.param(k));
                db.insert(up, row);
                return Collections.singletonMap("reg", "1");
            });
        }
        s.route("weibo/sdelete", req -> UserApi.state(db.delete("sweibo", req.param("id")) ? "1" : "0"));
        s.route("weibo/updateback", req -> {
            String id = req.param("id");
            db.set("weibo", id, "weibo_backtime", req.param("weibo_backtime"));
            return UserApi.state(db.set("weibo", id, "weibo_back", req.param("weibo_back")) ? "1" : "0");
        });
        // One user's posts: as details (his log), private flat rows, plain posts (his posts page).
        s.route("weibo/indexbyuseridall", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> row : newest(db.where("weibo", "weibo_userid", req.param("weibo_userid")), "weibo_time")) {
                out.add(details(db, "weibo", row, ""));
            }
            return out;
        });
        s.route("weibo/sindexinfo", req -> {
            List<Map<String, String>> out = newest(db.where("sweibo", "sweibo_userid", req.param("sweibo_userid")), "sweibo_time");
            for (Map<String, String> row : out) {
                row.put("userid", row.get("sweibo_userid"));
                author(db, row.get("sweibo_userid"), row);
            }
            return out;
        });
        s.route("weibo/indexbyuserid", req -> message(db, "", db.where("weibo", "weibo_userid", req.param("weibo_userid"))).get("message"));
        s.route("wbridio/indexall", req -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> row : newest(db.table("wbridio"), "wbridio_time")) {
                if (!matches(req.param("wbridio_name"), row.get("wbridio_name"))) continue;
                row.put("wbridio_id", row.get("id"));
                row.put("userid", row.get("wbridio_userid"));
                author(db, row.get("wbridio_userid"), row);
                out.add(row);
            }
            return out;
        });
        s.route("wbridio/show", req -> {
            Map<String, String> row = db.byId("wbridio", req.param("id"));
            return row == null ? "null" : row;
        });
        // Comments: with messagere_touserid the posts that user commented on; with messagere_fromuserid
        // the posts where others addressed a comment to that user.
        s.route("messagere/listweibobytouserid", req -> {
            String mine = req.param("messagere_touserid"), others = req.param("messagere_fromuserid");
            Set<String> ids = new LinkedHashSet<>();
            for (Map<String, String> c : db.table("messagere")) {
                String by = c.get("messagere_touserid");
                if (mine != null ? mine.equals(by) : Objects.equals(others, c.get("messagere_fromuserid")) && !Objects.equals(others, by)) {
                    ids.add(c.get("messagere_messageid"));
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> post : posts(db, ids)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("data", post);
                item.put("upcore", post.get("upcore"));
                item.put("recore", post.get("recore"));
                out.add(item);
            }
            return Collections.singletonMap("message", out);
        });
        // Likes: the posts a user liked (each with its like's keys), and the user's posts others liked.
        s.route("messageup/listbyfromuseridall", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> like : db.where("messageup", "messageup_fromuserid", req.param("messageup_fromuserid"))) {
                for (Map<String, Object> post : posts(db, Collections.singleton(like.get("messageup_messageid")))) {
                    for (String k : new String[]{"messageup_fromuserid", "messageup_touserid", "messageup_messageid"}) post.put(k, like.get(k));
                    out.add(post);
                }
            }
            return Collections.singletonMap("message", out);
        });
        s.route("messageup/show", req -> {
            String to = req.param("messageup_touserid");
            Set<String> ids = new LinkedHashSet<>();
            for (Map<String, String> like : db.where("messageup", "messageup_touserid", to)) {
                if (!Objects.equals(like.get("messageup_fromuserid"), to)) ids.add(like.get("messageup_messageid"));
            }
            return Collections.singletonMap("message", posts(db, ids));
        });
        // Collections (收藏): checkin_infoid is a post (checkin_type 鱼博) or a question (鱼知道).
        s.route("checkin/showstateuserid", req -> Collections.singletonMap("reg", checkin(db, req) == null ? "0" : "1"));
        s.route("checkin/add", req -> {
            Map<String, String> had = checkin(db, req);
            if (had != null) return inserted(had.get("id"));
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : new String[]{"checkin_infoid", "checkin_fromuserid", "checkin_type"}) row.put(k, req.param(k));
            return inserted(db.insert("checkin", row));
        });
        s.route("checkin/del", req -> {
            Map<String, String> row = db.byId("checkin", req.param("id"));
            boolean own = row != null && Objects.equals(row.get("checkin_fromuserid"), req.param("checkin_fromuserid"));
            return UserApi.state(own && db.delete("checkin", row.get("id")) ? "1" : "0");
        });
        // Each collection with its post or question as a list of one, empty when that was deleted.
        s.route("checkin/tolistinfo", req -> {
            List<Map<String, Object>> weibos = new ArrayList<>(), knows = new ArrayList<>();
            for (Map<String, String> c : db.where("checkin", "checkin_fromuserid", req.param("checkin_fromuserid"))) {
                boolean isWeibo = "鱼博".equals(c.get("checkin_type"));
                Map<String, String> row = db.byId(isWeibo ? "weibo" : "know", c.get("checkin_infoid"));
                Map<String, Object> item = new LinkedHashMap<>(), shown = row == null ? null : isWeibo ? post(db, "", row) : know(db, row);
                item.put(isWeibo ? "weibo" : "know", shown == null ? Collections.emptyList() : Collections.singletonList(shown));
                item.put("checkid", c.get("id"));
                Map<String, String> author = row == null ? null : db.byId("users", row.get(isWeibo ? "weibo_userid" : "know_userid"));
                item.put("userinfo", author == null ? Collections.emptyList() : Collections.singletonList(UserApi.login(author)));
                if (shown != null) {
                    if (isWeibo) item.put("upcore", shown.get("upcore"));
                    item.put("recore", shown.get("recore"));
                }
                (isWeibo ? weibos : knows).add(item);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("weibo", weibos);
            out.put("know", knows);
            return out;
        });
    }

    /** A post as the lists read it: its row with weibo_id, userid, the author's name and avatar, upcore and recore. */
    static Map<String, Object> post(Db db, String hk, Map<String, String> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.put("weibo_id", row.get("id"));
        out.put("userid", row.get("weibo_userid"));
        out.put("user_name", name(db, row.get("weibo_userid")));
        out.put("user_img", img(db, row.get("weibo_userid")));
        out.put("upcore", core(db.count(hk + "messageup", "messageup_messageid", row.get("id"))));
        out.put("recore", core(db.count(hk + "messagere", "messagere_messageid", row.get("id"))));
        return out;
    }

    /** A question as the lists read it: its row with know_id, the author's name and avatar, recore = its answers. */
    static Map<String, Object> know(Db db, Map<String, String> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.put("know_id", row.get("id"));
        out.put("user_name", name(db, row.get("know_userid")));
        out.put("user_img", img(db, row.get("know_userid")));
        out.put("recore", core(db.count("knowre", "knowre_knowid", row.get("id"))));
        return out;
    }

    /** {key: row + userid, id, userid, user_name, user_img} plus upcore and recore unless hk is null (private posts). */
    private static Map<String, Object> details(Db db, String key, Map<String, String> row, String hk) {
        String uid = row.get(key + "_userid");
        Map<String, String> inner = new LinkedHashMap<>(row);
        inner.put("userid", uid);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, inner);
        out.put("id", row.get("id"));
        out.put("userid", uid);
        out.put("user_name", name(db, uid));
        out.put("user_img", img(db, uid));
        if (hk != null) {
            Map<String, Object> counted = post(db, hk, row);
            out.put("upcore", counted.get("upcore"));
            out.put("recore", counted.get("recore"));
        }
        return out;
    }

    private static Map<String, Object> message(Db db, String hk, List<Map<String, String>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> row : newest(rows, "weibo_time")) out.add(post(db, hk, row));
        return Collections.singletonMap("message", out);
    }

    /** The public posts with these ids that still exist, in the order given. */
    private static List<Map<String, Object>> posts(Db db, Collection<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, String> row = db.byId("weibo", id);
            if (row != null) out.add(post(db, "", row));
        }
        return out;
    }

    /** The posts whose title or body holds the text (all when it is empty). */
    private static List<Map<String, String>> search(List<Map<String, String>> rows, String text) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (matches(text, row.get("weibo_name")) || matches(text, row.get("weibo_text"))) out.add(row);
        }
        return out;
    }

    private static boolean matches(String text, String value) {
        return text == null || text.isEmpty() || value != null && value.contains(text);
    }

    /** Newest first by the time key (yyyy-MM-dd HH:mm:ss sorts as text). */
    private static List<Map<String, String>> newest(List<Map<String, String>> rows, String time) {
        rows.sort(Comparator.comparing((Map<String, String> r) -> String.valueOf(r.get(time))).reversed());
        return rows;
    }

    private static Map<String, String> checkin(Db db, Req req) {
        for (Map<String, String> c : db.where("checkin", "checkin_infoid", req.param("checkin_infoid"))) {
            if (Objects.equals(c.get("checkin_fromuserid"), req.param("checkin_fromuserid")) && Objects.equals(c.get("checkin_type"), req.param("checkin_type"))) return c;
        }
        return null;
    }

    private static void author(Db db, String uid, Map<String, String> row) {
        row.put("user_name", name(db, uid));
        row.put("user_img", img(db, uid));
    }

    private static String name(Db db, String uid) {
        Map<String, String> user = db.byId("users", uid);
        return user == null ? "" : user.get("user_name");
    }

    private static String img(Db db, String uid) {
        Map<String, String> user = db.byId("users", uid);
        return user == null ? "" : user.get("user_img");
    }

    private static Map<String, String> inserted(String id) {
        Map<String, String> out = new LinkedHashMap<>(UserApi.state("1"));
        out.put("id", id);
        return out;
    }

    static Map<String, String> core(int n) {
        return Collections.singletonMap("core", String.valueOf(n));
    }
}
