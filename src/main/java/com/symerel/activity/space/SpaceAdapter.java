/*
 * Turns a feed of posts into rows for an Android list: one header row, then for each post a post
 * row, one row per comment and, when the post has comments, a footer row. Subclasses provide the
 * header's data through the abstract getters, and a null header bean makes the whole list empty.
 * Binding puts a bean, URL, photo item or map on each clickable view's tag, and onClick and
 * onLongClick read that tag back by view id and hand it to the SpaceOperating callbacks. Audio
 * playback state comes only from the player callbacks, each of which calls notifyDataSetChanged so
 * that the row whose URL matches playUrl rebinds with the animated background. addData, addComment
 * and deleComment change spaceItems in place but never notify the list view themselves.
 */
package com.symerel.activity.space;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.activity.ball.addressSort.GolfUserInfoActivity;
import com.symerel.activity.setting.MyInfoAcitivity;
import com.symerel.activity.space.holder.SpaceViewCommentHolder;
import com.symerel.activity.space.holder.SpaceViewHolder;
import com.symerel.android.common.entity.CommentsBean;
import com.symerel.android.common.entity.LikeBean;
import com.symerel.android.common.entity.SpaceBean;
import com.symerel.android.media.AudioPlayerService;
import com.symerel.android.media.HandAudioPlayerListener;
import com.symerel.http.provider.Constants;
import com.symerel.util.CommonTool;
import com.symerel.util.ImageLoader;
import com.symerel.util.UiUtil;
import com.symerel.widget.LinkTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance is the click, long-click and audio listener for every row, so the handlers tell
 * sources apart only by view id and tag.
 */
public abstract class SpaceAdapter extends BaseAdapter implements View.OnClickListener, AudioPlayerService.AudioPlayerListener, View.OnLongClickListener {
	protected Context mContext;
	/**
	 * Rows after the header, so adapter position p maps to index p - 1. Each post row (type 1) is
	 * followed by its comment rows (type 2, tagged with the post) and then a footer (type 3) if it
	 * has comments; addComment and deleComment depend on this order.
	 */
	protected List<SpaceItem> spaceItems = new ArrayList<SpaceItem>();
	protected LayoutInflater inflater;
	protected ImageLoader loader;
	protected boolean allow;
	protected SpaceListViewReLoad reLoad;
	protected SpaceOperating spaceOperating;

	/**
	 * True from onPlayStarted until a stop, completion or error callback, or until setIspaly
	 * changes it; row binding reads it to choose the voice background.
	 */
	private volatile boolean ispaly;
	private volatile String playUrl;
	
	/**
	 * palyAudio registers audioPlayerListener on this service again before every start or stop.
	 */
	private AudioPlayerService audioPlayerService = new AudioPlayerService();
	private HandAudioPlayerListener audioPlayerListener = new HandAudioPlayerListener(this);

	// 刷新过程中，记录最后一条说说的id。
	protected volatile int lastSpaceBeanId = 0;

	public SpaceAdapter(Context context, boolean allow, SpaceListViewReLoad reLoad, SpaceOperating spaceOperating) {
		mContext = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader = ImageLoader.getInstance(context);
		this.allow = allow;
		this.reLoad = reLoad;
		this.spaceOperating = spaceOperating;
	}

	@Override
	public int getCount() {
		// One extra row for the header. Example: two posts, one with three comments and one with
		// none, give spaceItems = 1 + 3 + 1 + 1 = 6 rows, so the count is 7.
		return getBean() == null ? 0 : spaceItems.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? getBean() : spaceItems.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns (0 to 3) so the ListView hands each row a
		// recycled view of the same type.
		return 4;
	}

