/*
 * Robolectric tests that seed certified hosts into server.store, launch HomeActivity, and check
 * the banner, the recommended and followed lists, search, the filter dialog and pull-to-refresh.
 * The two lists live in fragments nested one level under the home screen's fragments, and child()
 * reaches them there. ids() reads host ids out of a list's HomeAdapter, and awaitExactly idles
 * until a list holds an exact set. SearchActivity runs as a separate launch, and search() hands
 * its result back to the feed through receiveResult, so a query reaches the feed as an activity
 * result. Each test assigns home before calling child(), recommend() or search(), which all read
 * it.
 */
package com.valrinex.quyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.valrinex.quyou.activitys.AuthActivity;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.activitys.SearchActivity;
import com.valrinex.quyou.adapter.HomeAdapter;
import com.valrinex.quyou.backend.Store;
import com.valrinex.quyou.fragment.HomeFollowFragment;
import com.valrinex.quyou.fragment.HomeManagerFragment;
import com.valrinex.quyou.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** The home feed (banner, recommended and followed hosts, refresh, paging), the filter and the search. */
public class HomeFeedJobTest extends AppTest {

    /**
     * Set by each test before any helper that reads it; child(), recommend() and search() would
     * throw a NullPointerException otherwise.
     */
    private HomeActivity home;

    /** A certified host seeded as the operator would: name, sex, age, online (showStatus 0) or not. */
    static Store.Member host(String name, int sex, int age, int showStatus) {
        Store.Member m = server.store.addManager(newPhone(), name, sex, 100);
        // The birthday is January 1st of (current year − age), so the host has already reached
        // that age on any day of the year. For example, age 25 gives a birthday 25 years back, and
        // the filter's age range sees 25.
        m.birthday = String.format(Locale.US, "%d-01-01", Calendar.getInstance().get(Calendar.YEAR) - age);
        m.showStatus = showStatus;
        return m;
    }

    /**
     * Looks only one level deep: the direct children of each top-level fragment. Throwing
     * AssertionError makes a missing tab fail the test with the class name, rather than returning
     * null.
     */
    private <T extends Fragment> T child(Class<T> type) {
        // 首页的两个列表是 HomeFragment2 的子页面
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private RecyclerView recommend() {
        return child(HomeManagerFragment.class).recyclerView;
    }

    /** The host ids a list holds. */
    private static List<String> ids(RecyclerView list) {
        // The cast holds only for lists backed by HomeAdapter. getManagerId is read for each data
        // index, so the result follows the adapter's data order, not the on-screen order.
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            ids.add(adapter.getManagerId(i));
        }
        return ids;
    }

    /** Idles until the list holds exactly these hosts (in any order). */
    private static void awaitExactly(RecyclerView list, Store.Member... hosts) {
        HashSet<String> want = new HashSet<>();
        for (Store.Member m : hosts) {
            want.add(m.id);
        }
        // The size check is needed as well as set equality, because a host listed twice collapses
        // in the HashSet. For example, [a, a, b] equals {a, b} as a set, but its size of 3 makes
        // the wait continue and the assertions fail.
        idleUntil(() -> new HashSet<>(ids(list)).equals(want) && ids(list).size() == want.size(), 10_000);
        assertEquals(want, new HashSet<>(ids(list)));
        assertEquals(want.size(), ids(list).size());
    }

    /** Types the word on SearchActivity and presses Enter; returns the screen (finished, with its result). */
    private static SearchActivity enter(SearchActivity search, String word) {
        EditText et = search.findViewById(R.id.et_search);
        et.requestFocus();
        // requestFocus alone does not change what the shadow activity reports, so it is also set
        // here so that the activity's getCurrentFocus() returns the field, as it would on a
        // device.
        shadowOf(search).setCurrentFocus(et);
        et.setText(word);
        // Only the key-down event is dispatched. The screen is expected to act on it and finish
        // with its result before idle() returns.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        return search;
    }

