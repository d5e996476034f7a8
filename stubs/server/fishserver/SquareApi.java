// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import java.util.*;

/**
 * The fish square: fishing grounds (table "area", photos "areaimg"), the spots their owners publish
 * (table "fish", fish_shopid = the ground's id) and tackle shops (table "shop", photos "shopimg";
 * shop_hits counts detail views and ranks the shops by popularity).
 */
public class SquareApi {
    /** The fields of the app's ground bean; missing ones are sent as "". */
    static final String[] AREA = {"id", "area_name", "area_person", "area_password", "area_city", "area_area",
            "area_address", "area_phone", "area_import", "area_text", "area_email", "area_img", "area_login",
            "area_time", "area_cont", "area_userid"};
    /** The fields of the app's shop bean; missing ones are sent as "". */
    static final String[] SHOP = {"id", "shop_name", "shop_address", "shop_phone", "shop_area", "shop_img",
            "shop_stime", "shop_etime", "shop_text"};

    static void register(FishServer s) {
        Db db = s.db;
        // Spots, newest first, each with its ground's area_* fields; fishtag=1 narrows by fish_area and fish_name.
        s.route("fish/sindex", req -> {
            boolean tag = "1".equals(req.param("fishtag"));
            String area = req.param("fish_area"), name = req.param("fish_name");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> fish : db.table("fish")) {
                if (tag && area != null && !area.equals(fish.get("fish_area"))) continue;
                if (tag && name != null && !String.valueOf(fish.get("fish_name")).contains(name)) continue;
                out.add(spot(db, fish));
            }
            out.sort(Comparator.comparing((Map<String, String> f) -> String.valueOf(f.get("fish_time"))).reversed());
            return out;
        });
        s.route("fish/show", req -> {
            Map<String, String> fish = db.byId("fish", req.param("id"));
            return fish == null ? "null" : spot(db, fish);
        });
        s.route("area/showall", req -> {
            Map<String, String> area = db.byId("area", req.param("id"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", area == null ? null : fields(area, AREA));
            out.put("img", db.where("areaimg", "areaimg_areaid", req.param("id")));
            return out;
        });
        s.route("shop/index", req -> shops(db.table("shop")));
        s.route("shop/searchinfo", req -> {
            String name = req.param("shop_name") == null ? "" : req.param("shop_name");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> shop : db.table("shop")) {
                if (String.valueOf(shop.get("shop_name")).contains(name)) found.add(shop);
            }
            return shops(found);
        });
        s.route("shop/showall", req -> {
            String id = req.param("id");
            Map<String, String> shop = db.byId("shop", id);
            if (shop != null) db.set("shop", id, "shop_hits", String.valueOf(hits(shop) + 1));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", shop == null ? null : fields(shop, SHOP));
            out.put("img", db.where("shopimg", "shopimg_inshopid", id));
            return out;
        });
    }

    /** The spot's own fields plus its ground's (the ground's id is not copied over the spot's). */
    static Map<String, String> spot(Db db, Map<String, String> fish) {
        Map<String, String> out = new LinkedHashMap<>(fish);
        Map<String, String> area = db.byId("area", fish.get("fish_shopid"));
        if (area != null) {
            for (Map.Entry<String, String> e : fields(area, AREA).entrySet()) {
                if (!e.getKey().equals("id")) out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private static Map<String, String> fields(Map<String, String> row, String[] keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, row.get(k) != null ? row.get(k) : "");
        return out;
    }

    /** list: shops that have been viewed, most viewed first; listnull: the others. */
    private static Map<String, Object> shops(List<Map<String, String>> rows) {
        List<Map<String, String>> list = new ArrayList<>(), listnull = new ArrayList<>();
        for (Map<String, String> shop : rows) (hits(shop) > 0 ? list : listnull).add(shop);
        list.sort((a, b) -> hits(b) - hits(a));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        out.put("listnull", listnull);
        return out;
    }

    private static int hits(Map<String, String> shop) {
        try { return Integer.parseInt(shop.get("shop_hits")); } catch (NumberFormatException e) { return 0; }
    }
}
