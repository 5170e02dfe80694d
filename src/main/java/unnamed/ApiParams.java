package unnamed;

/** Query parameters of the recommended-apps request. */
public class ApiParams {
    public static final String APP_ID_PARAM = "app_id";
    public static final int APP_ID = 1;
    public static final String DEVICE_ID_PARAM = "device_id";
}