    /** Taps search on the feed, enters the word, and hands the result back to the feed as the system would. */
    private void search(String word) {
        click(home.findViewById(R.id.iv_search));
        // Robolectric records the start rather than running it, so the recorded intent is launched
        // by hand. The same intent is later passed to receiveResult, so the request matches.
        Intent ask = awaitStarted(SearchActivity.class);
        SearchActivity search = enter(launch(ask), word);
        assertTrue(search.isFinishing());
        // Delivers the search screen's result code and intent to the feed's onActivityResult,
        // which is what applies the search word to the list.
        shadowOf(home).receiveResult(ask, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
    }

    /** Pulls the feed down; the widget calls its refresh listener when its spinner animation ends, which nothing draws here. */
    private static void pullDown(SwipeRefreshLayout v) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Fifteen moves of 40 px, from y 40 to 600, make a drag long enough that the layout enters
        // its refreshing state, which the next assertion checks.
        for (int y = 40; y <= 600; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(v.isRefreshing());
        // The private field name belongs to the library. If it is renamed, getDeclaredField throws
        // NoSuchFieldException and every test that pulls down fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
        idle();
    }

    @Test
    public void feedShowsBannerAndHostsAndOpensOne() {
        loginNewMember();
        Store.Member host = host(newPhone() + "推荐", 2, 25, 0);
        home = launch(HomeActivity.class);
        // The host is seeded before launch, so the first load of the recommended list should
        // contain it.
        idleUntil(() -> ids(recommend()).contains(host.id), 10_000);
        assertTrue(ids(recommend()).contains(host.id));
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Waits for the banner's ViewPager, the first child of the banner view, to hold two pages.
        idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2, 10_000);
        assertEquals(2, pages.getAdapter().getCount());

        RecyclerView list = recommend();
        int at = ids(list).indexOf(host.id);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and the looper idled before the tap.
        list.scrollToPosition(at);
        idle();
        click(list.findViewHolderForAdapterPosition(at).itemView);
        Intent open = awaitStarted(GoodsDetailActivity.class);
        assertEquals(host.id, open.getStringExtra("managerId"));

        // 认证横幅：从未提交的会员进入认证页
        pages.setCurrentItem(0);
        idle();
        click(pages.getChildAt(0));
        assertNotNull(awaitStarted(AuthActivity.class));
    }

    @Test
    public void followTabNeedsLoginThenListsOnlyFollowedHosts() throws Exception {
        // Tracking starts before the logged-out launch, so the requests that screen fires are
        // counted and can be awaited before logging in.
        InFlight.track();
        home = launch(HomeActivity.class);
        click(home.findViewById(R.id.tv_follow));
        assertNotNull(awaitStarted(LoginActivity.class));
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Tapping the follow tab while logged out opens login and leaves the pager on the
        // recommend page.
        assertEquals(0, pager.getCurrentItem());
        home.finish();
        // 未登录首页的请求（答 508 时清掉登录信息）先全部回来，再登录
        InFlight.awaitQuiet();

        Store.Member me = loginNewMember();
        Store.Member followed = host(newPhone() + "关注", 1, 30, 0);
        host(newPhone() + "未关注", 1, 30, 0);
        home = launch(HomeActivity.class);
        click(home.findViewById(R.id.tv_follow));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView follows = child(HomeFollowFragment.class).recyclerView;
        // The empty-state row is the only row shown while the member follows nobody.
        String empty = "关注更多管家，不要错过精彩资源哦!";
        idleUntil(() -> follows.findViewById(R.id.tv_message) != null
                && empty.equals(((TextView) follows.findViewById(R.id.tv_message)).getText().toString()), 10_000);
        assertEquals(empty, ((TextView) follows.findViewById(R.id.tv_message)).getText().toString());

        // The follow is added after the empty state is shown, so only the pull-down refresh can
        // bring the followed host into the list; the unfollowed host must stay out.
        server.store.follow(me.id, followed.id);
        pullDown(home.findViewById(R.id.swiper_layout));
        awaitExactly(follows, followed);
    }

    @Test
    public void searchPagesThroughResultsAndPullResetsIt() throws Exception {
        loginNewMember();
        String key = newPhone();
        List<Store.Member> hosts = new ArrayList<>();
        // Twenty-one hosts share the key, one more than the 20 rows the first search page is
        // expected to show.
        for (int i = 0; i < 21; i++) {
            hosts.add(host(key + "号" + i, 2, 25, 0));
        }
        Store.Member other = host(newPhone() + "别人", 2, 25, 0);
        home = launch(HomeActivity.class);
        idleUntil(() -> ids(recommend()).contains(other.id), 10_000);
        search(key);
        RecyclerView list = recommend();
        idleUntil(() -> ids(list).size() == 20 && !ids(list).contains(other.id), 10_000);
        assertEquals(20, ids(list).size());
        // Scrolling to the last row should fetch the next page, bringing the 21st host and nothing
        // else.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        awaitExactly(list, hosts.toArray(new Store.Member[0]));

        // Pulling down drops the search word, so the unrelated host appears again.
        pullDown(home.findViewById(R.id.swiper_layout));
        idleUntil(() -> ids(list).contains(other.id), 10_000);
        assertTrue(ids(list).contains(other.id));
    }

