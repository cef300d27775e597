package helpers;

import android.util.Log;

import helper.LoadingHelper;

/**
 * Builds request URLs.
 */
public class ApiUrlBuilder {
    /**
     * Appends the value to the path, logs the URL under the label and returns it.
     */
    public static String build(StringBuilder path, String value, String logLabel) {
        String url = path.append(value).toString();
        Log.e(logLabel, url);
        return url;
    }

    /**
     * Shows the loader for the request about to be built (its listeners hide it) and returns an
     * empty builder for the caller's URL.
     */
    public static StringBuilder getBaseUrl(LoadingHelper loader) {
        loader.show();
        return new StringBuilder();
    }
}
