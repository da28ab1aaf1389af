/*
 * Runs the app's cold start once and reports what it reaches. The launcher activity is found as a
 * home screen would find it, through the manifest's MAIN/LAUNCHER match, then built and resumed.
 * The main looper is advanced past the splash delay, then idled until a dialog appears or the
 * launcher finishes. The report prints the screen, whether the consent dialog shows, the first
 * activity started and the dialog's visible texts. texts collects those strings depth first, and
 * save paints the screen with the dialog over it into the PNG.
 */
package com.valrinex.quyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the host's part. Run it with `mvn -q test -Dtest=AppStart` (README).
 * Starts the backend stand-in, points SERVER_HOST_URL at it (AppTest), lets Robolectric create MyApplication
 * from the manifest, launches the launcher's activity, prints the screen it reaches and what it shows, and
 * saves it as target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("[start] backend stand-in at " + CommonConstants.SERVER_HOST_URL);
        System.out.println("[start] Application: " + app.getClass().getName());
        // 同桌面启动器：MAIN/LAUNCHER 由清单解析出启动页
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest had no MAIN/LAUNCHER activity, info would be null and the next line
        // would throw.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // asSubclass fails at once if the resolved class is not an Activity.
        Activity launcher = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println("[start] launched " + launcher.getClass().getSimpleName());
        // 启动页淡入 1.5 秒后申请权限、询问后台是否显示引导页
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The result is ignored: after 10 s the report prints whatever state was reached.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null || launcher.isFinishing(), 10_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the earliest started activity, so "then X" names the screen the launcher opened
        // first, and is left out if none was started.
        Intent next = nextStarted();
        System.out.println("[start] screen: " + launcher.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? " with the privacy consent dialog" : "")
                + (next != null ? ", then " + next.getComponent().getShortClassName() : ""));
        View dialogView = dialog == null ? null : dialog.getWindow().getDecorView();
        if (dialogView != null) {
            for (String text : texts(dialogView, new ArrayList<>())) {
                System.out.println("[start]   " + text);
            }
        }
        File png = new File("target/app-start.png");
        save(launcher.getWindow().getDecorView(), dialogView, png);
        System.out.println("[start] saved " + png.getAbsolutePath());
    }

    private static List<String> texts(View v, List<String> out) {
        // isShown also checks ancestors, so text inside a hidden parent is skipped, as are empty
        // TextViews. Children are visited in order after their parent.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The screen, and over it (dimmed) the dialog's window centred, as a PNG. */
    private static void save(View screen, View dialog, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // Alpha 0x99 is 153 of 255, about 60% black laid over the screen.
            canvas.drawColor(Color.argb(0x99, 0, 0, 0));
            // A width of 0 means the dialog view was never laid out. It is measured with the
            // screen size as an upper bound and laid out at its measured size.
            if (dialog.getWidth() == 0) {
                dialog.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
                dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            }
            // Centres the dialog. At w360dp xhdpi the screen is 720 px wide, so a 600 px dialog
            // gets an x offset of (720 - 600) / 2 = 60 px.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // Creates target/ if it is absent, so the file can be opened on a fresh build tree.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
