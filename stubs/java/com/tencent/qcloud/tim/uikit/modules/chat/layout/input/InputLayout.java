// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the chat input bar (text, send, "more" panel).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * This stub builds only a text field with "more" and send buttons, while the kit's input bar also
 * has voice recording and an emoji panel.
 */
public class InputLayout extends LinearLayout {
    private final EditText inputText;
    private final Button moreBtn;
    private final Button sendBtn;
    private final LinearLayout morePanel;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        inputText = new EditText(context);
        inputText.setHint("请输入消息");
        bar.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreBtn = new Button(context);
        moreBtn.setText("更多");
        bar.addView(moreBtn);
        sendBtn = new Button(context);
        sendBtn.setText("发送");
        bar.addView(sendBtn);
        addView(bar);
        // Starts empty and holds only buttons added by addAction, while the kit's panel also
        // brings its own photo, camera, video and file actions.
        morePanel = new LinearLayout(context);
        morePanel.setOrientation(HORIZONTAL);
        morePanel.setVisibility(GONE);
        addView(morePanel);

        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                morePanel.setVisibility(morePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString().trim();
                if (text.isEmpty() || messageHandler == null) {
                    return;
                }
                messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                inputText.setText("");
            }
        });
    }

    public EditText getInputText() {
        return inputText;
    }

    public Button getSendButton() {
        return sendBtn;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    /** 在"更多"面板里加一个按钮；点后面板收起 */
    public void addAction(final InputMoreActionUnit action) {
        Button button = new Button(getContext());
        button.setText(action.getTitle());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                morePanel.setVisibility(GONE);
                if (action.getOnClickListener() != null) {
                    action.getOnClickListener().onClick(v);
                }
            }
        });
        morePanel.addView(button);
    }

    public void clearActions() {
        morePanel.removeAllViews();
        morePanel.setVisibility(GONE);
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
