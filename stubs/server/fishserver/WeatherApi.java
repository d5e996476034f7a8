// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.util.*;

/** The weather service /v1/weather/query (table "weather"; its "future" column holds a JSON array as a string). */
public class WeatherApi {
    static void register(FishServer s) {
        s.route("v1/weather/query", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            List<Object> result = new ArrayList<>();
            for (Map<String, String> row : s.db.where("weather", "city", req.param("city"))) {
                if (!Objects.equals(row.get("province"), req.param("province"))) continue;
                Map<String, Object> city = new LinkedHashMap<>(row);
                city.remove("id");
                String future = row.get("future");
                city.put("future", future == null || future.isEmpty() ? new JsonArray() : JsonParser.parseString(future));
                result.add(city);
                break;
            }
            out.put("msg", result.isEmpty() ? "city not found" : "success");
            out.put("retCode", result.isEmpty() ? "20402" : "200");
            out.put("result", result);
            return out;
        });
    }
}
