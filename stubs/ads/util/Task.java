package ads.util;

/**
 * Stand-in for the Google Mobile Ads SDK's unit of deferred work.
 */
public interface Task {

    void perform();
}
