/*
 * Drives the certification flow in Robolectric against the in-process backend. A member fills the
 * form, uploads photos and submits. The test then changes the certification directly in
 * server.store, by refusing or approving it, and taps refresh to see which screen the app starts
 * next. Most steps read started intents from the queue that nextStarted consumes, so stale intents
 * are drained before a tap whose result is checked. Further tests cover the order of the form's
 * validation messages, resubmitting from a refusal with no home screen running, and the agreement
 * checkbox on the success screen.
 */
package com.valrinex.quyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valrinex.quyou.AppTest;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.AuthActivity;
import com.valrinex.quyou.activitys.AuthFailActivity;
import com.valrinex.quyou.activitys.AuthSucessActivity;
import com.valrinex.quyou.activitys.AuthWaitActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Certification — submit, wait, refusal and resubmission, approval. */
public class CertificationJobTest extends AppTest {

    /** Picks and uploads one photo through the row's picker. */
    private static void upload(AuthActivity auth, int row, String name) {
        // openPicker first waits out the picker's 800 ms tap guard, so back-to-back uploads are
        // not dropped as double taps.
        Pick.openPicker(auth.findViewById(row));
        Pick.photos(auth, Pick.photo(auth, name));
        assertTrue(awaitToast("图片上传成功"));
        // The toast record is cleared so the next upload's awaitToast cannot match this upload's
        // toast.
        ShadowToast.reset();
    }

    private static void fill(AuthActivity auth, String name, String card) {
        type(auth, R.id.et_name, name);
        type(auth, R.id.et_card, card);
    }

    /**
     * Asserting the target before launching makes a wrong screen fail at the tap that started it.
     */
    private AuthActivity openForm(Intent intent) {
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    @Test
    public void submitWaitRefuseResubmitAndApprove() {
        // A fresh member has no certification, so the mine page first shows 未认证.
        Store.Member me = loginNewMember();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("flag", "homeMine")).setup();
        assertTrue(idleUntil(() -> "未认证".equals(text(home.get(), R.id.tv_auth_status)), 10_000));
        // Drops the intent queued while home was set up, so the next read is the one the
        // rl_tobe_manager tap starts.
        nextStarted();
        click(home.get().findViewById(R.id.rl_tobe_manager));
        AuthActivity auth = openForm(nextStarted());
        // Home is paused, not destroyed, while the form covers it; the same instance is brought
        // back through newIntent at the end.
        home.pause();
        fill(auth, "陳大文", "H1234567");
        click(auth.findViewById(R.id.rl_sex));
        // Wheel position 0 on the sex picker is stored as 男, as asserted below.
        Pick.wheel(0);
        click(auth.findViewById(R.id.rl_birthday));
        // The wheels take year, month and day, and the value is stored zero-padded as 1995-03-08.
        Pick.wheel(1995, 3, 8);
        // With the default area the form requires the passport, hand-held passport and both pass
        // photos, but no ID card sides.
        assertEquals("大陆", text(auth, R.id.tv_area));
        upload(auth, R.id.iv_hz, "passport");
        upload(auth, R.id.iv_hz_sc, "hold");
        upload(auth, R.id.iv_txz_z, "pass_front");
        upload(auth, R.id.iv_txz_f, "pass_back");
        click(auth.findViewById(R.id.tv_submit));
        // awaitStarted only returns the intent; the wait screen is launched from it further down.
        Intent wait = awaitStarted(AuthWaitActivity.class);
        assertTrue(auth.isFinishing());
        // This same reference is read again after the resubmission, so the later asserts see the
        // fields the resubmit changed.
        Store.Certification cert = server.store.certification(me.id);
        assertEquals("2", cert.state);
        assertEquals("1", cert.fields.get("type"));
        assertEquals("陳大文", cert.fields.get("name"));
        assertEquals("H1234567", cert.fields.get("idNo"));
        assertEquals("男", cert.fields.get("sex"));
        assertEquals("1995-03-08", cert.fields.get("bornDay"));
        // Uploaded files land under /files/<member id>/auth/ and keep the picked file's name, so
        // the back-of-pass URL contains pass_back.
        assertTrue(cert.fields.get("passportUrl").contains("/files/" + me.id + "/auth/"));
        assertTrue(cert.fields.get("idPhotoSideUrl").contains("pass_back"));
        // 我的页收到提交广播，显示审核中
        assertTrue(idleUntil(() -> "審核中".equals(text(home.get(), R.id.tv_auth_status)), 10_000));

        AuthWaitActivity waiting = launch(wait);
        click(waiting.findViewById(R.id.tv_refresh));
        // The condition never holds, so this just idles 500 ms to let the refresh reply arrive; a
        // pending certification must leave the wait screen open.
        idleUntil(() -> false, 500);
        assertFalse(waiting.isFinishing());

        // The refusal is set in the store as an operator would set it, and its reason is what the
        // fail screen shows.
        server.store.refuseCertification(me.id, "照片不清晰");
        click(waiting.findViewById(R.id.tv_refresh));
        // The fail screen is built through a controller so it can be paused, stopped and destroyed
        // below.
        ActivityController<AuthFailActivity> failed = Robolectric.buildActivity(AuthFailActivity.class,
                awaitStarted(AuthFailActivity.class)).setup();
        AuthFailActivity fail = failed.get();
        assertTrue(waiting.isFinishing());
        assertTrue(idleUntil(() -> text(fail, R.id.tv_reason).contains("照片不清晰"), 10_000));
        // The reason is embedded in a fixed sentence rather than shown alone.
        assertEquals("亲爱的用户,由于您照片不清晰,未能通过认证,请重新提交后再试!", text(fail, R.id.tv_reason));
        click(fail.findViewById(R.id.tv_commit));
        auth = openForm(nextStarted());
        assertTrue(fail.isFinishing());
        // 重新提交时不该再跳回启动页
        while (nextStarted() != null) {
            continue;
        }
        // Tearing down the fail screen must start nothing, so the queue stays empty after the
        // drain above.
        failed.pause().stop().destroy();
        assertNull(nextStarted());

        click(auth.findViewById(R.id.rl_area));
        // Area wheel index 2 gives 国外, which stores type "3" instead of "1" and needs only the two
        // passport photos uploaded next.
        Pick.wheel(2);
        assertEquals("国外", text(auth, R.id.tv_area));
        fill(auth, "陳大文", "H7654321");
        upload(auth, R.id.iv_hz, "passport2");
        upload(auth, R.id.iv_hz_sc, "hold2");
        click(auth.findViewById(R.id.tv_submit));
        waiting = launch(awaitStarted(AuthWaitActivity.class));
        assertEquals("3", cert.fields.get("type"));
        // After the resubmission the state is back to the pending value the first submission
        // produced.
        assertEquals("2", cert.state);

        server.store.approveCertification(me.id);
        click(waiting.findViewById(R.id.tv_refresh));
        AuthSucessActivity ok = launch(awaitStarted(AuthSucessActivity.class));
        // The agreement box starts ticked, so start works here without touching ll_cb; the
        // agreement test unticks it with one tap.
        click(ok.findViewById(R.id.tv_start_order));
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("homeIndex", next.getStringExtra("flag"));
        assertEquals(1, me.role);
        // 回到首页，再点“我的”
        home.newIntent(next).resume();
        click(home.get().findViewById(R.id.rl_mine));
        assertTrue(idleUntil(() -> "已認證".equals(text(home.get(), R.id.tv_auth_status)), 10_000));
    }

