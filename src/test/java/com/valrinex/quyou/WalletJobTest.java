/*
 * Checks the wallet screens against income the backend records for finished orders. It covers the
 * balance on MyWalletActivity and the statement in AccountDetailActivity's three pager tabs, all,
 * income and spending, filtered by a date range or by a single month. It also covers the income
 * screen's total and pending sums and page-by-page loading. Data comes from the WalletTestBase
 * helpers, where a host earns 200 an hour, so a 2-hour finished order gives 400. Dates are moved
 * by rewriting the fund-change records in WalletRoutes state directly.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrinex.quyou.activitys.AccountDetailActivity;
import com.valrinex.quyou.activitys.MyInComingActivity;
import com.valrinex.quyou.activitys.MyWalletActivity;
import com.valrinex.quyou.activitys.WithdActivity;
import com.valrinex.quyou.adapter.AccountAdapter;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.backend.WalletRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Wallet balance, the statement by month range, income. */
public class WalletJobTest extends WalletTestBase {

    private static View tab(AccountDetailActivity detail, int i) {
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Reads the page's root view through the adapter's getItem; the result is null if that
        // fragment has no view yet.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Opens the tab's month picker, picks the month of at; the year and month it opened on. */
    private static List<Integer> pickMonth(View tab, Calendar at) {
        click(tab.findViewById(R.id.ll_select));
        // The month picker is taken to be the latest dialog; its NumberPickers, in layout order,
        // are year then month.
        android.app.AlertDialog month = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> ym = views(month.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // The opened values are recorded before any change so callers can check which month the
        // picker starts on.
        List<Integer> opened = Arrays.asList(ym.get(0).getValue(), ym.get(1).getValue());
        ym.get(0).setValue(at.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so March, 2, is set as 3.
        ym.get(1).setValue(at.get(Calendar.MONTH) + 1);
        click(month.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        return opened;
    }

    @Test
    public void walletShowsBalanceStatementAndIncomeOfFinishedOrders() {
        Store.Member me = loginHost();
        // The 2-hour finished order makes the balance 400; the 1-hour paid order is not finished,
        // so it only appears as 200 pending on the income screen.
        finishedOrder(me, 2);
        paidOrder(me, 1);
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        assertTrue(awaitText(wallet.getWindow().getDecorView(), R.id.tv_money, "400.00"));
        click(wallet.findViewById(R.id.tv_withd));
        assertNotNull(awaitStarted(WithdActivity.class));
        click(wallet.findViewById(R.id.tv_order));
        AccountDetailActivity detail = launch(awaitStarted(AccountDetailActivity.class));
        View all = tab(detail, 0);
        // The all tab totals 400 in and 0 out, with one income row.
        assertTrue(awaitText(all, R.id.tv_in_money, "￥400.00"));
        assertEquals("￥0.00", ((android.widget.TextView) all.findViewById(R.id.tv_out_money)).getText().toString());
        assertEquals(Collections.singletonList("订单收入"), texts(all, R.id.tv_title));
        assertEquals(Collections.singletonList("￥400.00"), texts(all, R.id.tv_money));

        // 收益：已结束订单的收入，已付款未结束的算未结算
        MyInComingActivity income = launch(MyInComingActivity.class);
        View list = income.findViewById(R.id.rv_account);
        assertTrue(awaitText(list, R.id.tv_total_money, "￥400.00"));
        assertEquals("￥200.00", ((android.widget.TextView) list.findViewById(R.id.tv_wait_money)).getText().toString());
        assertTrue(idleUntil(() -> texts(list, R.id.tv_money).equals(Collections.singletonList("+￥400.00")), 10_000));
        assertEquals(Collections.singletonList("订单收入"), texts(list, R.id.tv_title));
    }

    @Test
    public void statementFollowsThePickedMonthRangeInEveryTab() {
        Store.Member me = loginHost();
        finishedOrder(me, 2);
        setPayPassword(me, "123456");
        // The withdrawal of 150 is recorded now; the income is moved two months back below.
        withdrawn("150", "123456");
        // 收入记在两个月前
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MONTH, -2);
        // The format gives yyyy-MM, 7 characters; substring(7) keeps the rest of createDate, which
        // is assumed to start with those same 7 characters.
        String pastMonth = String.format(Locale.US, "%tY-%<tm", past);
        for (WalletRoutes.FundChange f : WalletRoutes.state(server.store).changes) {
            if (f.mid.equals(me.id) && "ADD".equals(f.status)) {
                f.createDate = pastMonth + f.createDate.substring(7);
            }
        }
        AccountDetailActivity detail = launch(AccountDetailActivity.class);
        View all = tab(detail, 0);
        // With no range picked, the all tab lists only the withdrawal, since the income no longer
        // falls in the default period.
        assertTrue(awaitText(all, R.id.tv_out_money, "￥150.00"));
        assertEquals(Collections.singletonList("提现到支付宝"), texts(all, R.id.tv_title));

        click(detail.findViewById(R.id.et_search));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // Six wheels in layout order: start year, month, day, then end year, month, day, both set
        // to day 1 of the month two months back.
        int[] values = {past.get(Calendar.YEAR), past.get(Calendar.MONTH) + 1, 1, past.get(Calendar.YEAR), past.get(Calendar.MONTH) + 1, 1};
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        for (Button b : views(picker.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            // Clicks every button labelled 確定 in the range dialog.
            if ("確定".equals(b.getText().toString())) {
                click(b);
            }
        }
        // The search field shows the range in this exact spacing around 至.
        assertEquals(pastMonth + "     至       " + pastMonth, text(detail, R.id.et_search));
        assertTrue(awaitText(all, R.id.tv_in_money, "￥400.00"));
        assertEquals(Collections.singletonList("订单收入"), texts(all, R.id.tv_title));
        // 收入、支出两页也按所选区间
        click(detail.findViewById(R.id.ll_severce));
        // The income tab applies the same range and shows the 400 income.
        assertTrue(awaitText(tab(detail, 1), R.id.tv_in_money, "￥400.00"));
        assertEquals(Collections.singletonList("订单收入"), texts(tab(detail, 1), R.id.tv_title));
        click(detail.findViewById(R.id.ll_evaluate));
        View out = tab(detail, 2);
        // The spending tab has no rows in that range and shows its empty text instead.
        assertTrue(idleUntil(() -> texts(out, R.id.tv_title).isEmpty() && views(out, android.widget.TextView.class, new ArrayList<>())
                .stream().anyMatch(v -> v.isShown() && "暂无账单明细".equals(v.getText().toString())), 10_000));

        // 单月筛选：选两个月前，只有收入；再打开时停在所选月份
        click(detail.findViewById(R.id.ll_all));
        Calendar now = Calendar.getInstance();
        // The month picker first opens on the current year and month.
        assertEquals(Arrays.asList(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), pickMonth(all, past));
        String label = (past.get(Calendar.MONTH) + 1) + "月";
        // The label is "M月", with "yyyy-" in front when the picked year differs from now; two
        // months back from January or February is last year, so it carries the year.
        assertEquals(past.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? label : past.get(Calendar.YEAR) + "-" + label,
                ((android.widget.TextView) all.findViewById(R.id.tv_month)).getText().toString());
        assertTrue(idleUntil(() -> texts(all, R.id.tv_title).equals(Collections.singletonList("订单收入")), 10_000));
        // Reopened, the picker stays on the picked month; picking the current month brings back
        // only the withdrawal.
        assertEquals(Arrays.asList(past.get(Calendar.YEAR), past.get(Calendar.MONTH) + 1), pickMonth(all, now));
        assertTrue(idleUntil(() -> texts(all, R.id.tv_title).equals(Collections.singletonList("提现到支付宝")), 10_000));
    }

    @Test
    public void aRebuiltStatementTabKeepsItsType() {
        Store.Member me = loginHost();
        finishedOrder(me, 2);
        setPayPassword(me, "123456");
        withdrawn("150", "123456");
        ActivityController<AccountDetailActivity> screen = Robolectric.buildActivity(AccountDetailActivity.class).setup();
        idle();
        // recreate rebuilds the activity and its fragments as after a configuration change.
        screen.recreate();
        // 系统重建的收入页（第二页）仍只列收入
        View income = screen.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView();
        assertTrue(idleUntil(() -> texts(income, R.id.tv_title).equals(Collections.singletonList("订单收入")), 10_000));
    }

    @Test
    public void aStatementPageThatFailedLoadsOnRetry() throws IOException {
        Store.Member me = loginHost();
        for (int i = 0; i < 21; i++) {
            finishedOrder(me, 1);
        }
        RecyclerView list = tab(launch(AccountDetailActivity.class), 0).findViewById(R.id.rv_detail);
        // 21 records fill a first page of 20 rows, leaving one for the next page.
        assertTrue(idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20, 10_000));
        assertTrue(loadsOnRetry(list, 21));
    }

    @Test
    public void incomeRecordsComePageByPageAsTheListScrolls() {
        Store.Member me = loginHost();
        for (int i = 0; i < 22; i++) {
            finishedOrder(me, 1);
        }
        MyInComingActivity income = launch(MyInComingActivity.class);
        RecyclerView list = income.findViewById(R.id.rv_account);
        AccountAdapter rows = (AccountAdapter) list.getAdapter();
        assertTrue(idleUntil(() -> rows.getData().size() == 20, 10_000));
        // 22 finished 1-hour orders at 200 an hour make 4400 in total.
        assertEquals("￥4400.00", ((android.widget.TextView) list.findViewById(R.id.tv_total_money)).getText().toString());
        list.scrollToPosition(rows.getItemCount() - 1);
        // Scrolling to the last row loads the remaining 2 records.
        assertTrue(idleUntil(() -> rows.getData().size() == 22, 10_000));
        list.scrollToPosition(rows.getItemCount() - 1);
        // A second scroll to the end shows the no-more text, since all 22 are loaded.
        assertTrue(idleUntil(() -> views(list, android.widget.TextView.class, new ArrayList<>()).stream()
                .anyMatch(v -> v.isShown() && "没有更多了".equals(v.getText().toString())), 10_000));
    }
}
