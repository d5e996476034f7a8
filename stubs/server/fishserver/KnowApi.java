// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/**
 * 鱼知道: questions (table "know") and answers (table "knowre": knowre_fromuserid is the asker,
 * knowre_touserid the answerer, knowre_state "1" for the adopted answer), and the points that
 * answering and adopting give (user_u experience, user_v points on the users rows).
 */
public class KnowApi {
    static void register(FishServer s) {
        Db db = s.db;
        s.route("know/indexall", req -> know(db, db.table("know")));
        s.route("know/indexbyuseridall", req -> know(db, db.where("know", "know_userid", req.param("know_userid"))));
        s.route("know/indexbywordall", req -> {
            String word = req.param("know_word") == null ? "" : req.param("know_word");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> row : db.table("know")) {
                if (row.getOrDefault("know_text", "").contains(word)) found.add(row);
            }
            return know(db, found);
        });
        s.route("know/showall", req -> {
            Map<String, String> row = db.byId("know", req.param("id"));
            if (row == null) return UserApi.state("0");
            Map<String, Object> out = new LinkedHashMap<>(asker(db, row));
            out.put("know_time", row.get("know_time"));
            out.put("know_text", row.get("know_text"));
            out.put("recore", core(db.count("knowre", "knowre_knowid", row.get("id"))));
            try {
                Double.parseDouble(row.get("know_imgheight"));
            } catch (RuntimeException notNumeric) {
                row.put("know_imgheight", "0");
            }
            out.put("know", row);
            return out;
        });
        s.route("know/insert", req -> {
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : new String[]{"know_userid", "know_text", "know_time", "know_imgheight", "know_state", "know_value"}) {
                row.put(k, req.param(k) == null ? "" : req.param(k));
            }
            if (row.get("know_value").isEmpty()) row.put("know_value", "0");  // no reward
            row.put("know_img", req.file("upfile1") == null ? "" : req.file("upfile1"));
            return inserted(db.insert("know", row));
        });
        s.route("know/delete", req -> {
            String id = req.param("id");
            for (Map<String, String> re : db.where("knowre", "knowre_knowid", id)) db.delete("knowre", re.get("id"));
            return UserApi.state(db.delete("know", id) ? "1" : "0");
        });
        s.route("know/updateback", req -> {
            boolean found = db.set("know", req.param("id"), "know_back", req.param("know_back"));
            if (found) db.set("know", req.param("id"), "know_backtime", req.param("know_backtime"));
            return UserApi.state(found ? "1" : "0");
        });

        // Answers of one question, oldest first, each with its answerer's name and avatar.
        s.route("knowre/indexbyknowid", req -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> re : db.where("knowre", "knowre_knowid", req.param("knowre_knowid"))) {
                re.put("knowre_id", re.get("id"));
                re.putAll(user(db, re.get("knowre_touserid")));
                out.add(re);
            }
            return out;
        });
        // One answer per user and question: state "0" when this user has already answered.
        s.route("knowre/insertre", req -> {
            String knowid = req.param("knowre_knowid"), answerer = req.param("knowre_touserid");
            for (Map<String, String> re : db.where("knowre", "knowre_knowid", knowid)) {
                if (Objects.equals(re.get("knowre_touserid"), answerer)) return UserApi.state("0");
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : new String[]{"knowre_knowid", "knowre_fromuserid", "knowre_touserid", "knowre_text", "knowre_time"}) {
                row.put(k, req.param(k) == null ? "" : req.param(k));
            }
            row.put("knowre_state", "0");
            return inserted(db.insert("knowre", row));
        });
        s.route("knowre/delete", req -> UserApi.state(db.delete("knowre", req.param("id")) ? "1" : "0"));
        // knowre_touserid: the questions this user answered; knowre_fromuserid: the answers to this
        // user's questions. Each row is the question under "knowre" (with the other user's name and
        // avatar) and its answer count under "core".
        s.route("knowre/listrebytouseridall", req -> {
            boolean mine = req.param("knowre_touserid") != null;
            String key = mine ? "knowre_touserid" : "knowre_fromuserid";
            List<Map<String, String>> answers = db.where("knowre", key, req.param(key));
            Collections.reverse(answers);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> re : answers) {
                Map<String, String> q = db.byId("know", re.get("knowre_knowid"));
                if (q == null) continue;
                Map<String, Object> row = row(db, q);
                row.put("knowre_knowid", q.get("id"));
                row.putAll(user(db, re.get(mine ? "knowre_fromuserid" : "knowre_touserid")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("knowre", row);
                item.put("core", String.valueOf(db.count("knowre", "knowre_knowid", q.get("id"))));
                out.add(item);
            }
            return out;
        });

        // Adoption: messagereid is the question id. agree "1" once one of its answers is adopted.
        s.route("messagere/useragreefind", req -> {
            boolean adopted = adopted(db, req.param("messagereid"));
            Map<String, String> out = new LinkedHashMap<>();
            out.put("agree", adopted ? "1" : "0");
            out.put("msg", adopted ? "已采纳" : "未采纳");
            return out;
        });
        s.route("messagere/useragreeadd", req -> {
            String knowid = req.param("messagereid");
            Map<String, String> re = db.byId("knowre", req.param("knowreid"));
            if (re == null || !Objects.equals(re.get("knowre_knowid"), knowid) || adopted(db, knowid)) return UserApi.state("0");
            db.set("knowre", re.get("id"), "knowre_state", "1");
            return UserApi.state("1");
        });

        // Answering: 1 experience and 1 point; adopting: 10 experience to the asker (号主), 10 points to the answerer.
        s.route("uservalue/updateuservalue_reknow", req -> add(db, req.param("uservalue_userid"), 1, 1));
        s.route("uservalue/updateuservalue_reknowar", req -> add(db, req.param("uservalue_userid"), 10, 0));
        s.route("uservalue/updateuservalue_other", req -> add(db, req.param("uservalue_userid"), 0, 10));
    }

    /** {"know": [...]} newest first; every row carries its asker and recore {core} = its answer count. */
    private static Map<String, Object> know(Db db, List<Map<String, String>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> row : rows) out.add(row(db, row));
        out.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("id")), Long.parseLong((String) a.get("id"))));
        return Collections.singletonMap("know", out);
    }

    private static Map<String, Object> row(Db db, Map<String, String> q) {
        Map<String, Object> row = new LinkedHashMap<>(q);
        row.putAll(asker(db, q));
        row.put("recore", core(db.count("knowre", "knowre_knowid", q.get("id"))));
        return row;
    }

    private static Map<String, String> asker(Db db, Map<String, String> q) {
        return user(db, q.get("know_userid"));
    }

    /** userid, user_name and user_img of the user ("" when unknown). */
    private static Map<String, String> user(Db db, String id) {
        Map<String, String> user = db.byId("users", id);
        Map<String, String> out = new LinkedHashMap<>();
        out.put("userid", id);
        out.put("user_name", user == null ? "" : user.get("user_name"));
        out.put("user_img", user == null ? "" : user.get("user_img"));
        return out;
    }

    private static boolean adopted(Db db, String knowid) {
        for (Map<String, String> re : db.where("knowre", "knowre_knowid", knowid)) {
            if ("1".equals(re.get("knowre_state"))) return true;
        }
        return false;
    }

    static Map<String, String> add(Db db, String userid, int experience, int points) {
        Map<String, String> user = db.byId("users", userid);
        if (user == null) return UserApi.state("0");
        db.set("users", userid, "user_u", String.valueOf(Integer.parseInt(user.get("user_u")) + experience));
        db.set("users", userid, "user_v", String.valueOf(Integer.parseInt(user.get("user_v")) + points));
        return UserApi.state("1");
    }

    private static Map<String, String> core(int n) {
        return Collections.singletonMap("core", String.valueOf(n));
    }

    private static Map<String, String> inserted(String id) {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("state", "1");
        out.put("id", id);
        return out;
    }
}