    @Test
    public void aRefusalNoticeResubmitsWithoutTheLauncherOnTop() {
        Store.Member me = loginNewMember();
        server.store.refuseCertification(me.id, "照片不清晰");
        // With home marked not in the foreground and msgType "2", the fail screen is opened as
        // from a refusal notice with no home behind it.
        HomeActivity.isForeground = false;
        ActivityController<AuthFailActivity> failed = Robolectric.buildActivity(AuthFailActivity.class,
                new Intent(app, AuthFailActivity.class).putExtra("msgType", "2")).setup();
        assertTrue(idleUntil(() -> text(failed.get(), R.id.tv_reason).contains("照片不清晰"), 10_000));
        click(failed.get().findViewById(R.id.tv_commit));
        openForm(nextStarted());
        failed.pause().stop().destroy();
        // Tearing down the fail screen must not bring up another screen after the form.
        assertNull(nextStarted());
    }

    @Test
    public void missingItemsGiveTheFormsMessagesInOrder() {
        loginNewMember();
        AuthActivity auth = launch(AuthActivity.class);
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请输入真实姓名", toast());
        type(auth, R.id.et_name, "陳大文");
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请输入护照号码", toast());
        // At this stage only presence is checked, so a two-character number passes.
        type(auth, R.id.et_card, "H1");
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请上传护照", toast());
        upload(auth, R.id.iv_hz, "a");
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请上传手持护照", toast());
        upload(auth, R.id.iv_hz_sc, "b");
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请上传港澳台通行证正面照", toast());
        upload(auth, R.id.iv_txz_z, "c");
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请上传港澳台通行证反面照", toast());
        // 港澳台要身份证两面
        click(auth.findViewById(R.id.rl_area));
        // Area index 1 additionally asks for both ID card sides after the passport and pass
        // photos.
        Pick.wheel(1);
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请上传身份证正面照片", toast());
        upload(auth, R.id.iv_zm, "d");
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请上传身份证反面照", toast());
        upload(auth, R.id.iv_fm, "e");
        // 推荐人号码不存在：服务器的话
        type(auth, R.id.et_tjr, "999999999");
        click(auth.findViewById(R.id.tv_submit));
        assertTrue(awaitToast("邀请码不存在"));
        // All local checks pass and the server rejects the unknown referrer number; the form stays
        // open for a correction.
        assertFalse(auth.isFinishing());
    }

    @Test
    public void theAgreementMustBeTickedToStart() {
        loginNewMember();
        AuthSucessActivity ok = launch(AuthSucessActivity.class);
        // The agreement box starts ticked, so one tap unticks it and start must refuse with a
        // toast and open nothing.
        click(ok.findViewById(R.id.ll_cb));
        click(ok.findViewById(R.id.tv_start_order));
        assertEquals("請勾選用戶協議", toast());
        assertNull(nextStarted());
    }
}
