package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.Test;

/** Issue 2: Robolectric creates MyApplication from the manifest and its own onCreate runs with the stand-ins. */
public class ApplicationStartTest extends AppTest {

    @Test
    public void applicationStartsThroughItsOwnOnCreate() {
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.getInstance());
        assertSame(app, MyApplication.getContext());
        assertNotNull(((MyApplication) app).getQueue());
        assertNotNull(MyApplication.getMainHandler());
        assertEquals(android.os.Process.myTid(), MyApplication.getMainThreadId());
        assertSame(app, TUIKit.getAppContext());
        // 定位替身在主线程上报一次位置
        assertTrue(idleUntil(() -> ((MyApplication) app).getCity() != null, 5_000));
        assertTrue(((MyApplication) app).getLat() != 0);
    }
}
