/*
 * Shows the details of a place picked elsewhere and offers actions on it. The starting Intent
 * passes the place as a PoiItem under "poiItem" and a user order record under "userData". initView
 * reads both, fills in the name, address, distance and type, and wires the clicks. The phone icon
 * calls the place once CALL_PHONE is held, or asks for it with request code 1, and
 * onRequestPermissionsResult then places the call. The two other actions pass both extras on to a
 * detail screen or an address entry screen.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.StatusBarUtils;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.rayhahah.rbase.base.RBasePresenter;

public class SelectServiceAddressActivity extends BaseActivity {

    private LinearLayout mAddressLayout;
    private TextView mTitleName, mSiteType, mTvPrice, mAddressMsg, mAddressPic, mPhonePic, mDistanceAddress, mSiteTime, mIsSure, mInfoEnter;
    private LinearLayout mSureEnterLayout;
    private ImageView mBgImage, mBrakeIamge;
    private PoiItem addressMsg;
    private UserOrderInfoEntity.DataBean userData;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Every text and click handler below reads addressMsg, so the starting Intent must carry a
        // PoiItem under "poiItem".
        addressMsg = getIntent().getParcelableExtra("poiItem");
        userData = (UserOrderInfoEntity.DataBean) getIntent().getSerializableExtra("userData");
        mBgImage = findViewById(R.id.bg_image);
        mAddressLayout = findViewById(R.id.address_layout);
        mTitleName = findViewById(R.id.title_name);
        mSiteType = findViewById(R.id.site_type);
        mTvPrice = findViewById(R.id.tv_price);
        mAddressMsg = findViewById(R.id.address_msg);
        mAddressPic = findViewById(R.id.address_pic);
        mPhonePic = findViewById(R.id.phone_pic);
        mDistanceAddress = findViewById(R.id.distance_address);
        mSiteTime = findViewById(R.id.site_time);
        mSureEnterLayout = findViewById(R.id.sure_enter_layout);
        mIsSure = findViewById(R.id.is_sure);
        mInfoEnter = findViewById(R.id.info_enter);
        mBrakeIamge = findViewById(R.id.brake_iamge);
        mTitleName.setText(addressMsg.getTitle());
        mAddressMsg.setText(addressMsg.getSnippet());
        // Distance is shown in metres, e.g. a distance of 350 shows as "距此350m".
        mDistanceAddress.setText("距此" + addressMsg.getDistance() + "m");
        // The type description is split on semicolons and the third part is shown, so it needs at
        // least three parts, e.g. "A;B;C" shows "C".
        String[] ss = addressMsg.getTypeDes().split(";");
        mSiteType.setText(ss[2]);
        // The phone icon is shown only when the place has a non-empty telephone string.
        if (!addressMsg.getTel().equals("")) {
            mPhonePic.setVisibility(View.VISIBLE);
        } else {
            mPhonePic.setVisibility(View.GONE);
        }
        mPhonePic.setOnClickListener(new View.OnClickListener() {//电话
            @Override
            public void onClick(View v) {
                // Permission is checked on each click; when it is missing, the call is put off to
                // onRequestPermissionsResult under request code 1.
                if (ContextCompat.checkSelfPermission(SelectServiceAddressActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SelectServiceAddressActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {//有权限直接调用系统打电话
                    // A telephone string may hold several numbers separated by semicolons, and
                    // only the first is dialled, e.g. "A;B" dials "A".
                    if (addressMsg.getTel().contains(";")) {
                        String[] ss = addressMsg.getTel().split(";");
                        call(ss[0]);
                    } else {
                        call(addressMsg.getTel());
                    }
                }
            }
        });
        mBrakeIamge.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAddressPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectServiceAddressActivity.this, SeeSipeDetialActivity.class);
                intent.putExtra("poiItem", addressMsg);
                intent.putExtra("userData", userData);
                startActivity(intent);
            }
        });
        mInfoEnter.setOnClickListener(new View.OnClickListener() {//信息录入
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectServiceAddressActivity.this, AddAddressActivity.class);
                // Besides the Intent extras, the place is also posted as a sticky event with code
                // 40 before the next screen starts.
                EventBusUtil.sendStickyEvent(new MessageEvent(40, addressMsg));
                intent.putExtra("poiItem", addressMsg);
                intent.putExtra("userData", userData);
                startActivity(intent);
            }
        });


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, the request made by the phone click, is handled here.
        if (requestCode == 1) {
            // An empty result array, as when the request is cancelled, is treated as a denial and
            // shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same rule as the click handler: only the first of several semicolon-separated
                // numbers is dialled.
                if (addressMsg.getTel().contains(";")) {
                    String[] ss = addressMsg.getTel().split(";");
                    call(ss[0]);
                } else {
                    call(addressMsg.getTel());
                }
            } else {
                Toast.makeText(this, "您拒绝了权限的申请,无法使用！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which is why CALL_PHONE
     * is needed; a SecurityException is caught and logged instead of ending the activity.
     */
    public void call(String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutID() {
        // The status bar is set up as a side step of returning the layout id.
        StatusBarUtils.with(this).init();

        return R.layout.activity_select_service_address;
    }

    @Override
    protected RBasePresenter getPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }
}
