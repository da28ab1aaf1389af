/*
 * Serializable holder of five int ids for a layout and its cancel, submit, edit-text and root
 * views, all set once by the constructor.
 */
package cn.alvonor.floatingeditor;

import java.io.Serializable;

public class EditorHolder implements Serializable {
    int cancelViewId;
    int editTextId;
    int layoutResId;
    int llRootViewId;
    int submitViewId;

    /**
     * All five arguments are plain ints, so swapping two still compiles; callers must keep this
     * order: layout, cancel, submit, edit text, root.
     */
    public EditorHolder(int layoutResId, int cancelViewId, int submitViewId, int editTextId, int llRootViewId) {
        this.layoutResId = layoutResId;
        this.cancelViewId = cancelViewId;
        this.submitViewId = submitViewId;
        this.editTextId = editTextId;
        this.llRootViewId = llRootViewId;
    }
}
