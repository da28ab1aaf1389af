// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native in the served build): base of message elements.
package com.tencent.imsdk;

public class TIMElem {
}