    @Test
    public void filterSendsSexAgeAndOnline() {
        loginNewMember();
        String key = newPhone();
        Store.Member man = host(key + "男", 1, 30, 0);
        Store.Member woman = host(key + "女", 2, 30, 0);
        // Same sex and age as man, but with showStatus 1, so only the online switch can remove
        // this host.
        Store.Member offline = host(key + "离线", 1, 30, 1);
        Store.Member old = host(key + "年长", 1, 65, 0);
        home = launch(HomeActivity.class);
        search(key);
        awaitExactly(recommend(), man, woman, offline, old);

        click(home.findViewById(R.id.ll_select));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The default age range is 21 to 60, which is why old (65) is excluded as soon as the
        // filter is applied.
        assertEquals("（21-60）", ((TextView) dialog.findViewById(R.id.tv_age_section)).getText().toString());
        click(dialog.findViewById(R.id.tv_man));
        assertTrue(dialog.findViewById(R.id.tv_man).isSelected());
        // Selecting a sex alone does not reload; the list changes only when finish is tapped.
        awaitExactly(recommend(), man, woman, offline, old);
        click(dialog.findViewById(R.id.tv_finish));
        assertFalse(dialog.isShowing());
        // Sex 1 keeps man and offline, the age range drops old, and woman is dropped by sex.
        awaitExactly(recommend(), man, offline);

        click(home.findViewById(R.id.ll_select));
        dialog = ShadowDialog.getLatestDialog();
        // The dialog reopens with the previous sex choice, so iv_switch only adds the online
        // condition, which drops offline.
        assertTrue(dialog.findViewById(R.id.tv_man).isSelected());
        click(dialog.findViewById(R.id.iv_switch));
        click(dialog.findViewById(R.id.tv_finish));
        awaitExactly(recommend(), man);
    }

    @Test
    public void pullClearsEveryFilterForTheNextSearch() throws Exception {
        loginNewMember();
        String key = newPhone();
        // Age 19 is below the default 21-60 range, so tapping finish without any other choice is
        // enough to hide this host.
        Store.Member young = host(key + "少", 2, 19, 0);
        Store.Member adult = host(key + "成", 2, 30, 0);
        Store.Member other = host(newPhone() + "他", 2, 30, 0);
        home = launch(HomeActivity.class);
        search(key);
        awaitExactly(recommend(), young, adult);
        click(home.findViewById(R.id.ll_select));
        // The dialog's defaults are applied as they stand.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        awaitExactly(recommend(), adult);

        pullDown(home.findViewById(R.id.swiper_layout));
        assertTrue(idleUntil(() -> ids(recommend()).contains(other.id), 10_000));
        // The same search after the pull must ignore the earlier age filter and list both hosts.
        search(key);
        awaitExactly(recommend(), young, adult);
    }

    @Test
    public void searchStillFiltersTheFeedAfterTheScreenIsRecreated() {
        loginNewMember();
        String key = newPhone();
        Store.Member hit = host(key + "转", 2, 25, 0);
        host(newPhone() + "别", 2, 25, 0);
        // 转屏：首页重建，列表页由系统恢复
        home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        idle();
        search(key);
        awaitExactly(recommend(), hit);
    }

    @Test
    public void searchKeepsHistoryReturnsWordsAndClears() {
        // Clears the stored history so entries from other tests do not affect the header or the
        // rows.
        SharedPreferencesUtil.saveData(app, "key_search_history", "");
        SearchActivity search = launch(SearchActivity.class);
        assertEquals(View.GONE, search.findViewById(R.id.rl_head).getVisibility());
        enter(search, "甲");
        assertEquals("甲", shadowOf(search).getResultIntent().getStringExtra("searchWord"));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // 乙 is entered, then 甲 again; the repeat is removed from its old place and appended at the
        // end.
        enter(launch(SearchActivity.class), "乙");
        enter(launch(SearchActivity.class), "甲");
        // A blank word comes back as an empty string and is not stored, so the history stays
        // ["乙","甲"].
        search = enter(launch(SearchActivity.class), "  ");
        assertEquals("", shadowOf(search).getResultIntent().getStringExtra("searchWord"));
        assertEquals("[\"乙\",\"甲\"]", SharedPreferencesUtil.getData(app, "key_search_history", ""));

        search = launch(SearchActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_head).getVisibility());
        RecyclerView rows = search.findViewById(R.id.rv_search);
        // Rows follow the stored order, so row 1 is 甲.
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("甲", shadowOf(search).getResultIntent().getStringExtra("searchWord"));

        search = launch(SearchActivity.class);
        rows = search.findViewById(R.id.rv_search);
        // Deleting row 0 removes 乙 and leaves ["甲"].
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        assertEquals(app.getString(R.string.delete_search_history_sucess), toast());
        assertEquals("[\"甲\"]", SharedPreferencesUtil.getData(app, "key_search_history", ""));

        click(search.findViewById(R.id.tv_delete_search));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_clear_search_history), ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        click(dialog.findViewById(R.id.tv_ok));
        assertEquals("[]", SharedPreferencesUtil.getData(app, "key_search_history", ""));
        assertEquals(View.GONE, search.findViewById(R.id.rl_head).getVisibility());
        // After the confirmed clear, the stored history is "[]", the header is hidden and the
        // adapter holds no rows.
        assertEquals(Arrays.asList(), ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData());
    }
}
