/*
 * A pager page that loads one picture with Glide and scales it in place with a pinch. onCreateView
 * reads path once, so setImage must run before the view is created. A ScaleGestureDetector, fed
 * from the image's touch listener, drives the scaling. The scale lives on the view itself, so a
 * recreated view starts again at its own size.
 */
package belterix.hengxinguotong.com.zhdj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import belterix.hengxinguotong.com.zhdj.R;

/**
 * One page of the picture viewer: shows the picture set with setImage (a URL or a local path) and
 * zooms it with two fingers, from its own size up to four times.
 */
public class ZoomFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String path;

    public static ZoomFragment newInstance(String param1, String param2) {
        ZoomFragment fragment = new ZoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This only stores the value. A call after the view exists does not reload the picture.
     */
    public void setImage(String path) {
        this.path = path;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoom, container, false);
        final ImageView zoomImg = view.findViewById(R.id.zoom_img);
        Glide.with(this)
                .load(path)
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .into(zoomImg);

        final ScaleGestureDetector detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The current scale is multiplied by this step's factor and clamped to the range 1
                // to 4. For example, 3.5 × 1.5 = 5.25 becomes 4, and 1.2 × 0.5 = 0.6 becomes 1.
                // Only scaleX is read because both axes are always set together.
                float scale = Math.max(1f, Math.min(4f, zoomImg.getScaleX() * d.getScaleFactor()));
                // Placing the pivot at the fingers' focus keeps the point under the fingers in
                // place while the picture grows or shrinks.
                zoomImg.setPivotX(d.getFocusX());
                zoomImg.setPivotY(d.getFocusY());
                zoomImg.setScaleX(scale);
                zoomImg.setScaleY(scale);
                return true;
            }
        });
        zoomImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While two fingers are down the pager must not take the gesture as a swipe.
                v.getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1);
                // Every event goes to the detector, including single-finger ones, so it can follow
                // a gesture from its first touch.
                return detector.onTouchEvent(event);
            }
        });
        return view;
    }
}
