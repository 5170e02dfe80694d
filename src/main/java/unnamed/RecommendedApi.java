package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Blocking HTTP GETs of the recommended-apps server: the catalogue and its icons. */
public class RecommendedApi {

    /** The same request as the exit dialog's: the body, or null on any failure. */
    public static String fetchApps(String deviceId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put(ApiParams.APP_ID_PARAM, ApiParams.APP_ID + "");
        params.put("tag", "4");
        params.put(ApiParams.DEVICE_ID_PARAM, deviceId + "");
        return get(ApiUrls.resolve("/recommended"), params);
    }

    /** GET with the parameters as a query string: the body, or null on any failure. */
    public static String get(String url, Map<String, String> params) {
        try {
            StringBuilder query = new StringBuilder(url);
            char separator = '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                separator = '&';
            }
            return new String(read(query.toString()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** Loads an icon off the main thread; sets it on the main thread unless the view now shows another app. */
    public static void loadIcon(final ImageView view, final String url) {
        view.setTag(url);
        view.setImageDrawable(null);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] bytes = read(url);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap icon = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (icon != null && url.equals(view.getTag())) {
                            view.setImageBitmap(icon);
                        }
                    }
                });
            }
        });
    }
}
