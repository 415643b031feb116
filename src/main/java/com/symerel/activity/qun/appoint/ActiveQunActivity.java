/*
 * Shows a pull-to-refresh list of activities for one group, whose id arrives as the "QUNID" intent
 * extra. Each refresh or load-more gesture starts one background Task. The Task fills the shared
 * param with the group id, a cursor and a page size of 20, then calls GroupApi. On the UI thread
 * it replaces or extends the shared list that the Adapter reads. The task field also acts as a
 * guard: while it is set, further refresh and load-more calls are ignored.
 */
package com.symerel.activity.qun.appoint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.activity.BaseActivity;
import com.symerel.activity.common.CountryActivity;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.ActiveDetailBean;
import com.symerel.android.common.entity.ListActiveGetlistBean;
import com.symerel.android.common.params.ActiveGetlistQunParam;
import com.symerel.android.database.NoticesDao;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi") public class ActiveQunActivity  extends BaseActivity	implements XListView.IXListViewListener,View.OnClickListener,AdapterView.OnItemClickListener{
	private XListView mListView;
	private Adapter mAdapter=new Adapter();
	
	private Context cxt;
	private TextView tip;
	private Task task;
	private List<ActiveDetailBean> list=new ArrayList<ActiveDetailBean>();
	/**
	 * Built when the field is initialised, so Constants.LOGIN_USER must already be set when this
	 * activity is created. Every Task reuses and mutates this one object.
	 */
	private ActiveGetlistQunParam param=new ActiveGetlistQunParam(Constants.LOGIN_USER.getLogin_token());
	private int qun_id;
	public static String QUNID="QUNID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		super.setTitle(getResources().getString(R.string.activeList));
		this.setRightBtnVisible(false);
		this.setRigthBG(R.drawable.publish_btn);
		addContentView(R.layout.myball_main);
		init();
		// Falls back to 0 when the extra is absent. It is read here, before onResume starts the
		// first load.
		qun_id=getIntent().getIntExtra("QUNID", 0);
		
		tip=(TextView)findViewById(R.id.tip);
		tip.setText(getString(R.string.appointTip));
		cxt=this;

	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Asks for a refresh on every resume, so the list reloads after the user returns from the
		// detail or add screens.
		mListView.autoRefresh();
		mListView.setVisibility(View.VISIBLE);
		tip.setVisibility(View.GONE);
	}
	private String getTime() {
		// Produces a month-day hour:minute label for the list's last-refresh time.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	private void init() {
		mListView = (XListView) findViewById(R.id.mList);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {

		// Only one request runs at a time; a refresh arriving while a load is in flight is
		// dropped, not queued.
		if (task == null) {
			task = new Task(0);
			task.execute();
		}
		

	}

	@Override
	public void onLoadMore() {
		if (task == null) {
			// cmd 1 means load more, which appends after the current last item.
			task = new Task(1);
			task.execute();
		}
		
		
	}

	/**
	 * Ends both indicators whichever action ran, because the Task does not track which one the
	 * list showed.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	@Override
	public void onClick(View v) {
		Intent  intent=new Intent(cxt, CountryActivity.class);
		intent.putExtra("ISFLAG", true);
		
		// Uses the layout id R.id.areaLay as the request code.
		startActivityForResult(intent, R.id.areaLay);
	}




	private class Adapter extends BaseAdapter{
		ImageLoader loader;
		public Adapter(){
			loader=ImageLoader.getInstance(cxt);
		}
		@Override
		public int getCount() {
			return list.size() ;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(cxt).inflate(R.layout.active_main_item, parent,false);
				holder.title=(TextView)convertView.findViewById(R.id.title);
				holder.date=(TextView)convertView.findViewById(R.id.date);
				holder.local=(TextView)convertView.findViewById(R.id.local);
				holder.localDetail=(TextView)convertView.findViewById(R.id.localDetail);
				holder.lever=(TextView)convertView.findViewById(R.id.lever);
				holder.header=(ImageView)convertView.findViewById(R.id.header);
				holder.statuView=(ImageView)convertView.findViewById(R.id.statuView);
				holder.tip=(TextView)convertView.findViewById(R.id.tip);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// A null entry is skipped and its row is left as inflated or recycled.
			if(list.get(position) != null){
				holder.title.setText(list.get(position).getPlay_course());
				holder.date.setText(CommonTool.getDate(list.get(position).getEvent_time()+""));
				holder.local.setText("已报名人数:"+list.get(position).getJoin_number());
				String url=list.get(position).getUser_avatar();
				loader.DisplayCustomImage(CommonTool.getURL64(url), holder.header,R.drawable.share_defalut);
				int statu=list.get(position).getStatus();
				long l=list.get(position).getEvent_time();
				long time2= System.currentTimeMillis()/1000;
				// Event times are in seconds, so the current time is divided by 1000 before
				// comparing. For example, an event time of 1000 against a current time of 1500
				// shows the end badge, as does status 1 at any time.
				if(statu==1||l<=time2){
					holder.statuView.setBackgroundResource(R.drawable.end);
				}else{
					holder.statuView.setBackgroundResource(R.drawable.start);
				}
				// Only level 0 gets the private label; any other level is shown as public.
				if(list.get(position).getLevel()==0){
					holder.lever.setText(cxt.getString(R.string.game_private2));
				}else{
					holder.lever.setText(cxt.getString(R.string.game_public));
				}
			}
		
			return convertView;
		}
		
	}
	class ViewHolder{
		ImageView header;
		TextView title;
		TextView date;
		TextView local;
		TextView localDetail;
		TextView lever;
		ImageView statuView;
		TextView tip;
	}
	private class Task extends AsyncTask<Void, Void, ListActiveGetlistBean>{
		private int cmd;
		private Integer lastId;
		public Task(int cmd){
			this.cmd=cmd;
			// The cursor is captured on the UI thread, from the last item's id. For example, with
			// 20 items whose last id is 57, the next page is requested after 57. With an empty
			// list, lastId stays null and the cursor keeps its previous value.
			if(cmd==1&&list.size()>0)
				lastId=list.get(list.size()-1).getId();
		}
		@Override
		protected ListActiveGetlistBean doInBackground(Void... params) {
			param.setGroup_id(qun_id);
			if(cmd==1){
				if(lastId!=null)
				param.setLast_cursor(lastId);
			}else{
				// A refresh resets the cursor to 0 so the first page is fetched again.
				param.setLast_cursor(0);
			}
			param.setPage_size(20);
			return new GroupApi().activeGetlist(param);
		}
		@Override
		protected void onPostExecute(ListActiveGetlistBean resulist) {
			// Clears this group's stored notices on every completion, including when the request
			// returned null.
			new NoticesDao(getBaseContext()).clearQunMessage(Constants.LOGIN_USER.getIntId(), 2, 2, qun_id);
			// A null result leaves the list untouched, but the indicators are still stopped and
			// the guard still released below.
			if(resulist != null){
				if(cmd==0){
					list.clear();
				}
				list.addAll(resulist.getItems());
				mAdapter.notifyDataSetChanged();
				// The publish button is only ever shown here, never hidden again, once the server
				// reports add permission.
				if(resulist.getAdd_priv()==1){
					setRightBtnVisible(true);
				}
			}
			super.onPostExecute(resulist);
			onLoad();
			// Releasing the guard last lets the next refresh or load-more start.
			task=null;
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(cxt, AcitveQunDetail.class);
		Bundle bundle = new Bundle();
		// the list view's header takes position 0
		bundle.putInt("active_id",list.get(position-1).getId());
		bundle.putInt("QUNID",qun_id);
		bundle.putInt("STATUS",list.get(position-1).getStatus());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
		Intent intent = new Intent(cxt, AddActiveActivity.class);
		Bundle bundle = new Bundle();
		// Sends the group id as a Serializable Integer under "QUNID", not as an int extra.
		bundle.putSerializable("QUNID",qun_id);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
