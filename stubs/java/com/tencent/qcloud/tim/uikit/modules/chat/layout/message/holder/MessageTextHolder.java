// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): bubble of a text message.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageTextHolder extends MessageContentHolder {
    private TextView msgBodyText;

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = new TextView(rootView.getContext());
        msgBodyText.setTextColor(Color.BLACK);
        msgContentFrame.addView(msgBodyText);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // Set as plain text, while the kit also turns emoji codes into images here.
        msgBodyText.setText(((TIMTextElem) msg.getElement()).getText());
    }
}
