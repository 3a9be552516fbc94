/*
 * Shows a title and HTML body in a web view, both read from static fields that callers set before
 * starting the activity. Null values are passed through Helper.safeString before use.
 */
package gr.brarofen.lodge.activities;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;

public class TextDetailActivity extends BaseActivity {
    /**
     * Static fields keep their values between launches until a caller overwrites them.
     */
    public static String title, html_text;
    @BindView(R.id.main_desc)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);

        setSupportActionBar(activityToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The title view may be absent, so it is filled and colored only when present.
        if (activityTitle != null) {
            activityTitle.setText(Helper.safeString(title));
            activityTitle.setTextColor(Helper.text1_color());
        }

        Helper.setupWebView(this, webView, null, Helper.safeString(html_text));
    }
}
