/*
 * Lists the members of one group, given by the "QUNID" intent extra, in letter order, with a
 * search box and a side letter bar for jumping. On each resume, when no fetch is running,
 * JoinQunListTask loads every member in one request. It then derives each member's sort letter
 * from the pinyin of the name, sorts the list and gives it to the adapter. Typing in the search
 * box builds a filtered, sorted list from SourceDateList, and an empty box shows the full list
 * again. The task field keeps fetches from overlapping.
 */
package com.symerel.activity.mybook.qunmember;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.CharacterParser;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ball.addressSort.SideBar;
import com.symerel.activity.ballFriendCircle.inviteFriend.InviteManyFriendMainActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.QunMemberBean;
import com.symerel.android.common.entity.QunMemberItemBean;
import com.symerel.android.common.params.QunIdPageSizeParam;
import com.symerel.http.provider.Constants;
import com.symerel.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyQunMemberListActivity extends BaseActivity {
    private CharacterParser characterParser;
    /**
     * The full member list. The adapter holds either this same instance or a filtered copy made by
     * filterData.
     */
    private List<QunMemberBean> SourceDateList = new ArrayList<QunMemberBean>();

    private mPinyinComparator pinyinComparator;

    private ImageLoader loader;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private MyQunMemberAdapter adapter;
    private ClearEditText mClearEditText;
    private Context context;
    private String teamId;
    /**
     * Defaults to 0 when the intent has no "QUNID" extra.
     */
    private int qun_id;
    /**
     * Non-null while a member fetch is running. onPostExecute resets it.
     */
    private JoinQunListTask joinQunListTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle(getString(R.string.myFriend));
        super.setRightBtnVisible(true);
        super.setRigthBG(R.drawable.add);
        addContentView(R.layout.address_activity_main);
        qun_id = getIntent().getIntExtra("QUNID", 0);
        context = this;
        initViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(joinQunListTask==null){
            joinQunListTask = new JoinQunListTask();
            joinQunListTask.execute(new QunIdPageSizeParam[0]);
        }
        // Clearing the field fires onTextChanged, so filterData("") re-sorts and shows the whole
        // source list. The fetch started above finishes later and updates the adapter again.
        mClearEditText.setText("");
    }
    
    private void initViews() {
        // 实例化汉字转拼音类
        loader = new ImageLoader(context);
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new mPinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());

        sortListView = (ListView) findViewById(R.id.country_lvcountry);

        // The adapter starts with the still-empty source list. Rows appear once the fetch fills
        // it.
        adapter = new MyQunMemberAdapter(context, SourceDateList, teamId,
                loader);
        sortListView.setAdapter(adapter);

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private class LetterListViewListener implements
            SideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            if(adapter!=null){
            if (s != null && !s.equals("")) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
            }

        }

    }

    /**
     *为ListView填充数据
     * 
     * @param date
     * @return
     */
    private List<QunMemberBean> filledData(List<QunMemberBean> date) {

        // Changes each member in place and returns the same list it was given.
        for (int i = 0; i < date.size(); i++) {
            QunMemberBean tmb = date.get(i);
            // 汉字转换成拼音
            tmb.setName(date.get(i).getName());
            String pinyin = date.get(i).getName();
            String sortString = "#";
            // A null or empty pinyin becomes "#", so substring(0, 1) below always has a character
            // to take.
            pinyin = characterParser.getSelling(pinyin);
            if (pinyin == null || pinyin.equals("")) {
                pinyin = "#";
            }
            // For example, pinyin "zhang" gives "Z". A digit or any other non-letter falls through
            // to "#".
            sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                tmb.setSortLetters(sortString.toUpperCase());
            } else {
                tmb.setSortLetters("#");
            }
        }
        return date;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * 
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<QunMemberBean> filterDateList = new ArrayList<QunMemberBean>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter uses SourceDateList itself, so the sort that follows reorders the
            // source list in place.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (QunMemberBean qunMemberBean : SourceDateList) {
                String name = qunMemberBean.getName();
                // A member matches when the name contains the filter text, or when the name's
                // pinyin starts with it. Both checks are case-sensitive, so "zh" matches a name
                // whose pinyin is "zhang".
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                                filterStr.toString())) {
                    filterDateList.add(qunMemberBean);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    private class JoinQunListTask extends
            AsyncTask<QunIdPageSizeParam, Void, QunMemberItemBean> {

        @Override
        protected QunMemberItemBean doInBackground(QunIdPageSizeParam... params) {
            // Ignores the passed params and builds its own request from the login token. Page 0
            // with a page size of 100000 fetches the whole group in one call.
            QunIdPageSizeParam qunIdPageSizeParam = new QunIdPageSizeParam(
                    Constants.LOGIN_USER.getLogin_token());
            qunIdPageSizeParam.setGroup_id(qun_id);
            qunIdPageSizeParam.setPage(0);
            qunIdPageSizeParam.setPage_size(100000);
            return new GroupApi().qunMember(qunIdPageSizeParam);
        }

        @Override
        protected void onPostExecute(QunMemberItemBean result) {
            // On status 0 the source list is refilled in place, given sort letters and sorted.
            // updateListView then points the adapter back at it, even if it was showing a filtered
            // copy.
            if (result.getStatus() == 0) {
                SourceDateList.clear();
                SourceDateList.addAll(result.getItems());
                filledData(SourceDateList);
                // 根据a-z进行排序源数据
                Collections.sort(SourceDateList, pinyinComparator);
                adapter.updateListView(SourceDateList);
            }
            // Clearing the guard lets the next onResume start a fresh fetch.
            joinQunListTask=null;
        }
    }

    @Override
    public void leftNavClick() {
        finish();
    }

    @Override
    public void rightNavClick() {
        // The right navigation button opens the screen for inviting several friends.
        startActivity(new Intent(this, InviteManyFriendMainActivity.class));
    }
    
    /**
     * Hides the keyboard on the UI thread, using the window token of the view that currently has
     * focus.
     */
    public void hideSoftInput() {
        final Activity a = MyQunMemberListActivity.this;
        MyQunMemberListActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                 InputMethodManager imm = (InputMethodManager) getSystemService(
                         Context.INPUT_METHOD_SERVICE);
                 imm.hideSoftInputFromWindow(a.getCurrentFocus()
                         .getWindowToken(),
                         InputMethodManager.HIDE_NOT_ALWAYS);
                }
        });
    }
}
