package com.valrinex.quyou.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.AppTest;
import com.valrinex.quyou.backend.Store;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** What a finger does on the wheel pickers and in the photo picker, for the issue-16 tests. */
final class Pick {

    /** 1x1 PNG. */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 0x1f, 0x15, (byte) 0xc4, (byte) 0x89, 0, 0, 0, 13, 'I', 'D', 'A', 'T',
            0x78, (byte) 0x9c, 0x63, (byte) 0xf8, (byte) 0xcf, (byte) 0xc0, (byte) 0xf0, 0x1f, 0, 5, 0, 1, (byte) 0xff,
            (byte) 0x89, (byte) 0x99, 0x3d, 0x1d, 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82};

    private Pick() {
    }

    /** Sets the wheels of the picker dialog now showing to these positions/values and presses 確定. */
    static void wheel(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.idle();
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** A small PNG file in the app's cache, as a cropped photo would be. */
    static String photo(Activity a, String name) {
        File f = new File(a.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(PNG);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f.getPath();
    }

    /** Taps a row that opens the photo picker; the picker ignores taps closer than 800 ms to the last one. */
    static void openPicker(View row) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(850));
        AppTest.click(row);
    }

    /** Answers the photo picker the activity opened last with these cropped files, as PictureSelector does. */
    static void photos(Activity a, String... paths) {
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String p : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(p);
            m.setCutPath(p);
            m.setCut(true);
            list.add(m);
        }
        shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        AppTest.idle();
    }

    /** The dialog now showing. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The operator approves the member's certification: a host. */
    static void approve(Store store, Store.Member m) {
        store.submitCertification(m.id, new HashMap<>());
        store.approveCertification(m.id);
    }
}
