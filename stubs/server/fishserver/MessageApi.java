// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/** Feedback messages (table "message") and system messages to a user (table "sysinfo"). */
public class MessageApi {
    static void register(FishServer s) {
        Db db = s.db;
        s.route("message/insert", req -> {
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : new String[]{"message_time", "message_text", "message_state", "message_userid"}) {
                row.put(k, req.param(k) == null ? "" : req.param(k));
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("state", "1");
            out.put("id", db.insert("message", row));
            return out;
        });
        s.route("sysinfo/indexall", req -> db.where("sysinfo", "sysinfo_userid", req.param("sysinfo_touserid")));
    }
}
