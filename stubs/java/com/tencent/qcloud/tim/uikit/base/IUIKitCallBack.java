// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): result callback of kit calls.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public interface IUIKitCallBack {
    List<MessageInfo> onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
