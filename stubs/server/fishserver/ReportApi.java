// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/**
 * Battle reports (table "report", keys report_* as the app posts them; report_text is the
 * ^-joined body whose image blocks are "ratio&name.jpg").
 */
public class ReportApi {
    static void register(FishServer s) {
        Db db = s.db;
        // All reports, newest first, each with its author's name and avatar.
        s.route("report/indexall", req -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> row : db.table("report")) {
                Map<String, String> author = db.byId("users", row.get("report_userid"));
                row.put("user_name", author == null ? "" : author.get("user_name"));
                row.put("user_img", author == null ? "" : author.get("user_img"));
                out.add(row);
            }
            out.sort(Comparator.comparing((Map<String, String> r) -> String.valueOf(r.get("report_time"))).reversed());
            return out;
        });
        s.route("report/insert", req -> {
            Map<String, String> row = new LinkedHashMap<>();
            for (Map.Entry<String, String> p : req.params().entrySet()) {
                if (p.getKey().startsWith("report_")) row.put(p.getKey(), p.getValue());
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("state", "1");
            out.put("id", db.insert("report", row));
            return out;
        });
        s.route("report/show", req -> {
            Map<String, String> row = db.byId("report", req.param("id"));
            return row == null ? "null" : row;
        });
        s.route("report/delete", req -> UserApi.state(db.delete("report", req.param("id")) ? "1" : "0"));
    }
}
