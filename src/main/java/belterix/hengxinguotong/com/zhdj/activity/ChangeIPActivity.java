/*
 * Screen for editing the server base URL: it loads the stored URL through Utils.getServerUrl,
 * splits it into host and port for two text fields, and shows the URL rebuilt live as the fields,
 * the path switch or a popup preset change. Every edit writes the shared url field, and the switch
 * decides whether it ends in "/power/webapi/" or a bare "/". Save stores url with
 * Utils.setServerUrl and closes the screen; back closes without storing.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.net.URI;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class ChangeIPActivity extends BaseActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener {

    private static final String URL_PREFIX = "http://";
    private static final String URL_SUFFIX = "/power/webapi/";
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.show_ip_tv)
    TextView showIPTv;
    @BindView(R.id.ip_etv)
    EditText IPEtv;
    @BindView(R.id.port_etv)
    EditText portEtv;
    @BindView(R.id.switch_bt)
    Switch switchBt;

    /**
     * Placeholder only; initView replaces it with the stored URL before the switch or any watcher
     * can read it.
     */
    private String url = "http://ip:port" + URL_SUFFIX;
    private String ip;
    private String port;
    private PopupWindow pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_change);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    private void initView() {
        url = Utils.getServerUrl(this);
        ip = getIP(url);
        port = getPort(url);
        titleTv.setText("服务器设置");
        showIPTv.setText(url);
        // The fields are filled before the watchers are attached, so these first setText calls
        // leave url exactly as loaded.
        IPEtv.setText(ip);
        // getPort reports -1 when the stored URL has no explicit port, so the field shows the HTTP
        // default 80 instead.
        if (port.equals("-1"))
            port = "80";
        portEtv.setText(port);
        // ButterKnife has already attached the switch listener, so turning the switch on here also
        // runs onCheckedChanged; url already holds the suffix then, so only the label is
        // refreshed.
        if (url.contains(URL_SUFFIX))
            switchBt.setChecked(true);
        else
            switchBt.setChecked(false);
        IPEtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ip = s.toString();
                // This always keeps ":port", even for 80; the path follows the switch.
                url = URL_PREFIX+ip+":"+port+suffix();
                showIPTv.setText(url);
            }
        });
        portEtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                port = s.toString();
                if (port.equals("80"))
                    url = URL_PREFIX + ip + suffix();
                else
                    url = URL_PREFIX + ip + ":" + port + suffix();
                showIPTv.setText(url);
            }
        });
    }

    @OnClick({R.id.select_iv, R.id.save_tv, R.id.return_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_iv:
                showPopWindow(view);
                break;
            case R.id.return_back:
                finish();
                break;
            case R.id.save_tv:
                // Stores url as last rebuilt; the two fields are not read again here.
                Utils.setServerUrl(this,url);
                finish();
                break;
            // The popup entries reach this method because showPopWindow sets the activity as their
            // click listener; ButterKnife binds only the three ids above.
            case R.id.tv_high:
                ip = "203.0.113.209";
                IPEtv.setText(ip);
                port = "5100";
                portEtv.setText(port);
                // Each setText above fires its watcher with a half-updated host and port pair, so
                // url is rebuilt here from both final values, keeping ":5100" explicitly.
                url = URL_PREFIX + ip + ":" + port + suffix();
                showIPTv.setText(url);
                // pw is the window built by the most recent showPopWindow call.
                pw.dismiss();
                break;
            case R.id.tv_standard:
                ip = "10.10.10.11";
                IPEtv.setText(ip);
                port = "5100";
                portEtv.setText(port);
                url = URL_PREFIX + ip + ":" + port + suffix();
                showIPTv.setText(url);
                pw.dismiss();
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.switch_bt)
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on puts the suffix in place of the closing "/"; turning it off leaves "/" in its place.
        if (isChecked && !url.contains(URL_SUFFIX))
            url = url.replaceAll("/$", "") + URL_SUFFIX;
        if (!isChecked && url.contains(URL_SUFFIX))
            url = url.replace(URL_SUFFIX, "/");
        showIPTv.setText(url);
    }

    private String suffix() {
        // The watchers and presets call this, so the path they rebuild always matches the switch's
        // current state.
        return switchBt.isChecked() ? URL_SUFFIX : "/";
    }

    private void showPopWindow(View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.ip_popup_window, null, false);
        TextView tv_high = popView.findViewById(R.id.tv_high);
        tv_high.setText("209");
        tv_high.setOnClickListener(this);
        TextView tv_sub = popView.findViewById(R.id.tv_sub);
        tv_sub.setVisibility(View.GONE);
        tv_sub.setOnClickListener(this);
        TextView tv_standard = popView.findViewById(R.id.tv_standard);
        tv_standard.setText("11");
        tv_standard.setOnClickListener(this);
        // A new focusable PopupWindow is built on every tap; the transparent background together
        // with outside touch lets a tap outside close it.
        pw = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        // Anchored below the tapped icon and shifted 30 pixels to the left.
        pw.showAsDropDown(view, -30, 0);
    }

    private static String getIP(String urlString) {
        String ip;
        int port;
        Uri uri = Uri.parse(urlString);
        try {
            // validates the parts; the host stays null if this throws
            new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(),uri.getPort(), null, null, null);

            String scheme = uri.getScheme();
            String userInfo = uri.getUserInfo();
            ip = uri.getHost();
            port = uri.getPort();
            Log.d("", "getIP: " + scheme + userInfo + ip + port);
        } catch (Throwable e) {
            ip = null;
        }
        // Null when the URI constructor throws or the URL has no host.
        return ip;
    }

    private static String getPort(String urlString) {
        String ip;
        int port = 80;
        Uri uri = Uri.parse(urlString);
        try {
            // validates the parts; the port stays 80 if this throws
            new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(),uri.getPort(), null, null, null);

            String scheme = uri.getScheme();
            String userInfo = uri.getUserInfo();
            ip = uri.getHost();
            port = uri.getPort();
            Log.d("", "getIP: " + scheme + userInfo + ip + port);
        } catch (Throwable e) {
        }
        return String.valueOf(port);
    }
}
