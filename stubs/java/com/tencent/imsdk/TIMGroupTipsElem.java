// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native in the served build): group tips (no groups here).
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
}
