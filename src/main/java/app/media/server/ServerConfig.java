package app.media.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The resource server: its address (a setting, "photocollage.server", default this machine) and
 * the two reads the downloaders make from it. Paths: api/{stickers,backgrounds,fonts} (package
 * lists), list/&lt;folder&gt; (file names of a package), file/&lt;path&gt; (a file).
 */
public class ServerConfig {

    public static String baseUrl = System.getProperty("photocollage.server", "http://localhost:8765");

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Reports how many bytes of a file have arrived, in percent.
     */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * Returns the text at baseUrl/path.
     */
    public static String getText(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(path, out, null);
        return out.toString("UTF-8");
    }

    /**
     * Saves baseUrl/path into the file savePath (its folder is made); a failed download leaves no
     * file.
     */
    public static void download(String path, String savePath, ProgressListener listener) throws IOException {
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            copy(path, out, listener);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }

    private static void copy(String path, OutputStream out, ProgressListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + "/" + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null && total > 0) {
                        listener.onProgress((int) (done * 100 / total));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
