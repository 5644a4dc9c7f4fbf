/*
 * Shows a splash over the given content view: a TextView that fills the parent, with the app's
 * label in 28 sp white text centred on a solid colour. The view is removed 2 s later through its
 * own postDelayed, so the removal runs on the UI thread without a separate handler.
 */
package deviceinfo;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The splash: a plain full-screen view with the app's label, over the content for 2 s.
 */
public class DeviceInfo {

    private static final long SPLASH_MILLIS = 2000;

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void showSplash(Activity activity, ViewGroup content) {
        TextView splash = new TextView(activity);
        splash.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        splash.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        splash.setTextColor(Color.WHITE);
        splash.setTextSize(28);
        splash.setGravity(Gravity.CENTER);
        content.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splash.postDelayed(() -> content.removeView(splash), SPLASH_MILLIS);
    }
}
