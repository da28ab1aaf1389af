/*
 * Shows a title-less window at the bottom of the screen, built from an EditorHolder's layout, and
 * reports the result to an EditorCallback. openEditor parks the callback in a static field and
 * passes the holder in the Intent. onCreate picks up both, wires the holder's views and hands the
 * root container to onAttached. Submit, cancel, back and outside taps all end in finish(), and
 * mDone lets only the first of them reach the callback.
 */
package cn.alvonor.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Floating input panel at the bottom of the screen, built from an EditorHolder's layout.
 */
public class FloatEditorActivity extends Activity implements View.OnClickListener {

    private static final String KEY_EDITOR_HOLDER = "editor_holder";

    /** An anonymous callback can't travel in an Intent, so it is kept here. */
    private static EditorCallback sEditorCallback;

    private EditorCallback mEditorCallback;
    private EditorHolder mEditorHolder;
    private EditText mEditText;
    /**
     * Set by the first submit or cancel, so the callback hears at most one of them per screen.
     */
    private boolean mDone;

    public static void openEditor(Context context, EditorCallback editorCallback, EditorHolder holder) {
        sEditorCallback = editorCallback;
        Intent intent = new Intent(context, FloatEditorActivity.class);
        intent.putExtra(KEY_EDITOR_HOLDER, holder);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task, or the platform
            // rejects the call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held per instance, so a later openEditor that overwrites the static can't redirect this
        // screen's result.
        mEditorCallback = sEditorCallback;
        mEditorHolder = (EditorHolder) getIntent().getSerializableExtra(KEY_EDITOR_HOLDER);
        // Both are missing when the screen starts without openEditor or after a process restart
        // reset the static; with nothing to report to, it closes at once.
        if (mEditorHolder == null || mEditorCallback == null) {
            finish();
            return;
        }
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mEditorHolder.layoutResId);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Touches outside the panel arrive as ACTION_OUTSIDE and close it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // The keyboard opens with the screen and the window resizes so the panel sits above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View cancel = findViewById(mEditorHolder.cancelViewId);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
        View submit = findViewById(mEditorHolder.submitViewId);
        if (submit != null) {
            submit.setOnClickListener(this);
        }
        mEditText = (EditText) findViewById(mEditorHolder.editTextId);
        if (mEditText != null) {
            mEditText.requestFocus();
        }
        mEditorCallback.onAttached((ViewGroup) findViewById(mEditorHolder.llRootViewId));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mEditorHolder.submitViewId) {
            if (!mDone) {
                mDone = true;
                mEditorCallback.onSubmit(mEditText == null ? "" : mEditText.getText().toString());
            }
            finish();
        } else if (v.getId() == mEditorHolder.cancelViewId) {
            cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        if (!mDone) {
            mDone = true;
            mEditorCallback.onCancel();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real finish clears the static, so an instance that is recreated rather than
        // finished still finds it; the identity check keeps a callback stored by a newer
        // openEditor.
        if (isFinishing() && sEditorCallback == mEditorCallback) {
            sEditorCallback = null;
        }
    }
}
