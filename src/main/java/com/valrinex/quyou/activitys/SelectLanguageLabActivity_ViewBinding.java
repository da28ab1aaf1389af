/*
 * Connects SelectLanguageLabActivity to its layout: it looks up the list view and attaches
 * debounced click listeners that call finishActivity and saveLanguage. The single-argument
 * constructor searches the window's decor view. unbind clears the field and both listeners, and a
 * second call throws.
 */
package com.valrinex.quyou.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrinex.quyou.R;

public class SelectLanguageLabActivity_ViewBinding implements Unbinder {
  private SelectLanguageLabActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131296685;

  /**
   * Kept so unbind can detach the save button's listener.
   */
  private View view2131297477;

  public SelectLanguageLabActivity_ViewBinding(SelectLanguageLabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectLanguageLabActivity_ViewBinding(final SelectLanguageLabActivity target, View source) {
    this.target = target;

    View view;
    target.lvLanguage = Utils.findRequiredViewAsType(source, R.id.lv_language, "field 'lvLanguage'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveLanguage'");
    view2131297477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveLanguage();
      }
    });
  }

  @Override
  public void unbind() {
    SelectLanguageLabActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLanguage = null;

    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
  }
}
