/*
 * Sets the title from the title extra, then builds a WebView in code, makes it the content and
 * loads the url extra once on creation. A default WebViewClient keeps followed links inside this
 * view.
 */
package school.smartclass.TeacherApp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web panel's page (extra "url"), titled by extra "title".
 */
public class ParentWeb extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
