/*
 * Hosts a ConversationFragment in this fragment's container and asks it to reload whenever this
 * fragment becomes visible.
 */
package com.valrinex.quyou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrinex.quyou.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 会话界面，
 */
public class MessageFragment extends BaseFragment {

    private Unbinder unbinder;
    private ConversationFragment conversationFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the fragment system adds the view
        // itself.
        View view = inflater.inflate(R.layout.fragment_message,container,false);
        unbinder = ButterKnife.bind(this, view);
        conversationFragment = new ConversationFragment();
        // The fragment goes into R.id.container through this fragment's child manager.
        // commitAllowingStateLoss does not throw after state is saved, but the
        // transaction may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.container, conversationFragment).commitAllowingStateLoss();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
           ToastUtil.toastShortMessage("ccc");
            // The visibility hint can come before onCreateView has created the child, so the
            // refresh runs only once it exists.
            if (conversationFragment!=null){
                ToastUtil.toastShortMessage("bbb");
                conversationFragment.refreshData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }
}
