package unnamed;

import com.google.gson.Gson;

/** Stands in for the JSON mapper the project used; hands on to Gson. */
public class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
