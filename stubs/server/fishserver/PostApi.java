// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.io.File;
import java.util.*;

/**
 * Writing posts: image upload (user/upimg), public and private microblogs (weibo, hkweibo, sweibo,
 * hksweibo), video posts (wbridio) and the experience a post earns.
 */
public class PostApi {
    /** The experience (users.user_u) one post earns, as the editor's toast promises. */
    static final int POST_EXPERIENCE = 4;

    static void register(FishServer s) {
        Db db = s.db;
        // The stored name must end in .jpg: the app tells image segments of a body by it.
        s.route("user/upimg", req -> {
            String name = req.file("upfile1");
            if (name == null) return UserApi.state("0");
            if (!name.endsWith(".jpg")) {
                File f = new File(s.uploads(), name);
                name = name + ".jpg";
                if (!f.renameTo(new File(s.uploads(), name))) return UserApi.state("0");
            }
            return Collections.singletonMap("imgname", name);
        });
        for (String area : new String[]{"weibo", "hkweibo"}) {
            s.route(area + "/insert", req -> {
                insert(db, area, "weibo", req);
                return UserApi.state("1");
            });
            // The app shows this answer as a toast.
            s.route(area + "/sinsert", req -> {
                insert(db, area.replace("weibo", "sweibo"), "sweibo", req);
                return "私密鱼志《" + req.param("sweibo_name") + "》已保存，仅自己可见";
            });
        }
        s.route("wbridio/insert", req -> {
            Map<String, String> row = new LinkedHashMap<>(req.params());
            row.remove("upfile1");
            db.insert("wbridio", row);
            return UserApi.state("1");
        });
        s.route("uservalue/updateuservalue_weixin", req -> {
            Map<String, String> user = db.byId("users", req.param("uservalue_userid"));
            if (user == null) return UserApi.state("0");
            int u = Integer.parseInt(user.get("user_u")) + POST_EXPERIENCE;
            db.set("users", user.get("id"), "user_u", String.valueOf(u));
            return UserApi.state("1");
        });
    }

    /** Stores the posted keys; a new post has no image list and is not 精华. */
    private static void insert(Db db, String table, String prefix, Req req) {
        Map<String, String> row = new LinkedHashMap<>(req.params());
        row.putIfAbsent(prefix + "_img", "");
        row.putIfAbsent(prefix + "_import", "否");
        db.insert(table, row);
    }
}
