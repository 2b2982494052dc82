/*
 * Runs an insurance enrolment form. On start it fetches the current card holder's enrolment info
 * and fills the header and four option lists. The user then picks a start time, an insuring unit,
 * a payment method, a person category and an exemption category, and types a phone number. The
 * unit comes from a two-tab bottom dialog that loads towns and then the tapped town's villages;
 * the other four picks use one-list bottom dialogs built fresh on each open. Each pick stores a
 * bean in a field and writes its label to a TextView, and btn_next checks the labels and submits
 * the beans' codes. Each successful loadInsureInfo clears all picks and the cached area dialog, so
 * switching card or retrying starts the form over.
 */
package com.security.huzhou.ui.cxjmcb;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.adapter.CategoryPersonAdapter;
import com.security.huzhou.adapter.TownAdapter;
import com.security.huzhou.adapter.VillageAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.CodeMsgBean;
import com.security.huzhou.bean.FindCxjmcbInfo;
import com.security.huzhou.bean.TownList;
import com.security.huzhou.bean.User;
import com.security.huzhou.bean.VillageList;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.callback.ResultHandler;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CircleImageView;
import com.security.huzhou.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 城乡居民医保参保
 */
public class CxjmcbActivity extends BaseActivity {
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_cardno)
    TextView tvCardno;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.ll_error)
    LinearLayout llError;
    @Bind(R.id.tv_shbzh)
    TextView tvShbzh;
    @Bind(R.id.tv_cbsj)
    TextView tvCbsj;
    @Bind(R.id.et_lxdh)
    ClearEditText etLxdh;
    @Bind(R.id.tv_cbdw)
    TextView tvCbdw;
    @Bind(R.id.tv_jffs)
    TextView tvJffs;
    @Bind(R.id.tv_rylb)
    TextView tvRylb;
    @Bind(R.id.tv_mjlb)
    TextView tvMjlb;
    /**
     * The chosen start-time bean. It is set only by a tap in the start-time picker, read by
     * btn_next for getCodeX, and reset to null by each successful load.
     */
    private CodeMsgBean selectedInsureTime;
    /**
     * The four option lists start empty. They are filled only from a response whose zgCode is
     * "1", so a picker opened before that, or after a person who may not enrol, shows an empty list.
     */
    private List<CodeMsgBean> insureTimeList = new ArrayList<>();
    private List<CodeMsgBean> paymentMethodList = new ArrayList<>();
    private List<CodeMsgBean> personCategoryList = new ArrayList<>();
    private List<CodeMsgBean> exemptCategoryList = new ArrayList<>();
    /**
     * Views inside the area dialog. They are looked up again each time that dialog is rebuilt and
     * reused while the dialog is only hidden.
     */
    private RelativeLayout townLayout;
    private RelativeLayout villageLayout;
    private TextView townText;
    private TextView villageText;
    private View townLine;
    private View villageLine;
    /**
     * One list serves both tabs of the area dialog. Tab taps and finished village requests swap
     * its adapter and item listener between the town pair and the village pair.
     */
    private ListView listView;
    /**
     * Kept after dismiss so showTownDialog can show it again without a request. A null value, or a
     * dialog that is already showing, makes it fetch towns and build a new one.
     */
    private AlertDialog areaDialog;
    /**
     * Committed town and village. Both are set together only when a village is tapped (or cleared
     * by a reload), so browsing towns without picking a village leaves them unchanged.
     */
    private TownList.DataBean.AreaListBean selectedTown;
    private VillageList.DataBean.AreaListBean selectedVillage;
    /**
     * Each adapter holds its own selection for browsing. The town adapter's selection can differ
     * from selectedTown until a village is picked.
     */
    private TownAdapter townAdapter;
    private VillageAdapter villageAdapter;
    /**
     * The other three chosen option beans. They follow the same rule as selectedInsureTime, each
     * with its own picker.
     */
    private CodeMsgBean selectedPaymentMethod;
    private CodeMsgBean selectedPersonCategory;
    private CodeMsgBean selectedExemptCategory;
    /**
     * Village list of the committed town, saved on a village tap. Reopening the dialog hands it
     * back to the village adapter after another town's villages were browsed.
     */
    private List<VillageList.DataBean.AreaListBean> villageList;

    /**
     * Sets up back handling and the title, and shows iv_submit with a record icon; onClick passes
     * taps on it to PageLogic.cxjmybRecord.
     */
    @Override
    public void createView() {
        setBack();
        setTittle("城乡居民医保参保");
        ImageView view = (ImageView) findViewById(R.id.iv_submit);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.icon_record);
        }
    }

    /**
     * Loads the card number held by the User singleton. Tapping the error layout repeats that
     * request, so a failed or rejected load can be retried.
     */
    @Override
    public void createData() {
        loadInsureInfo(User.getInstance().getCardNo());
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInsureInfo(User.getInstance().getCardNo());
            }
        });
    }

    /**
     * Requests enrolment info for cardNo and rebuilds the screen from the reply. It is called at
     * start, on retry and after ll_switch picks another card. On failure only commonFailure runs,
     * so picks and form text stay as they were.
     */
    public void loadInsureInfo(String cardNo) {
        startProgressDialog();
        RequestApi.findCxjmcbInfo(cardNo, this, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                commonFailure();
            }

            @Override
            public void onSuccess(String result) {
                stopProgressDialog();
                FindCxjmcbInfo bean = Utils.decodeJSON(result, FindCxjmcbInfo.class);
                // Code 0 fills the header. Any other code switches errorLayout to its
                // network-error type and shows the server's msg.
                if (bean.getCode() == 0) {
                    errorLayout.setType(EmptyLayout.TYPE_HIDDEN);
                    llContent.setVisibility(View.VISIBLE);
                    // The returned card number is written back to the User singleton, so later
                    // retries ask for the card now on screen. For example, after ll_switch picked
                    // another card, a retry loads that card.
                    User.getInstance().setCardNo(bean.getData().getSiCardNo());
                    Utils.loadPicBase64(bean.getData().getAvatar(), R.drawable.default_avatarview, ivAvatar);
                    tvName.setText(bean.getData().getName());
                    tvCardno.setText("社保卡号: " + bean.getData().getSiCardNo());
                    // Only zgCode "1" fills the form data. Any other value shows zgMessage in the
                    // error strip, this card's ID number and empty option lists.
                    if ("1".equals(bean.getData().getZgCode())) {
                        llError.setVisibility(View.GONE);
                        tvShbzh.setText(bean.getData().getIdCardNo());
                        // The lists are replaced with the server's lists rather than filled in
                        // place, so a picker opened after this reload shows the new options.
                        insureTimeList = bean.getData().getInsureTimeList();
                        exemptCategoryList = bean.getData().getCategoryExemptionList();
                        personCategoryList = bean.getData().getCategoryPersonnelList();
                        paymentMethodList = bean.getData().getPaymentMethodList();
                    } else {
                        llError.setVisibility(View.VISIBLE);
                        tvError.setText(bean.getData().getZgMessage());
                        tvShbzh.setText(bean.getData().getIdCardNo());
                        insureTimeList = new ArrayList<>();
                        exemptCategoryList = new ArrayList<>();
                        personCategoryList = new ArrayList<>();
                        paymentMethodList = new ArrayList<>();
                    }
                } else {
                    errorLayout.setType(EmptyLayout.TYPE_NETWORK_ERROR);
                    errorLayout.setTvContent(bean.getMsg());
                }
                //清空数据重新填写
                selectedInsureTime = null;
                selectedExemptCategory = null;
                selectedPersonCategory = null;
                selectedPaymentMethod = null;
                selectedTown = null;
                selectedVillage = null;
                // Dropping areaDialog and both adapters makes the next showTownDialog fetch towns
                // again and build a dialog whose town adapter starts with no selection. This reset
                // also runs when code is not 0.
                areaDialog = null;
                listView = null;
                townAdapter = null;
                villageAdapter = null;
                tvCbsj.setText("");
                etLxdh.setText("");
                tvCbdw.setText("");
                tvJffs.setText("");
                tvRylb.setText("");
                tvMjlb.setText("");
            }
        });
    }

    /**
     * One handler serves all nine bound ids. Any exception thrown in a branch is caught and
     * printed, so that click simply stops there.
     */
    @OnClick({R.id.rl_click_back, R.id.ll_switch, R.id.btn_next, R.id.rl_cbdw, R.id.rl_cbsj, R.id.rl_jffs, R.id.rl_rylb,
            R.id.rl_mjlb, R.id.iv_submit})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_submit:
                    //记录
                    PageLogic.cxjmybRecord(this);
                    break;
                case R.id.ll_switch:
                    // Utils.switchInsure returns a card number through ResultHandler. The handler
                    // reloads the screen for that card, which also clears the form.
                    Utils.switchInsure(false, new ResultHandler() {
                        @Override
                        public void handleResult(String cardNo) {
                            loadInsureInfo(cardNo);
                        }
                    }, this);
                    break;
                case R.id.rl_click_back:
                    handleBack();
                    break;
                case R.id.btn_next:
                    // The checks run in on-screen order and stop at the first empty field with a
                    // toast. Only the phone is checked beyond being non-empty.
                    if (TextUtils.isEmpty(tvCbsj.getText())) {
                        AppContext.showToast("请选择参保时间");
                        return;
                    }
                    if (TextUtils.isEmpty(etLxdh.getText())) {
                        AppContext.showToast("请输入联系手机号");
                        return;
                    }
                    // The phone must be exactly 11 characters long; a 10-digit entry, for example,
                    // shows the hint string. The characters themselves are not checked.
                    if (etLxdh.getText().toString().length() != 11) {
                        AppContext.showToast(getResources().getString(R.string.hint_phone_11_number));
                        return;
                    }
                    if (TextUtils.isEmpty(tvCbdw.getText())) {
                        AppContext.showToast("请选择参保单位");
                        return;
                    }
                    if (TextUtils.isEmpty(tvJffs.getText())) {
                        AppContext.showToast("请选择缴费方式");
                        return;
                    }
                    if (TextUtils.isEmpty(tvRylb.getText())) {
                        AppContext.showToast("请选择人员类别");
                        return;
                    }
                    if (TextUtils.isEmpty(tvMjlb.getText())) {
                        AppContext.showToast("请选择免缴类别");
                        return;
                    }
                    // Submits codes from the chosen beans, not the label texts. These are getCodeX
                    // of the four option beans, the town's getJiedao and the village's getCun,
                    // plus the typed phone.
                    PageLogic.cxjmybSubmit(selectedInsureTime.getCodeX(), etLxdh.getText().toString(), selectedTown.getJiedao(),
                            selectedVillage.getCun(), selectedPaymentMethod.getCodeX(), selectedPersonCategory.getCodeX(),
                            selectedExemptCategory.getCodeX(), this);
                    break;
                case R.id.rl_cbsj:
                    //参保时间
                    showInsureTimeDialog();
                    break;
                case R.id.rl_cbdw:
                    showTownDialog();
                    break;
                case R.id.rl_jffs:
                    showPaymentMethodDialog();
                    break;
                case R.id.rl_rylb:
                    showPersonCategoryDialog();
                    break;
                case R.id.rl_mjlb:
                    showExemptCategoryDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new bottom-sheet list dialog on each call from exemptCategoryList, passing
     * selectedExemptCategory to the adapter. A tap stores the tapped bean, writes its getMsgX
     * label into tvMjlb and closes the dialog. Closing with the close icon, back or an outside tap
     * keeps the previous choice.
     */
    private void showExemptCategoryDialog() {
        try {
            Utils.hideSoftInput(CxjmcbActivity.this);
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CxjmcbActivity.this).create();
            View view = LayoutInflater.from(CxjmcbActivity.this).inflate(R.layout.dialog_list2, null);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText("请选择免缴类别");
            ListView listview = (ListView) view.findViewById(R.id.listview);
            listview.setAdapter(new CategoryPersonAdapter(selectedExemptCategory, CxjmcbActivity.this, exemptCategoryList, R.layout.item_category_person));
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedExemptCategory = (CodeMsgBean) parent.getItemAtPosition(position);
                    tvMjlb.setText(selectedExemptCategory.getMsgX());
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // show() comes before setContentView because AlertDialog installs its own layout on
            // first show, which would replace a content view set earlier. The window is then sized
            // to full width and wrapped height and placed at the bottom.
            dialog.show();
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.tran);
            dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as showExemptCategoryDialog, using personCategoryList, selectedPersonCategory
     * and tvRylb.
     */
    private void showPersonCategoryDialog() {
        try {
            Utils.hideSoftInput(CxjmcbActivity.this);
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CxjmcbActivity.this).create();
            View view = LayoutInflater.from(CxjmcbActivity.this).inflate(R.layout.dialog_list2, null);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText("请选择人员类别");
            ListView listview = (ListView) view.findViewById(R.id.listview);
            listview.setAdapter(new CategoryPersonAdapter(selectedPersonCategory, CxjmcbActivity.this, personCategoryList, R.layout.item_category_person));
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPersonCategory = (CodeMsgBean) parent.getItemAtPosition(position);
                    tvRylb.setText(selectedPersonCategory.getMsgX());
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.tran);
            dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as showExemptCategoryDialog, using paymentMethodList, selectedPaymentMethod and
     * tvJffs.
     */
    private void showPaymentMethodDialog() {
        try {
            Utils.hideSoftInput(CxjmcbActivity.this);
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CxjmcbActivity.this).create();
            View view = LayoutInflater.from(CxjmcbActivity.this).inflate(R.layout.dialog_list2, null);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText("请选择缴费方式");
            ListView listview = (ListView) view.findViewById(R.id.listview);
            listview.setAdapter(new CategoryPersonAdapter(selectedPaymentMethod, CxjmcbActivity.this, paymentMethodList, R.layout.item_category_person));
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPaymentMethod = (CodeMsgBean) parent.getItemAtPosition(position);
                    tvJffs.setText(selectedPaymentMethod.getMsgX());
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.tran);
            dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one of two paths. If there is no cached dialog, or it is already showing, it requests
     * the town list and builds a new two-tab dialog. Otherwise it shows the hidden dialog again
     * and restores it from the committed picks. Example: town A and village X were committed, then
     * town B was tapped and the dialog closed. Reopening sets both adapters back to A and X, gives
     * A's saved villageList back to the village adapter, and opens the village tab labelled A and
     * X.
     */
    private void showTownDialog() {
        if (areaDialog == null || areaDialog.isShowing()) {
            startProgressDialog();
            RequestApi.findTownList(this, new RequestCallback() {
                @Override
                public void onFailure(String msg) {
                    commonFailure();
                }

                @Override
                public void onSuccess(String result) {
                    stopProgressDialog();
                    TownList bean = Utils.decodeJSON(result, TownList.class);
                    // A non-zero code only shows a toast; no dialog is built and areaDialog keeps
                    // its previous value.
                    if (bean.getCode() != 0) {
                        AppContext.showToast(bean.getMsg());
                    } else {
                        try {
                            Utils.hideSoftInput(CxjmcbActivity.this);
                            // Each build replaces areaDialog and every dialog view field. The town
                            // adapter is seeded with selectedTown, and the list starts on the town
                            // adapter.
                            areaDialog = new android.app.AlertDialog.Builder(CxjmcbActivity.this).create();
                            View view = LayoutInflater.from(CxjmcbActivity.this).inflate(R.layout.dialog_list3, null);
                            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                            tvTitle.setText("参保单位");
                            townLayout = (RelativeLayout) view.findViewById(R.id.rl_town);
                            townText = (TextView) view.findViewById(R.id.tv_town);
                            townLine = view.findViewById(R.id.line_town);
                            villageLayout = (RelativeLayout) view.findViewById(R.id.rl_village);
                            villageText = (TextView) view.findViewById(R.id.tv_village);
                            villageLine = view.findViewById(R.id.line_village);
                            listView = (ListView) view.findViewById(R.id.listview);
                            townAdapter = new TownAdapter(selectedTown, CxjmcbActivity.this, bean.getData().getAreaList(),
                                    R.layout.item_town);
                            listView.setAdapter(townAdapter);
                            listView.setOnItemClickListener(townItemClickListener);
                            // A tab tap swaps the list only when that tab's adapter exists. Before
                            // any town's villages have loaded, the village tab leaves the list as
                            // it is.
                            townLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    townText.setTextColor(getResources().getColor(R.color.maincolor));
                                    townLine.setVisibility(View.VISIBLE);
                                    villageText.setTextColor(getResources().getColor(R.color.text_black1));
                                    villageLine.setVisibility(View.GONE);
                                    if (townAdapter != null) {
                                        listView.setAdapter(townAdapter);
                                        listView.setOnItemClickListener(townItemClickListener);
                                    }
                                }
                            });
                            villageLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    townText.setTextColor(getResources().getColor(R.color.text_black1));
                                    townLine.setVisibility(View.GONE);
                                    villageText.setTextColor(getResources().getColor(R.color.maincolor));
                                    villageLine.setVisibility(View.VISIBLE);
                                    if (villageAdapter != null) {
                                        listView.setAdapter(villageAdapter);
                                        listView.setOnItemClickListener(villageItemClickListener);
                                    }
                                }
                            });
                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    areaDialog.dismiss();
                                }
                            });
                            areaDialog.setCanceledOnTouchOutside(true);
                            areaDialog.setCancelable(true);
                            areaDialog.show();
                            areaDialog.setContentView(view);
                            areaDialog.getWindow().setGravity(Gravity.BOTTOM);
                            areaDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT);
                            areaDialog.getWindow().setBackgroundDrawableResource(R.color.tran);
                            areaDialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // This reuse path gives the adapters back the committed picks, since browsing may have
            // moved their selection to a town that was not committed.
            areaDialog.show();
            if (townAdapter != null) {
                townAdapter.setSelectBean(selectedTown);
                townAdapter.notifyDataSetChanged();
            }
            if (villageAdapter != null) {
                villageAdapter.setSelectBean(selectedVillage);
                // A null or empty saved list is skipped, which leaves the villages the adapter
                // last loaded.
                if (villageList != null && villageList.size() > 0)
                    villageAdapter.setList(villageList);
                villageAdapter.notifyDataSetChanged();
            }
            // The village tab opens only when both a town and a village are committed. Otherwise
            // the town tab opens and the village tab is hidden.
            if (selectedTown != null) {
                if (selectedVillage != null) {
                    townLayout.setVisibility(View.VISIBLE);
                    villageLayout.setVisibility(View.VISIBLE);
                    townText.setTextColor(getResources().getColor(R.color.text_black1));
                    townLine.setVisibility(View.GONE);
                    villageText.setTextColor(getResources().getColor(R.color.maincolor));
                    villageLine.setVisibility(View.VISIBLE);
                    listView.setAdapter(villageAdapter);
                    listView.setOnItemClickListener(villageItemClickListener);
                } else {
                    townLayout.setVisibility(View.VISIBLE);
                    villageLayout.setVisibility(View.GONE);
                    townText.setTextColor(getResources().getColor(R.color.maincolor));
                    townLine.setVisibility(View.VISIBLE);
                    villageText.setTextColor(getResources().getColor(R.color.text_black1));
                    villageLine.setVisibility(View.GONE);
                    listView.setAdapter(townAdapter);
                    listView.setOnItemClickListener(townItemClickListener);
                }
            } else {
                townLayout.setVisibility(View.VISIBLE);
                villageLayout.setVisibility(View.GONE);
                townText.setTextColor(getResources().getColor(R.color.maincolor));
                townLine.setVisibility(View.VISIBLE);
                villageText.setTextColor(getResources().getColor(R.color.text_black1));
                villageLine.setVisibility(View.GONE);
                listView.setAdapter(townAdapter);
                listView.setOnItemClickListener(townItemClickListener);
            }
            if (selectedTown != null) {
                townText.setText(selectedTown.getJiedaoname());
            } else {
                townText.setText("请选择乡镇");
            }
            if (selectedVillage != null) {
                villageText.setText(selectedVillage.getCunname());
            } else {
                villageText.setText("请选择参保单位");
            }
        }
    }

    /**
     * Tapping a town marks it only in the town adapter and in the label. selectedTown stays the
     * committed town while the user browses.
     */
    AdapterView.OnItemClickListener townItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TownList.DataBean.AreaListBean townSelect = (TownList.DataBean.AreaListBean) parent.getItemAtPosition(position);
            townAdapter.setSelectBean(townSelect);
            townAdapter.notifyDataSetChanged();
            townText.setText(townSelect.getJiedaoname());
            startProgressDialog();
            // The village request uses the tapped town's jiedao code. On success the village tab
            // is shown with a new adapter, replacing the list of any town browsed earlier. On
            // failure it is hidden, so an earlier town's villages can't be picked with this town.
            RequestApi.findVillageList(townSelect.getJiedao(), CxjmcbActivity.this, new RequestCallback() {
                @Override
                public void onFailure(String msg) {
                    commonFailure();
                    villageLayout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String result) {
                    stopProgressDialog();
                    VillageList bean = Utils.decodeJSON(result, VillageList.class);
                    if (bean.getCode() != 0) {
                        AppContext.showToast(bean.getMsg());
                        villageLayout.setVisibility(View.GONE);
                    } else {
                        townLayout.setVisibility(View.VISIBLE);
                        villageLayout.setVisibility(View.VISIBLE);
                        townText.setTextColor(getResources().getColor(R.color.text_black1));
                        townLine.setVisibility(View.GONE);
                        villageText.setTextColor(getResources().getColor(R.color.maincolor));
                        villageLine.setVisibility(View.VISIBLE);
                        // Until a village of this town is tapped, the label shows the committed
                        // village, which may belong to an earlier town.
                        if (selectedVillage != null) {
                            villageText.setText(selectedVillage.getCunname());
                        } else {
                            villageText.setText("请选择参保单位");
                        }
                        // The new village adapter is seeded with selectedVillage.
                        villageAdapter = new VillageAdapter(selectedVillage, CxjmcbActivity.this,
                                bean.getData().getAreaList(), R.layout.item_town);
                        listView.setAdapter(villageAdapter);
                        listView.setOnItemClickListener(villageItemClickListener);
                    }
                }
            });
        }
    };
    /**
     * Commits the pick. The town is the town adapter's current selection, which is the town whose
     * villages are listed, and the village is the tapped item. The listed villages are saved in
     * villageList for a later reopen.
     */
    AdapterView.OnItemClickListener villageItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedTown = townAdapter.getSelectBean();
            selectedVillage = (VillageList.DataBean.AreaListBean) parent.getItemAtPosition(position);
            villageList = villageAdapter.getList();
            villageAdapter.setSelectBean(selectedVillage);
            villageAdapter.notifyDataSetChanged();
            villageText.setText(selectedVillage.getCunname());
            townLayout.setVisibility(View.VISIBLE);
            villageLayout.setVisibility(View.VISIBLE);
            townText.setTextColor(getResources().getColor(R.color.text_black1));
            townLine.setVisibility(View.GONE);
            villageText.setTextColor(getResources().getColor(R.color.maincolor));
            villageLine.setVisibility(View.VISIBLE);
            // The unit label joins the two names with no separator; town name A and village name
            // B, for example, give AB.
            tvCbdw.setText(selectedTown.getJiedaoname() + selectedVillage.getCunname());
            // Dismissing keeps areaDialog, so the next showTownDialog takes the reuse path.
            areaDialog.dismiss();
        }
    };

    /**
     * Same pattern as showExemptCategoryDialog, using insureTimeList, selectedInsureTime and
     * tvCbsj.
     */
    private void showInsureTimeDialog() {
        try {
            Utils.hideSoftInput(CxjmcbActivity.this);
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CxjmcbActivity.this).create();
            View view = LayoutInflater.from(CxjmcbActivity.this).inflate(R.layout.dialog_list2, null);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText("请选择参保时间");
            ListView listview = (ListView) view.findViewById(R.id.listview);
            listview.setAdapter(new CategoryPersonAdapter(selectedInsureTime, CxjmcbActivity.this, insureTimeList, R.layout.item_category_person));
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedInsureTime = (CodeMsgBean) parent.getItemAtPosition(position);
                    tvCbsj.setText(selectedInsureTime.getMsgX());
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.tran);
            dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * System back runs the same check as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Finishes at once only when all six form fields are empty. For example, a phone number typed
     * alone brings up DialogHelp's exit confirmation instead.
     */
    private void handleBack() {
        //判断有没有数据被填写
        if (TextUtils.isEmpty(tvCbsj.getText()) && TextUtils.isEmpty(etLxdh.getText())
                && TextUtils.isEmpty(tvCbdw.getText()) && TextUtils.isEmpty(tvJffs.getText())
                && TextUtils.isEmpty(tvRylb.getText()) && TextUtils.isEmpty(tvMjlb.getText())) {
            finish();
        } else {
            DialogHelp.confirmExitDialog(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cxjmcb;
    }
}
