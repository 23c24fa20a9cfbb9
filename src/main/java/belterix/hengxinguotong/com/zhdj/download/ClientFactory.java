/*
 * Supplies the TLS pieces for download connections that behave like a default https connection of
 * the platform.
 */
package belterix.hengxinguotong.com.zhdj.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * TLS settings for https downloads: the platform's own trust store and host name check.
 */
public class ClientFactory {

    public static SSLContext getSSLContext() throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers, null trust managers and a null random source make init fall back to
        // the installed defaults.
        sslContext.init(null, null, null);
        return sslContext;
    }

    public static HostnameVerifier getVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
