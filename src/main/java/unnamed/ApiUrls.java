package unnamed;

public class ApiUrls {
    /**
     * A setting: by default the server stand-in (stubs/server) on this machine; a test or the app's
     * launch may point it elsewhere.
     */
    public static String baseUrl = "http://localhost:8080";

    public static String resolve(String path) {
        return baseUrl + path;
    }
}
