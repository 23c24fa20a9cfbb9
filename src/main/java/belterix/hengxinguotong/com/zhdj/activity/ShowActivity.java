/*
 * Loads one page into an embedded WebView and keeps following links inside it. When loading ends,
 * it hides the wait view and copies the page title into the header; the back button finishes the
 * activity.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import belterix.hengxinguotong.com.zhdj.R;

/**
 * 内容显示: shows the page given under the extra "url" in a WebView, with a wait view until it
 * has loaded; the title bar then shows the page's title.
 */
public class ShowActivity extends BaseActivity {
    @BindView(R.id.show_title)
    TextView showTitle;
    @BindView(R.id.show_wait)
    LinearLayout showWait;
    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        ButterKnife.bind(this);
        // The handler field is inherited from BaseActivity; handleMsg below does nothing for this
        // screen.
        handler = new MyHandler(this);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this view, not in a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for every page loaded here, including followed links, so the header
                // always tracks the latest page.
                showWait.setVisibility(View.GONE);
                showTitle.setText(view.getTitle());
            }
        });
        // Loading starts only after the client is set, so the first page also reaches
        // onPageFinished and clears the wait view.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @OnClick(R.id.return_back)
    public void click(View view) {
        finish();
    }
}
