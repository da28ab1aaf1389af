/*
 * Lets the user choose how many hours to renew an order for and passes the choice on. A bottom
 * wheel offers the hours 1 to 24, and the chosen value is stored in timeLength and shown on
 * screen. Commit will not continue until an hour is chosen; it then starts UserXushi2Activity with
 * the hour count and the orderId from the launching Intent, and closes itself.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.PickerViewUtil.Util;

import java.util.ArrayList;

public class UserXushiActivity extends BaseActivity{

    private Unbinder unbinder;


    @BindView(R.id.tv_time_length)
    public TextView tvTimeLength;
    private String timeLength;
    private String orderId;
    private ArrayList<String> timeList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_xushi);
        orderId=getIntent().getStringExtra("orderId");
        unbinder= ButterKnife.bind(this);
        // Renewal options: 1 to 24 hours
        for(int i=1;i<25;i++){
            timeList.add(""+i);
        }
    }

    @OnClick(R.id.iv_back)
    public void finishActivity(){
        finish();
    }

    @OnClick(R.id.tv_commit)
    public void commitData(){
        // timeLength stays null until the wheel reports a choice, so this branch shows a short
        // message and keeps the screen open.
        if(TextUtils.isEmpty(timeLength)){
            CommonUtils.showShort(this,"请选择续费时长");
        }else{
            Intent intent=new Intent(this,UserXushi2Activity.class);
            intent.putExtra("timeLength",timeLength);
            intent.putExtra("orderId",orderId);
            startActivity(intent);
            // Finishing here takes the picker off the back stack, so leaving the price screen does
            // not return to it.
            finish();
        }
    }
    @OnClick(R.id.rl_select_time)
    public void selectTiem(){
        Util.alertBottomWheelOption(this,timeList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // postion indexes timeList, so position 0 yields "1" and position 23 yields "24".
                timeLength = timeList.get(postion).trim();
                tvTimeLength.setText(timeLength);
            }
            @Override
            public void onClick(View view, int postion, int optionsPostion) {

            }
        }, "续时间(小时)", 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
