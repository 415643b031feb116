/*
 * Shows the members of a match as a contact list sorted by the pinyin spelling of their names,
 * with a letter side bar for jumping and a search box for filtering. onCreate starts GetMemberList
 * only when a MatchBean extra was passed. Its onPostExecute copies the fetched items into
 * contactList through initData, tags each entry with a sort letter in filledData, sorts the list,
 * and only then creates myAdapter. Before that load succeeds, touches on the side bar and typing
 * in the box leave the list unchanged.
 */
package com.symerel.activity.qun.newgame.memberList;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.ball.addressSort.CharacterParser;
import com.symerel.activity.ball.addressSort.ClearEditText;
import com.symerel.activity.ball.addressSort.SideBar;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ListMatchSortMembersBean;
import com.symerel.android.common.entity.MatchBean;
import com.symerel.android.common.entity.MatchMembersBookBean;
import com.symerel.android.common.entity.MatchSortMembersBean;
import com.symerel.android.common.params.UserApplyParam;
import com.symerel.http.provider.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 *	号码簿
 *
 */
public class MemberContactsQunActivity extends BaseActivity { 
	Context mContext = null;
    private SideBar sideBar; 
    private TextView dialog; 
    MemberContactSortAdapter myAdapter = null; 
    private ClearEditText mClearEditText;
     
    private CharacterParser characterParser; 
    /**
     * Master list for the whole screen: initData fills it, filledData tags it, and filterData
     * searches it. It is only appended to and never cleared.
     */
    private List<MatchSortMembersBean> contactList = new ArrayList<MatchSortMembersBean>(); 
    private MemberContactPinyinComparator pinyinComparator; 
    
    ListView mListView = null;
    
    private List<MatchMembersBookBean> items;
    
    private MatchBean matchBean;
      
