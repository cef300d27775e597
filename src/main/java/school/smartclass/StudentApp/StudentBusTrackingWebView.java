package school.smartclass.StudentApp;

/**
 * Shows the bus tracking page, the address of extra DYNAMIC_WEBVIEW_URL, as a dynamic panel's page is
 * shown.
 */
public class StudentBusTrackingWebView extends DynamicWebViewActivity {
}