	// 0: header, 1: post, 2: comment, 3: footer
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : spaceItems.get(position - 1).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The switch has no default, so a row type outside 1 to 3 gives a null view.
		if (position == 0) {
			view = getViewHead(convertView, parent);
		} else {
			SpaceItem item = (SpaceItem) getItem(position);
			switch (item.getType()) {
			case 1:
				view = getViewItem(position, convertView, parent, (SpaceBean) item.getBean());
				break;
			case 2:
				view = getViewComments(position, convertView, parent, (CommentsBean) item.getBean(), (SpaceBean) item.getTag());
				break;
			case 3:
				view = getViewFooters(position, convertView, parent, (SpaceBean) item.getBean());
				break;
			}
		}
		return view;
	}

	protected View getViewHead(View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.space_public_head, parent, false);
		}
		ImageView bgView = (ImageView) contentView.findViewById(R.id.bgView);
		// Forces a square background: the height is set to the screen width and the image is
		// requested at width × width.
		bgView.getLayoutParams().height = UiUtil.getDisplayWidth(getActivity());
		ImageView icon = (ImageView) contentView.findViewById(R.id.image_new_msg_photo);
		TextView name = (TextView) contentView.findViewById(R.id.ballTitle);
		TextView user_album = (TextView) contentView.findViewById(R.id.user_album);
		// INVISIBLE rather than GONE keeps the album label's space in the layout when it is
		// hidden.
		if (showAlbum()) {
			user_album.setVisibility(View.VISIBLE);
		} else {
			user_album.setVisibility(View.INVISIBLE);
		}
		loader.DisplayDefaultImage(CommonTool.qiniuImageSize(getBackground(), UiUtil.getDisplayWidth(getActivity()), UiUtil.getDisplayWidth(getActivity())), bgView,
				getDefaultBackground());
		loader.DisplayDefaultImage(getAvatar(), icon, getDefaultHead());
		name.setText(getNick());
		icon.setOnClickListener(this);
		bgView.setOnClickListener(this);
		user_album.setOnClickListener(this);
		return contentView;
	}

	protected View getViewItem(int position, View contentView, ViewGroup parent, SpaceBean SpaceBean) {
		SpaceViewHolder holder = null;
		// A recycled view that carries no holder is inflated again rather than cast.
		if (contentView == null || contentView.getTag() == null) {
			contentView = LayoutInflater.from(mContext).inflate(R.layout.space_list_item, parent, false);
			holder = getHolder(contentView);
			contentView.setTag(holder);
		} else {
			holder = (SpaceViewHolder) contentView.getTag();
		}
		setIteamView(position, contentView, parent, holder, SpaceBean);
		return contentView;
	}

	protected View getViewComments(int position, View contentView, ViewGroup parent, CommentsBean commentsBean, SpaceBean spaceBean) {
		SpaceViewCommentHolder holder = null;
		if (contentView == null || contentView.getTag() == null) {
			contentView = inflater.inflate(R.layout.space_list_item_comments, parent, false);
			holder = getCommentHolder(contentView);
			contentView.setTag(holder);
		} else {
			holder = (SpaceViewCommentHolder) contentView.getTag();
		}

		// Voice bubble only for a comment whose audio URL is not blank once trimmed.
		if (commentsBean.getAudio_url() == null || commentsBean.getAudio_url().trim().equals("")) {
			holder.voice_comment.setVisibility(View.GONE);
		} else {
			HashMap<String, Object> hashmap = new HashMap<String, Object>(2);
			hashmap.put("SpaceBean", spaceBean);
			hashmap.put("CommentsBean", commentsBean);
			holder.voice_comment.setOnClickListener(null);
			holder.voice_comment.setOnLongClickListener(null);
			holder.voice_comment.setTag(hashmap);
			// Animate only while audio is playing and the playing URL equals this comment's; every
			// other bubble gets the static icon, so rebinding after a stop resets it.
			if(ispaly&&playUrl!=null&&playUrl.equals(commentsBean.getAudio_url())){
				holder.voice_comment.setBackgroundResource(R.anim.play_voice_mi);
				AnimationDrawable rocketAnimation = (AnimationDrawable)holder.voice_comment.getBackground();
				rocketAnimation.start();
			}else{
				holder.voice_comment.setBackgroundResource(R.drawable.play_voice_mi1);
			}
			holder.voice_comment.setVisibility(View.VISIBLE);
			// Shows the length followed by "s", for example 12 gives "12s".
			holder.voice_comment.setText(String.format("%s%s", commentsBean.getAudio_length(), "s"));
			holder.voice_comment.setOnClickListener(this);
			holder.voice_comment.setOnLongClickListener(this);
		}
		// The text view gets a second map with the same two keys, which onClick and onLongClick
		// read for comment_text_view.
		HashMap<String, Object> hashmap = new HashMap<String, Object>(2);
		hashmap.put("SpaceBean", spaceBean);
		hashmap.put("CommentsBean", commentsBean);
		// "0" renders "name:comment"; any other value renders "name回复name:comment". Each link's
		// href is "uid@name" (for example uid 15 and nick Tom give "15@Tom"), which onTextClick
		// splits on "@". Names and text are HTML-encoded so that markup in user input is shown as
		// text.
		if (commentsBean.getIs_reply().equals("0")) {
			holder.comment_text_view.setOnTextClick(onTextClick);
			holder.comment_text_view.setLinkText(String.format("<a href=\"%s@%s\"><u>%s</u></a>:%s", commentsBean.getC_uid(), htmlText(commentsBean.getC_name()),
					htmlText(commentsBean.getC_name()), htmlText(commentsBean.getComment())));
		} else {
			holder.comment_text_view.setOnTextClick(onTextClick);
			holder.comment_text_view.setLinkText(String.format("<a href=\"%s@%s\"><u>%s</u></a>回复<a href=\"%s@%s\"><u>%s</u></a>:%s", commentsBean.getC_uid(),
					htmlText(commentsBean.getC_name()), htmlText(commentsBean.getC_name()), commentsBean.getR_uid(), htmlText(commentsBean.getR_name()),
					htmlText(commentsBean.getR_name()), htmlText(commentsBean.getComment())));
		}

		holder.comment_text_view.setTag(hashmap);
		holder.comment_text_view.setOnClickListener(this);
		holder.comment_text_view.setOnLongClickListener(this);
		// Tagging the row container with the post lets a tap outside the link text open the post
		// through clickItem.
		View item = contentView.findViewById(R.id.item);
		item.setTag(spaceBean);
		item.setOnClickListener(this);
		return contentView;
	}

	protected View getViewFooters(int position, View contentView, ViewGroup parent, SpaceBean SpaceBean) {
		// Footer views hold no holder; both views are looked up again on every bind.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.space_list_item_mysay, parent, false);
		}
		TextView mysay = (TextView) contentView.findViewById(R.id.my_say);
		mysay.setTag(SpaceBean);
		mysay.setOnClickListener(this);
		View item = contentView.findViewById(R.id.item);
		item.setTag(SpaceBean);
		item.setOnClickListener(this);
		return contentView;
	}

	/**
	 * Runs once per inflation; the holder is then kept as the view's tag so recycled rows skip the
	 * lookups.
	 */
	protected SpaceViewHolder getHolder(View contentView) {
		SpaceViewHolder holder = new SpaceViewHolder();
		holder.name = (TextView) contentView.findViewById(R.id.name);
		holder.time = (TextView) contentView.findViewById(R.id.time);
		holder.title = (TextView) contentView.findViewById(R.id.title);
		holder.voice = (TextView) contentView.findViewById(R.id.voice);
		holder.content = (TextView) contentView.findViewById(R.id.content);
		holder.lookall = (TextView) contentView.findViewById(R.id.lookall);
		holder.transmitNum = (TextView) contentView.findViewById(R.id.transmitNum);
		holder.commentNum = (TextView) contentView.findViewById(R.id.commentNum);
		holder.praiseNum = (TextView) contentView.findViewById(R.id.praiseNum);
		holder.headView = (ImageView) contentView.findViewById(R.id.headView);
		holder.priseView = (ImageView) contentView.findViewById(R.id.praise);
		holder.icon3 = contentView.findViewById(R.id.icon3);
		holder.icon2 = contentView.findViewById(R.id.icon2);
		holder.icon1 = contentView.findViewById(R.id.icon1);
		holder.item = contentView.findViewById(R.id.item);
		holder.repost_user_name = (TextView) contentView.findViewById(R.id.repost_user_name);
		holder.content_parent = contentView.findViewById(R.id.content_parent);
		holder.photos = contentView.findViewById(R.id.photos);
		holder.photos1 = (ImageView) contentView.findViewById(R.id.photos1);
		holder.photos2 = (ImageView) contentView.findViewById(R.id.photos2);
		holder.photos3 = (ImageView) contentView.findViewById(R.id.photos3);
		holder.photos4 = (ImageView) contentView.findViewById(R.id.photos4);
		holder.del = (TextView) contentView.findViewById(R.id.del);
		holder.praise_list = contentView.findViewById(R.id.praise_list);
		holder.praise_list_text = (LinkTextView) contentView.findViewById(R.id.praise_list_text);
		return holder;
	}

	protected SpaceViewCommentHolder getCommentHolder(View contentView) {
		SpaceViewCommentHolder holder = new SpaceViewCommentHolder();
		holder.comment_text_view = (LinkTextView) contentView.findViewById(R.id.comment_text_view);
		holder.voice_comment = (TextView) contentView.findViewById(R.id.voice_comment);
		return holder;
	}

	/**
	 * A null bean leaves the recycled view showing whatever it was last bound to.
	 */
	protected void setIteamView(int position, View convertView, ViewGroup parent, SpaceViewHolder holder, SpaceBean bean) {
		if (bean != null) {
			holder.name.setText(bean.getUser_nick());
			holder.name.setTag(bean);
			holder.name.setOnClickListener(this);
			holder.time.setText(CommonTool.renDate(bean.getCreate_at()));
			if (bean.getTitle() != null && !bean.getTitle().trim().equals("")) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(bean.getTitle());
			} else {
				holder.title.setVisibility(View.GONE);
			}
			setAudio(position, convertView, parent, holder, bean);

			if (bean.getSummary() != null && !bean.getSummary().equals("")) {
				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText(bean.getSummary());
			} else {
				holder.content.setVisibility(View.GONE);
			}

			// The "look all" label appears when is_more is positive.
			if (bean.getIs_more() > 0) {
				holder.lookall.setVisibility(View.VISIBLE);
			} else {
				holder.lookall.setVisibility(View.GONE);
			}

			// Concatenating with "" passes a String, because TextView.setText(int) would treat the
			// number as a resource id.
			holder.transmitNum.setText("" + bean.getRepost_number());
			holder.commentNum.setText("" + bean.getComment_number());
			holder.praiseNum.setText("" + bean.getLike_number());
			if (SpaceAdapter.isMyPrise(bean)) {
				holder.priseView.setImageResource(R.drawable.praise_p);
			} else {
				holder.priseView.setImageResource(R.drawable.praise);
			}

			holder.icon3.setTag(bean);
			holder.icon3.setOnClickListener(this);
			holder.icon2.setTag(bean);
			holder.icon2.setOnClickListener(this);
			holder.icon1.setTag(bean);
			holder.icon1.setOnClickListener(this);
			holder.item.setTag(bean);
			holder.item.setOnClickListener(this);

			// The user's own posts hide icon1, which onClick routes to rePost.
			if (bean.getUser_id() == Constants.LOGIN_USER.getIntId()) {
				holder.icon1.setVisibility(View.GONE);
			} else {
				holder.icon1.setVisibility(View.VISIBLE);
			}

			// A repost gets a gray panel and a "文章来源:" source line; otherwise the panel is
			// transparent with zero padding.
			if (bean.getIs_repost() > 0) {
				holder.repost_user_name.setVisibility(View.VISIBLE);
				holder.repost_user_name.setText("文章来源:" + bean.getRepost_user_name());
				holder.content_parent.setBackgroundResource(R.drawable.gray_bg);
			} else {
				holder.repost_user_name.setVisibility(View.GONE);
				holder.content_parent.setBackgroundResource(android.R.color.transparent);
				int padding = 0;
				holder.content_parent.setPadding(padding, padding, padding, padding);
			}

			setPhotos(position, convertView, parent, holder, bean);

			// The tag is set in both branches, but the click listener is only attached when
			// isDelete allows it.
			holder.del.setTag(bean);
			if (isDelete(bean)) {
				holder.del.setVisibility(View.VISIBLE);
				holder.del.setOnClickListener(this);
			} else {
				holder.del.setVisibility(View.GONE);
				holder.del.setOnClickListener(null);
			}

			// The avatar is requested at 64 × 64 from the image service.
			loader.DisplayCustomImage(CommonTool.qiniuImageSize(bean.getUser_avatar(), 64, 64), holder.headView, R.drawable.share_defalut);
			holder.headView.setTag(bean);
			holder.headView.setOnClickListener(this);

			// Builds one link per like, joined by "、", with a trailing space after the last one;
			// for example likers A and B give "A、" then "B ". The count comes from like_number,
			// but the names come from getLikes.
			if (bean.getLike_number() > 0) {
				holder.praise_list.setVisibility(View.VISIBLE);
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < bean.getLikes().size(); i++) {
					if (i == bean.getLikes().size() - 1) {
						builder.append(String.format("<a href=\"%s@%s\" ><u>%s </u></a>", bean.getLikes().get(i).getL_uid(), htmlText(bean.getLikes().get(i).getL_uname()), htmlText(bean.getLikes().get(i)
								.getL_uname())));
					} else {
						builder.append(String.format("<a href=\"%s@%s\" ><u>%s、</u></a>", bean.getLikes().get(i).getL_uid(), htmlText(bean.getLikes().get(i).getL_uname()),
								htmlText(bean.getLikes().get(i).getL_uname())));
					}
				}
				holder.praise_list_text.setOnTextClick(onTextClick);
				holder.praise_list_text.setLinkText(builder.toString());
			} else {
				holder.praise_list.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The voice view's tag is the URL string itself, which onClick passes to palyAudio for
	 * R.id.voice.
	 */
	protected void setAudio(int position, View convertView, ViewGroup parent, SpaceViewHolder holder, SpaceBean bean) {
		if (bean.getAudio_url() != null && !bean.getAudio_url().equals("")) {
			holder.voice.setVisibility(View.VISIBLE);
			holder.voice.setTag(bean.getAudio_url());
			holder.voice.setText(String.format("%ss", bean.getAudio_length()));
			holder.voice.setOnClickListener(this);
			if(ispaly&&playUrl!=null&&playUrl.equals(bean.getAudio_url())){
				holder.voice.setBackgroundResource(R.anim.play_voice_mi);
				AnimationDrawable rocketAnimation = (AnimationDrawable)holder.voice.getBackground();
				rocketAnimation.start();
			}else{
				holder.voice.setBackgroundResource(R.drawable.play_voice_mi1);
			}
		} else {
			holder.voice.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets all four slots before filling them, because a recycled row may still show the
	 * previous post's images and listeners. Up to four photos are shown, and each SpacePhotosItem
	 * carries the full photo list, the slot index and the poster's id.
	 */
	protected void setPhotos(int position, View convertView, ViewGroup parent, SpaceViewHolder holder, SpaceBean bean) {
		holder.photos.setVisibility(View.GONE);
		holder.photos1.setImageResource(android.R.color.transparent);
		holder.photos1.setOnClickListener(null);

		holder.photos2.setImageResource(android.R.color.transparent);
		holder.photos2.setOnClickListener(null);

		holder.photos3.setImageResource(android.R.color.transparent);
		holder.photos3.setOnClickListener(null);

		holder.photos4.setImageResource(android.R.color.transparent);
		holder.photos4.setOnClickListener(null);
		if (bean.getPhoto_number() > 0) {
			holder.photos.setVisibility(View.VISIBLE);
			if (bean.getPhotos().size() > 0) {
				holder.photos1.setTag(new SpacePhotosItem(bean.getPhotos(), 0, bean.getUser_id()));
				holder.photos1.setOnClickListener(this);
				loader.DisplayCustomImage(CommonTool.qiniuImageSize(bean.getPhotos().get(0).getUrl(), mContext.getResources().getDimensionPixelSize(R.dimen.list_img),
						mContext.getResources().getDimensionPixelSize(R.dimen.list_img)), holder.photos1, android.R.color.transparent);
			}
			if (bean.getPhotos().size() > 1) {
				holder.photos2.setTag(new SpacePhotosItem(bean.getPhotos(), 1, bean.getUser_id()));
				holder.photos2.setOnClickListener(this);
				loader.DisplayCustomImage(CommonTool.qiniuImageSize(bean.getPhotos().get(1).getUrl(), mContext.getResources().getDimensionPixelSize(R.dimen.list_img),
						mContext.getResources().getDimensionPixelSize(R.dimen.list_img)), holder.photos2, android.R.color.transparent);
			}
			if (bean.getPhotos().size() > 2) {
				holder.photos3.setTag(new SpacePhotosItem(bean.getPhotos(), 2, bean.getUser_id()));
				holder.photos3.setOnClickListener(this);
				loader.DisplayCustomImage(CommonTool.qiniuImageSize(bean.getPhotos().get(2).getUrl(), mContext.getResources().getDimensionPixelSize(R.dimen.list_img),
						mContext.getResources().getDimensionPixelSize(R.dimen.list_img)), holder.photos3, android.R.color.transparent);
			}
			if (bean.getPhotos().size() > 3) {
				holder.photos4.setTag(new SpacePhotosItem(bean.getPhotos(), 3, bean.getUser_id()));
				holder.photos4.setOnClickListener(this);
				loader.DisplayCustomImage(CommonTool.qiniuImageSize(bean.getPhotos().get(3).getUrl(), mContext.getResources().getDimensionPixelSize(R.dimen.list_img),
						mContext.getResources().getDimensionPixelSize(R.dimen.list_img)), holder.photos4, android.R.color.transparent);
			}
		}
	}
	
	/**
	 * Receives a link's "uid@name" href. It acts only when the split gives exactly two parts, so a
	 * name containing "@" makes the click do nothing. The current user's id opens MyInfoAcitivity,
	 * and any other id opens GolfUserInfoActivity with that id. Integer.valueOf throws on a
	 * non-numeric uid.
	 */
	private LinkTextView.OnTextClick onTextClick = new LinkTextView.OnTextClick() {
		@Override
		public void onClick(String data) {
			if(data!=null){
				String[] strings = data.split("@");
				if(strings.length==2){
					if(Constants.LOGIN_USER.getIntId()==Integer.valueOf(strings[0])){
						mContext.startActivity(new Intent(mContext, MyInfoAcitivity.class));
					}else{
						Intent intent = new Intent(mContext,GolfUserInfoActivity.class);
						intent.putExtra(GolfUserInfoActivity.USER_ID, Integer.valueOf(strings[0]));
						mContext.startActivity(intent);
					}
				}
			}
		}
	};
	
	/**
	 * Gives subclasses the same user-link handler that the comment and like lists use.
	 */
	protected LinkTextView.OnTextClick getLikeUserClick(){
		return onTextClick;
	}

	private static String htmlText(String s) {
		// Null stays null, and String.format then writes it out as the text "null".
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	protected abstract Activity getActivity();

	protected abstract String getAvatar();

	protected abstract String getNick();

	protected abstract String getBackground();

	/**
	 * Header bean. Returning null makes getCount 0, which hides the posts as well as the header.
	 */
	protected abstract Object getBean();

	/**
	 * True when the logged-in user's id appears among the likes; a like_number of 0 returns false
	 * even if the list is not empty.
	 */
	public static boolean isMyPrise(final SpaceBean bean) {
		if (bean.getLike_number() > 0 && (bean.getLikes() != null && bean.getLikes().size() > 0)) {
			for (LikeBean item : bean.getLikes()) {
				if (item.getL_uid() == Constants.LOGIN_USER.getIntId()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Each id expects the tag type its binding method set: SpaceBean for name, headView, del,
		// item, the icons and my_say, a String for voice, SpacePhotosItem for the photos and a
		// HashMap for the comment views.
		switch (v.getId()) {
		case R.id.name:
		case R.id.headView:
			spaceOperating.clickName((SpaceBean) v.getTag());
			break;
		case R.id.bgView:
			spaceOperating.clickHeadBG();
			break;
		case R.id.del:
			spaceOperating.spaceDel((SpaceBean) v.getTag());
			break;
		case R.id.voice:
			palyAudio((String) v.getTag());
			break;
		case R.id.photos1:
		case R.id.photos2:
		case R.id.photos3:
		case R.id.photos4:
			spaceOperating.clickPhotos((SpacePhotosItem) v.getTag());
			break;
		case R.id.item:
			spaceOperating.clickItem((SpaceBean) v.getTag());
			break;
		case R.id.icon3:
			spaceOperating.likeOrUnLik((SpaceBean) v.getTag());
			break;
		case R.id.icon2:
			spaceOperating.addComment((SpaceBean) v.getTag());
			break;
		case R.id.icon1:
			spaceOperating.rePost((SpaceBean) v.getTag());
			break;
		// Tapping a comment's text replies to that comment through the two-argument addComment.
		case R.id.comment_text_view: {
			HashMap<String, Object> hashmap = (HashMap<String, Object>) v.getTag();
			spaceOperating.addComment((SpaceBean) hashmap.get("SpaceBean"), (CommentsBean) hashmap.get("CommentsBean"));
		}
			break;
		case R.id.voice_comment: {
			HashMap<String, Object> hashmap = (HashMap<String, Object>) v.getTag();
			CommentsBean commentsBean = (CommentsBean) hashmap.get("CommentsBean");
			palyAudio(commentsBean.getAudio_url());
		}
			break;
		// The footer's "my say" starts a new top-level comment on the post.
		case R.id.my_say:
			spaceOperating.addComment((SpaceBean) v.getTag());
			break;
		case R.id.image_new_msg_photo:
			spaceOperating.clickICON();
			break;
		case R.id.user_album:
			spaceOperating.clickUserAlbum();
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Consumes every long click; only the two comment views forward to longClickComment, and
		// their block then falls through to the default break.
		switch (v.getId()) {
		case R.id.comment_text_view:
		case R.id.voice_comment: {
			HashMap<String, Object> hashmap = (HashMap<String, Object>) v.getTag();
			SpaceBean spaceBean = (SpaceBean) hashmap.get("SpaceBean");
			CommentsBean commentsBean = (CommentsBean) hashmap.get("CommentsBean");
			spaceOperating.longClickComment(spaceBean, commentsBean);
		}
		default:
			break;
		}
		return true;
	}

	protected void palyAudio(String audioUrl) {
		// Acts as a toggle and changes no state itself, waiting for the player callbacks. While
		// playing, it stops the current URL and starts the new one only if it differs. Example:
		// with A playing, tapping B stops A and starts B, while tapping A again just stops A. A
		// null URL is ignored.
		if (audioUrl != null) {
			audioPlayerService.setAudioPlayerListener(audioPlayerListener);
			if (ispaly) {
				audioPlayerService.stop(playUrl);
				if (playUrl != null && !playUrl.equals(audioUrl)) {
					audioPlayerService.start(audioUrl);
				}
			} else {
				audioPlayerService.start(audioUrl);
			}
		}
	}

	public void spacesClear() {
		// Leaves lastSpaceBeanId as it was and does not notify the list view.
		spaceItems.clear();
	}

	public List<SpaceItem> getSpaceItems() {
		// Returns the live list, so callers' changes reach the adapter directly.
		return spaceItems;
	}

	public int getLastSpaceBeanId() {
		return lastSpaceBeanId;
	}

	/*
	 * 添加新评论
	 */
	public void addComment(int sid, CommentsBean commentsBean) {
		// Finds the post row's index i, then inserts the comment after the existing comment rows
		// at i + commentCount + 1. Example: a post at 4 with comments at 5 and 6 and a footer at 7
		// gets the new row at 7, and the footer moves to 8. With no earlier comments, the comment
		// goes to i + 1 and a new footer to i + 2. This relies on comment_number equalling the
		// number of comment rows, and an unknown sid does nothing.
		SpaceBean sBean = null;
		int i = 0;
		for (i = 0; i < spaceItems.size(); i++) {
			SpaceItem spaceItem = spaceItems.get(i);
			if (spaceItem.getType() == 1 && spaceItem.getBean() instanceof SpaceBean) {
				SpaceBean tempBean = (SpaceBean) spaceItem.getBean();
				if (tempBean.getId() == sid) {
					sBean = tempBean;
					break;
				}
			}
		}
		if (sBean != null) {
			int commentCount = sBean.getComment_number();
			// Read before the increment, because a first comment also needs a footer row.
			boolean firstCoint = commentCount == 0 ? true : false;
			sBean.setComment_number(commentCount + 1);
			List<CommentsBean> list = sBean.getComments();
			list.add(commentsBean);

			SpaceItem addItem = new SpaceItem(2, commentsBean, sBean);
			spaceItems.add(i + commentCount + 1, addItem);

			if (firstCoint) {
				spaceItems.add(i + commentCount + 2, new SpaceItem(3, sBean));
			}
		}
	}

	/*
	 * 删除评论
	 */
	public void deleComment(int sid, CommentsBean commentsBean) {
		// Finds the post, then scans forward from its row for a comment row with the same c_id. It
		// decrements comment_number, removes the comment from the bean and from the rows, and once
		// the count reaches 0 scans on from that index to remove the post's footer. Example: the
		// post at 4 with a single comment at 5 and a footer at 6 loses index 5, and the footer,
		// now at 5, is removed as well.
		SpaceBean sBean = null;
		int i = 0;
		for (i = 0; i < spaceItems.size(); i++) {
			SpaceItem spaceItem = spaceItems.get(i);
			if (spaceItem.getType() == 1 && spaceItem.getBean() instanceof SpaceBean) {
				SpaceBean tempBean = (SpaceBean) spaceItem.getBean();
				if (tempBean.getId() == sid) {
					sBean = tempBean;
					break;
				}
			}
		}
		if (sBean != null) {
			CommentsBean deleCommentsBean = null;
			int commentCount = sBean.getComment_number();

			for (; i < spaceItems.size(); i++) {
				SpaceItem spaceItem = spaceItems.get(i);
				if (spaceItem.getType() == 2 && spaceItem.getBean() instanceof CommentsBean) {
					CommentsBean temp = (CommentsBean) spaceItem.getBean();
					if (temp.getC_id() == commentsBean.getC_id()) {
						deleCommentsBean = temp;
						break;
					}
				}
			}
			if (deleCommentsBean != null) {
				sBean.setComment_number(commentCount - 1);
				sBean.getComments().remove(deleCommentsBean);
				spaceItems.remove(i);

				if (sBean.getComment_number() == 0) {
					SpaceBean spaceBean = null;
					for (; i < spaceItems.size(); i++) {
						SpaceItem spaceItem = spaceItems.get(i);
						if (spaceItem.getType() == 3 && spaceItem.getBean() instanceof SpaceBean) {
							SpaceBean temp = (SpaceBean) spaceItem.getBean();
							if (temp.getId() == sid) {
								spaceBean = temp;
								break;
							}
						}
					}
					if (spaceBean != null) {
						spaceItems.remove(i);
					}
				}
			}
		}
	}

	/*
	 * 添加转发
	 */
	public void addRePost(SpaceBean spaceBean) {
		// Only bumps the counter; no rows are added, so the change shows when the post row is next
		// bound.
		int rePostCount = spaceBean.getRepost_number();
		spaceBean.setRepost_number(rePostCount + 1);
	}

	/**
	 * Stops playback only if the adapter believes something is playing.
	 */
	public void onDestroy() {
		if (ispaly) {
			audioPlayerService.stop(playUrl);
		}
	}
	
	/**
	 * Appends without clearing. Null beans are skipped, comment rows come from getComments, a
	 * footer follows only when comment_number is positive, and lastSpaceBeanId takes the id of the
	 * batch's last element (ids 30, 29, 28 give 28).
	 */
	public void addData(List<SpaceBean> spaceBeans) {
		if (spaceBeans != null) {
			for (SpaceBean bean : spaceBeans) {
				if (bean != null) {
					spaceItems.add(new SpaceItem(1, bean));
					if (bean.getComment_number() > 0) {
						for (CommentsBean commentBean : bean.getComments()) {
							spaceItems.add(new SpaceItem(2, commentBean, bean));
						}
						spaceItems.add(new SpaceItem(3, bean));
					}
				}
			}
			if (!spaceBeans.isEmpty()) {
				SpaceBean spaceBean = spaceBeans.get(spaceBeans.size() - 1);
				lastSpaceBeanId = spaceBean.getId();
			}
		}
	}
	
	/**
	 * Defaults that subclasses may override: no album link, delete only for the user's own posts,
	 * and the stock background and head images.
	 */
	protected boolean showAlbum() {
		return false;
	}

	protected boolean isDelete(SpaceBean bean) {
		return bean.getUser_id() == Constants.LOGIN_USER.getIntId();
	}

	protected boolean isRepost(SpaceBean bean) {
		return true;
	}

	protected int getDefaultBackground() {
		return R.drawable.spacebg;
	}

	protected int getDefaultHead() {
		return R.drawable.defaultheader;
	}
	@Override
	public void onPlayPrepare(String url) {
	}

	/**
	 * Records the URL and raises the flag, then refreshes so the matching voice row rebinds with
	 * the animation.
	 */
	@Override
	public void onPlayStarted(String url) {
		Log.e("====","onPlayStarted");
		this.playUrl = url;
		this.ispaly = true;
		notifyDataSetChanged();
	}

	@Override
	public void onPlayProcess(int mms, int mmt) {
	}

	@Override
	public void onPlayStoped(String url) {
		Log.e("====","onPlayStoped");
		this.playUrl = url;
		this.ispaly = false;
		notifyDataSetChanged();
	}

	@Override
	public void onPlayCompletion(String url) {
		Log.e("====","onPlayCompletion");
		onPlayStoped(url);
	}

	@Override
	public void onPalyError(String audioURL, int what) {
		Log.e("====","onPalyError");
		onPlayStoped(audioURL);
	}

	public boolean isIspaly() {
		return ispaly;
	}

	public void setIspaly(boolean ispaly) {
		// Changes the flag without a refresh, so visible rows keep their current background until
		// they are next bound.
		this.ispaly = ispaly;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

}
