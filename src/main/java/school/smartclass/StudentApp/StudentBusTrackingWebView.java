package school.smartclass.StudentApp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the bus tracking page, the address of extra DYNAMIC_WEBVIEW_URL.
 */
public class StudentBusTrackingWebView extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("DYNAMIC_WEBVIEW_URL"));
    }
}
