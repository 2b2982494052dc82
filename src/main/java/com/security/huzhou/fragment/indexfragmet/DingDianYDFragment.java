/*
 * Shows the nearest designated pharmacies on a home tab. Every resume starts one low-power
 * location fix. onLocationChanged forwards that fix to the handler, which saves the coordinates,
 * stops the client and calls requestPharmacies. The response callback keeps the first three
 * results in displayList and binds them through a new adapter. The coordinate fields and
 * displayList are shared by these steps and the item click handler, and a footer row opens the
 * full pharmacy screen.
 */
package com.security.huzhou.fragment.indexfragmet;

import com.security.huzhou.config.HttpUrlAddress;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.security.huzhou.R;
import com.security.huzhou.adapter.InstDetailAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseFragment;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.hosp.DingDianPharmacyActivity;
import com.security.huzhou.ui.hosp.HospitalHomePageActivity;
import com.security.huzhou.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DingDianYDFragment extends BaseFragment implements AMapLocationListener {
    private View rootView;
    private View footerView;
    private LinearLayout moreLayout;
    private Context context;
    private InstDetailAdapter adapter;
    /**
     * Holds the whole page from the last good response; only its first three entries are copied to
     * displayList, which item clicks read.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instList;
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> displayList;
    /**
     * Both paging values are fixed in this code, so each search requests page 1 with 12 entries.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    /**
     * These are null until a fix with error code 0 arrives, and are sent unchanged as the user's
     * position.
     */
    private String longitude;
    private String latitude;
    private ListView listView;
    private EmptyLayout emptyLayout;

    /**
     * Only the footer's more row is registered with this listener here; it opens the full pharmacy
     * list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.click_more_hosp:
                startActivity(new Intent(getActivity(), DingDianPharmacyActivity.class));
                break;
        }
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Created without a looper, this handler is bound to the looper of the fragment's creating
     * thread. Its dispatchMessage override handles every message posted to it.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            AMapLocation tempLocation = (AMapLocation) msg.obj;
            // A failed fix carries no position, so the last good one (if any) is kept and sent.
            if (tempLocation.getErrorCode() == 0) {
                // Besides this fragment's fields, the fix is written to the User singleton and
                // persisted with saveUserInfo.
                User user = User.getInstance();
                user.setLatitude(tempLocation.getLatitude() + "");
                user.setLongitude(tempLocation.getLongitude() + "");
                longitude = tempLocation.getLongitude() + "";
                latitude = tempLocation.getLatitude() + "";
                user.saveUserInfo();
            }
            // Stopping here means one fix leads to exactly one search until the next onResume.
            if (locationClient != null) {
                locationClient.stopLocation();
            }
            requestPharmacies();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_ding_dian_yd, null);
        listView = (ListView) rootView.findViewById(R.id.yaodian_fram_listView);
        footerView = addListFooter(listView);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.error_layout);
        moreLayout = (LinearLayout) footerView.findViewById(R.id.click_more_hosp);
        moreLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // displayList is read by position; it is the same ordered list the adapter was
                // built from.
                Intent intent = new Intent(context, HospitalHomePageActivity.class);
                intent.putExtra("instId", displayList.get(position).getInstId());
                intent.putExtra("title", "药店详情");
                intent.putExtra("targetAddress", displayList.get(position).getAddress());
                intent.putExtra("imageType", "1");
                intent.putExtra("type", "2");
                startActivity(intent);
                com.umeng.analytics.MobclickAgent.onEvent(context, "Home_DDYDXQ");
            }
        });
        // The location client is tied to the application context rather than the activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位监听
        locationClient.setLocationListener(this);
        //单定位默认为单次定位模式
        locationOption.setOnceLocation(true);
        // The option only reaches the client in onResume, right before each start.
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Searches institutions of type 2 near the stored coordinates; the sibling fragments use the
     * same endpoint with types 1 and 3.
     */
    public void requestPharmacies(){
        HashMap<String ,String> map = new HashMap<>();
        map.put("areaCode", "");
        map.put("instType", "2");
        map.put("pageNo", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("userLongitude", longitude);
        map.put("userLatitude", latitude);
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_SEARCH, map, callback, getActivity());
    }

    /**
     * A failure just shows a network-error toast, and any earlier list stays on screen.
     */
    RequestCallback callback = new RequestCallback() {
        @Override
        public void onFailure(String message) {
            AppContext.showToast("网络连接失败");
        }

        @Override
        public void onSuccess(String response) {
            HospDetailsInfo infoBean = Utils.decodeJSON(response, HospDetailsInfo.class);
            // A code of 0 means success; otherwise the server's message is toasted and the list is
            // left as it was.
            if(infoBean.getCode()==0){
            HospDetailsInfo.DataInfo result = infoBean.getDataInfo();
                instList = result.getInstDetailList();
                if(instList!=null && instList.size()>0){
                    displayList = new ArrayList<HospDetailsInfo.DataInfo.InstDetailListEntity>();
                    // The preview is limited to three rows: 12 results show 3, and 1 result shows
                    // 1.
                    int count = instList.size()>3? 3 : instList.size();
                    for(int i=0;i<count;i++){
                        displayList.add(instList.get(i));
                    }
                   if(displayList!=null){
                      // Every response replaces the adapter with a new one that uses the pharmacy
                      // default drawable.
                      adapter = new InstDetailAdapter(context, displayList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_yaodian_def_item);
                       listView.setAdapter(adapter);
                   }else{
                       emptyLayout.setType(EmptyLayout.TYPE_NO_DATA);
                   }
                    }
                else{
                    // A missing or empty list from the server switches the page to the no-data
                    // view.
                    emptyLayout.setType(EmptyLayout.TYPE_NO_DATA);
                }
                }else{
                AppContext.showToast(infoBean.getMsg());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * The location client calls this method. A non-null fix is posted to the handler so that
     * storing it and searching happen on the handler's thread; a null fix triggers no search.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            Message msg = handler.obtainMessage();
            msg.obj = location;
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }
}
