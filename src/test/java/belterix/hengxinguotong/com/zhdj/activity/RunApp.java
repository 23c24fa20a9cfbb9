/*
 * Boots the app through the harness to the home screen and prints what it shows: the activity
 * class, the stub server's port, the current project, the menu labels and both notices. It asserts
 * nothing, so it passes whenever home is reached.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import org.junit.Test;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

/**
 * Starts the app in its host: the stub server, then WelcomeActivity under Robolectric; sets the server address on the
 * server screen, logs in as admin on the login screen and prints the screen it lands on. Not a test (surefire's
 * default includes skip the name): mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class RunApp extends Harness {

    @Test
    public void run() {
        MainActivity main = home();
        System.out.println("Screen: " + main.getClass().getSimpleName() + " (home), server 127.0.0.1:" + server.getPort()
                + "\n  project: " + text(main, R.id.project_tv)
                + "\n  menus: " + texts(main.findViewById(R.id.home_menu_rv), R.id.home_menu_tv)
                + "\n  notices: " + text(main, R.id.top_notice_tv) + " / " + text(main, R.id.bottom_notice_tv));
    }
}