    @Override
	public void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);    
        super.setTitle(getString(R.string.memberAddBook));
    	addContentView(R.layout.address_activity_main);
    	  
    	matchBean = (MatchBean) getIntent().getSerializableExtra("MatchBean"); 
    	
    	mContext = this;
    	 
    	mListView =  (ListView)findViewById(R.id.country_lvcountry);
          
    	characterParser = CharacterParser.getInstance(); 
          
    	pinyinComparator = new MemberContactPinyinComparator(); 
          
    	// Without a match there is no id to query, so the list stays empty and no adapter is
    	// created.
    	if(matchBean!=null){
    		GetMemberList gml = new GetMemberList();
    		gml.execute();
    	}
    	 
         
    	sideBar = (SideBar) findViewById(R.id.sidrbar); 
        dialog = (TextView) findViewById(R.id.dialog); 
        sideBar.setTextView(dialog); 
        
        //设置右侧触摸监听 
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() { 
           @Override 
           public void onTouchingLetterChanged(String s) { 
               //该字母首次出现的位置 
        	   if(contactList!=null&&contactList.size()!=0){
        		   // myAdapter is only created when contactList is non-empty, so the size guard
        		   // above also means the adapter exists. A result of -1 is treated as no matching
        		   // row and leaves the scroll position alone.
        		   int position = myAdapter.getPositionForSection(s.charAt(0)); 
                   if (position != -1) { 
                	   mListView.setSelection(position); 
                   } 
        	   }
               
           } 
        }); 
         
         
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit); 
         
      //根据输入框输入值的改变来过滤搜索 
        mClearEditText.addTextChangedListener(new TextWatcher() { 
           @Override 
           public void onTextChanged(CharSequence s, int start, int before, 
                   int count) { 
               //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表 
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
     
    /**
     * 
     * 拼音和汉字转换
     * 
     * @param date
     * @return
     */
    private List<MatchSortMembersBean> filledData(List<MatchSortMembersBean> date){ 
        List<MatchSortMembersBean> tmpList = new ArrayList<MatchSortMembersBean>(); 
         
        //汉字转换成拼音 
        for(int i=0;i<date.size();i++){ 
        	MatchSortMembersBean tmb = date.get(i); 
            String pinyin = date.get(i).getName().trim(); 
            tmb.setName(date.get(i).getName());
             
            String sortString = "";
            // The sort letter is the first character of the spelling from getSelling, upper-cased;
            // a spelling "li" gives "L". A null or empty spelling leaves sortString empty, which
            // fails the [A-Z] test below and files the member under "#". Any other first character
            // outside A-Z, such as a digit, also goes to "#".
            pinyin = characterParser.getSelling(date.get(i).getName()); 
            if(pinyin != null && !pinyin.equals("")){
            	sortString = pinyin.substring(0, 1).toUpperCase(); 
            }
             
 
            
            // 正则表达式，判断首字母是否是英文字母 
            if(sortString.matches("[A-Z]")){ 
                tmb.setSortLetters(sortString.toUpperCase()); 
            }else{ 
                tmb.setSortLetters("#"); 
            } 
        }
        // Entries are updated in place, so the returned list is the same object that was passed
        // in.
        return date; 
    } 
     
    /** 
     * 根据输入框中的值来过滤数据并更新ListView 
     * @param filterStr 
     */ 
    private void filterData(String filterStr){ 
    	List<MatchSortMembersBean> filterDateList = new ArrayList<MatchSortMembersBean>(); 
         
        if(TextUtils.isEmpty(filterStr)){ 
            // An empty query shows every member again.
            filterDateList = contactList; 
        }else{ 
            filterDateList.clear(); 
            for(MatchSortMembersBean sortModel : contactList){ 
                String name = sortModel.getName(); 
                // A member matches when the query appears anywhere in the name or when the
                // spelling starts with it. For a spelling "wang", "wa" matches but "ng" does not,
                // unless "ng" occurs in the name text itself; the comparison is case-sensitive.
                if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){ 
                    filterDateList.add(sortModel); 
                } 
            } 
        } 
         
        // 根据a-z进行排序 
        if(filterDateList!=null&&pinyinComparator!=null&&myAdapter!=null){
        	Collections.sort(filterDateList, pinyinComparator); 
            myAdapter.updateListView(filterDateList); 
        }
        
    }

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		
	}
    
    /**
     * Converts each fetched book entry into a sort bean by copying its fields and appends it to
     * contactList. Sort letters are added afterwards by filledData.
     */
    public void initData(){
    	
    	for (int i = 0; i < items.size(); i++) { 
    		MatchMembersBookBean mb = items.get(i);
    		MatchSortMembersBean msb = new MatchSortMembersBean();
    		msb.setCell_phone_number(mb.getCell_phone_number());
    		msb.setId(mb.getId());
    		msb.setHandicap(mb.getHandicap());
    		msb.setGroup_id(mb.getGroup_id());
    		msb.setInvite_user_id(mb.getInvite_user_id());
    		msb.setName(mb.getName());
    		msb.setUser_avatar(mb.getUser_avatar());
    		msb.setUser_id(mb.getUser_id());
    		
    		contactList.add(msb);
    	}
    	
    }
    
    class GetMemberList extends AsyncTask<Void, Void, ListMatchSortMembersBean>{

		@Override
		protected ListMatchSortMembersBean doInBackground(Void... arg0) {
			// Requests the members of the passed match, authenticated with the logged-in user's
			// token.
			UserApplyParam param = new UserApplyParam(Constants.LOGIN_USER.getLogin_token());
			param.setMatch_id(matchBean.getId());
			ListMatchSortMembersBean uelistmb = new GroupApi().getUserMemberList(param);
			return uelistmb;
		}
		
		@Override
		protected void onPostExecute(ListMatchSortMembersBean result) {
			// Only status 0 is handled; any other status leaves the screen empty.
			if(result.getStatus()==0){
				items = result.getItems(); 
				
				if(items!=null&&items.size()>0){
					initData();
				} 
				
				if(contactList!=null&&contactList.size()!=0){
					// Letters must be assigned before sorting, because the comparator orders by
					// them. The adapter is created last so the side bar and filter only ever work
					// on the sorted list.
					contactList = filledData(contactList); 
			         
			        // 根据a-z进行排序源数据 
			        Collections.sort(contactList, pinyinComparator); 
					myAdapter = new MemberContactSortAdapter(MemberContactsQunActivity.this, contactList); 
					mListView.setAdapter(myAdapter); 
				}
			} 
		}
    	
    }
}
