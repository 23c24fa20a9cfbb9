/*
 * Configures the global image loader with default settings as the process starts;
 * Application.onCreate runs before any activity is created, so screens can use
 * ImageLoader.getInstance() without configuring it themselves.
 */
package belterix.hengxinguotong.com.zhdj;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: sets up Universal-Image-Loader once, before any screen shows a notice
 * picture (NoticeAdapter).
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
