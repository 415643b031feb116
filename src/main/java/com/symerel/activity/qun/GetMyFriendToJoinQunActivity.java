/*
 * Shows the friends returned for one group and lets the user invite each of them. The group id
 * comes from the launching intent. A pull-to-refresh, fired automatically once the list is set up,
 * runs a background fetch whose result replaces the adapter's rows. Tapping a row's invite label
 * starts a second background request for that friend. On success the friend's status becomes 1,
 * and the row then shows as invited with no click handler. Both background tasks and the adapter
 * share the activity's fields.
 */
package com.symerel.activity.qun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;
import com.symerel.R;
import com.symerel.android.api.GroupApi;
import com.symerel.android.common.entity.BaseBean;
import com.symerel.android.common.entity.ListQunMemberFriendsBean;
import com.symerel.android.common.entity.QunMemberFriendsBean;
import com.symerel.android.common.params.InviteToQunParam;
import com.symerel.android.common.params.QunIdParam;
import com.symerel.http.provider.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GetMyFriendToJoinQunActivity extends Activity implements XListView.IXListViewListener, View.OnClickListener
{
	/**
	 * Shared image loader, initialised in init with a default configuration before any row is
	 * bound.
	 */
	private ImageLoader				loader;
	private DisplayImageOptions		options;
	private XListView				list;
	/**
	 * Created with the activity so that init can hand it to the list; only Task fills its rows.
	 */
	private Adapter					adapter	= new Adapter();
	/**
	 * Holds the running list fetch, or null when none is running; onRefresh uses this so that at
	 * most one fetch runs at a time.
	 */
	private Task					task;
	/**
	 * Group id read from the intent extra, 0 when the extra is absent; it is sent with the list
	 * fetch and with each invite.
	 */
	private int qun_id;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.getmyfriendtojoinqun);
		super.onCreate(savedInstanceState);
		qun_id=this.getIntent().getIntExtra("QUN_ID", 0);
		init();
	}

	private void init()
	{
		loader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		loader.init(config);
		// Rows with an empty avatar URL, or whose image fails to load, fall back to the default
		// header image.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.defaultheader).showImageOnFail(R.drawable.defaultheader).resetViewBeforeLoading(true)
		        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.iv_right).setOnClickListener(this);

		list = (XListView) findViewById(R.id.list);
		list.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled, which is why onLoadMore is left empty.
		list.setPullLoadEnable(false);
		list.setAutoLoadEnable(true);
		list.setXListViewListener(this);
		list.setRefreshTime(getTime());
		list.setAdapter(adapter);
		// Triggers onRefresh, so the first fetch starts without the user pulling.
		list.autoRefresh();
	}

	private String getTime()
	{
		// Refresh stamp in month-day and 24-hour hour:minute form.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	@Override
	public void onRefresh()
	{
		// A pull during a running fetch is ignored rather than starting a second one.
		if (task == null)
		{
			task = new Task();
			task.execute();
		}
	}

	@Override
	public void onLoadMore()
	{
	}

	private void onLoad()
	{
		// Ends both the refresh and load-more indicators and updates the stamp, whether or not the
		// fetch succeeded.
		list.stopRefresh();
		list.stopLoadMore();
		list.setRefreshTime(getTime());
	}

	@Override
	public void onClick(View v)
	{
		// Only the left icon is handled; the right icon also gets this listener in init but falls
		// through to the default branch.
		switch (v.getId())
		{
			case R.id.iv_left:
				finish();
				break;
			default:
				break;
		}

	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder
	{
		public ImageView	headView;
		public TextView		title;
		public TextView	arrow;
		public TextView	mobile;
	}
	/**
	 * A null bean, or any status other than 1, counts as not invited.
	 */
	private boolean invited(QunMemberFriendsBean bean){
		
		if(bean!=null){
			if(bean.getStatus()==1){
			
				return true;
			}
		}
		return false;
	}
	/**
	 * Marks the bean locally only; the flag lasts until the next refresh replaces the list.
	 */
	private boolean setInvited(QunMemberFriendsBean bean){
		bean.setStatus(1);
		return true;
	}
	private void toJoinQun(QunMemberFriendsBean bean){
		// Built with the logged-in user's token; the area code and phone number identify the
		// friend being invited.
		InviteToQunParam inviteToQunParam=new InviteToQunParam(Constants.LOGIN_USER.getLogin_token());
		inviteToQunParam.setGroup_id(qun_id);
		inviteToQunParam.setArea_code(bean.getArea_code());
		inviteToQunParam.setPhone_number(bean.getCell_phone_number());
		new MemberAdd2Task(bean).execute(inviteToQunParam);
	}
	/**
	 * Sends one invite in the background and passes the parameters back only when the reply's
	 * status is 0, otherwise null.
	 */
	class MemberAdd2Task extends AsyncTask<InviteToQunParam, Void, InviteToQunParam>
	{
		private QunMemberFriendsBean bean;
		public MemberAdd2Task(QunMemberFriendsBean bean){
			this.bean=bean;
		}
		@Override
		protected InviteToQunParam doInBackground(InviteToQunParam... params)
		{
			if(params!=null&&params.length>0){
				BaseBean baseBean=new GroupApi().memberAdd2(params[0]);
				if(baseBean!=null&&baseBean.getStatus()==0){
					return params[0];
				}
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(InviteToQunParam result)
		{
			// A failed invite leaves the row uninvited; rebinding makes its button clickable again.
			if(result!=null){
				setInvited(bean);
			}
			adapter.notifyDataSetChanged();
		}
	}
	private class Adapter extends BaseAdapter implements View.OnClickListener
	{
		private List<QunMemberFriendsBean>	items	= new ArrayList<QunMemberFriendsBean>();

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;

			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.getmyfriendtojoinqun_item, parent, false);

				holder = new ViewHolder();

				holder.headView = (ImageView) convertView.findViewById(R.id.headView);
				holder.arrow = (TextView) convertView.findViewById(R.id.arrow);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			QunMemberFriendsBean bean = items.get(position);
			
			// only reload the avatar when the recycled view showed a different one
			if (holder.headView.getTag()==null || (!holder.headView.getTag().equals(bean.getUser_avatar())))
			{
				loader.displayImage(bean.getUser_avatar(), holder.headView, options);
			}
			holder.headView.setTag(bean.getUser_avatar());
			
			holder.title.setText(bean.getName());
			holder.mobile.setText(bean.getCell_phone_number());

			// A recycled row may still carry a listener from an earlier friend, so it is cleared
			// before deciding whether this friend needs one.
			holder.arrow.setOnClickListener(null);
			// The adapter's onClick reads the friend back from this tag.
			holder.arrow.setTag(bean);
			
			if(invited(bean)){
				holder.arrow.setText(R.string.invited);
			}else{
				holder.arrow.setText(R.string.invite);
				holder.arrow.setOnClickListener(this);
			}
			
			return convertView;
		}
		
		@Override
		public void onClick(View v){
			QunMemberFriendsBean bean=(QunMemberFriendsBean)v.getTag();
			// Blocks repeated taps until the reply rebinds the row.
			v.setOnClickListener(null);
			toJoinQun(bean);
		}
	}
	
	private class Task extends AsyncTask<Void, Void, ListQunMemberFriendsBean>
	{
		@Override
		protected ListQunMemberFriendsBean doInBackground(Void... params)
		{
			QunIdParam param=new QunIdParam(Constants.LOGIN_USER.getLogin_token());
			param.setGroup_id(qun_id);
			return new GroupApi().groupMemberFriends(param);
		}

		@Override
		protected void onPostExecute(ListQunMemberFriendsBean result)
		{
			// On a non-zero status the old rows are kept unchanged.
			if (result.getStatus() == 0)
			{
				// Clearing and refilling the same list keeps the adapter's reference, so
				// notifyDataSetChanged redraws the new rows.
				adapter.items.clear();
				adapter.items.addAll(result.getItems());
				adapter.notifyDataSetChanged();
			}

			onLoad();
			// Cleared last so that the next pull can start a new fetch.
			task = null;
		}
	}
	
}
