package cn.alvonor.floatingeditor;

import android.view.ViewGroup;

/**
 * Callbacks from FloatEditorActivity to the screen that opened it.
 */
public interface EditorCallback {

    /** The floating layout is shown; root is the view with the holder's root container id. */
    void onAttached(ViewGroup rootView);

    /** The submit view was tapped; content is the edit box text. */
    void onSubmit(String content);

    /** Closed by the cancel view, back or a tap outside. */
    void onCancel();
}
