package ads.render;

/**
 * Stand-in for the Google Mobile Ads SDK's callback that receives a string result.
 */
public interface StringCallback {

    void onResult(String result);
}
