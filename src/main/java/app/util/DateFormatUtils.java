package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date stamps for file names.
 */
public class DateFormatUtils {

    /** The current time as yyyyMMddHHmmss. */
    public static String getCurrentYMDHMSFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
