// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): one action of the chat input's "more" panel.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.view.View;

public class InputMoreActionUnit {
    private String title;
    private View.OnClickListener onClickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
