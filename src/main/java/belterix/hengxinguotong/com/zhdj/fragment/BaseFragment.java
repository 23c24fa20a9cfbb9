/*
 * Base class for fragments that caches context, activity and the shared Gson in onCreate and
 * offers toast and activity-start helpers built on the cached activity. handler is left null here
 * and a subclass assigns it, for example a MyHandler, which forwards messages to handleMsg while
 * the fragment is still reachable. onDestroy drops every pending message before the fragment goes.
 */
package belterix.hengxinguotong.com.zhdj.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.GsonUtil;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Activity activity;
    protected Handler handler;
    protected Gson gson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here, so helpers called before onCreate see null context and activity.
        context = getContext();
        activity = getActivity();
        gson = GsonUtil.INSTANCE;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message and runnable, so none reach handleMsg
            // after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }


    public void showToast(String toastString) {
        Toast.makeText(activity, toastString, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int ResoureId) {
        Toast.makeText(activity, ResoureId, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class c) {
        Intent i = new Intent(activity, c);
        startActivity(i);
    }


    public void startActivityForResult(Class destination) {
        Intent intent = new Intent(activity, destination);
        // The result comes back to onActivityResult under Const.REQUEST_CODE.
        startActivityForResult(intent, Const.REQUEST_CODE);
    }

    protected abstract void handleMsg(Message msg);

    public static class MyHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected even while messages are still queued.
         */
        private WeakReference<BaseFragment> baseFragmentWeakReference;

        public MyHandler(BaseFragment baseFragment) {
            baseFragmentWeakReference = new WeakReference<>(baseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment baseFragment = baseFragmentWeakReference.get();
            // Messages that arrive after the fragment was collected are dropped.
            if (baseFragment != null) {
                baseFragment.handleMsg(msg);
            }
        }
    }

}
