package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of posts, the friend circle and friends.
 *
 * Posts are kept in "posts", their "kind" telling a user's (user), a team's (team), a group's
 * (group) and an activity's (act) posts apart; a repost is a post of the reposter's with
 * repost_pid the post it copies. Likes are kept in "likes", comments in "comments" (c_id is the
 * comment's id, r_uid and r_name the author of the comment it answers). Friendships are kept in
 * "friends", one record each way (user_id, friend_id); a friend request, its answer, and a like,
 * comment or repost of one's post are messages in "messages" to user_id from friend_id (type 11
 * request, 12 accepted, 21 like, 22 comment, 23 repost). A phone number invited is an invitation
 * ("invitations", the same as the registration codes: the code is sent by text message), with the
 * inviter in inviter_id. A space's background is the newest record of the user's in
 * "space_backgrounds". User albums are "user_albums" with their photos in "user_photos".
 */
final class PostRoutes {

	/** What a post's reply carries: the author's name and avatar, photos, likes and comments. */
	private static final String[] POST = { "expand=user_id", "alias=nick:user_nick,avatar:user_avatar",
			"join=likes<likes.pid,comments<comments.pid",
			"count=like_number<likes.pid,comment_number<comments.pid,repost_number<posts.repost_pid,photo_number<photos",
			"hide=phone_number,area_code,country_id,invitation_code" };

	/** A new post of the caller's, its text in summary and its photos uploaded. */
	private static final String[] WRITE = { "rename=content:summary,user_id:_user_id", "files=photos<photos:url",
			"reply=none" };

	/** A message to the author of the post pid from the caller. */
	private static String message(String type) {
		return "messages:user_id<owner,friend_id<me,type<'" + type + "',post_id<pid";
	}

	private static final String USER = "hide=login_token,password,inviter_id,invitation_code";

	static final String[][] ROUTES = {
		// posts
		row(WRITE, "/symerel/post/text", "posts", "create", "set=kind:user,is_repost:0", "trend=4:0"),
		row(WRITE, "/team/post/text", "posts", "create", "set=kind:team,is_repost:0", "trend=1:1:team_id"),
		row(WRITE, "/group/post/add", "posts", "create", "set=kind:group,is_repost:0", "trend=5:1:group_id"),
		row(WRITE, "/symerel/activity/postart", "posts", "create", "set=kind:act,is_repost:0", "trend=3:1:activity_id"),
		row(POST, "/symerel/post/index", "posts", "list", "where=kind:user", "filter=user_id"),
		row(POST, "/symerel/friend/statuses", "posts", "list", "where=kind:user", "via=friends.friend_id@user_id+me"),
		row(POST, "/team/post/index", "posts", "list", "where=kind:team", "filter=team_id"),
		row(POST, "/group/post/getlist", "posts", "list", "where=kind:group", "filter=group_id"),
		row(POST, "/symerel/activity/postlist", "posts", "list", "where=kind:act", "filter=activity_id"),
		{ "/symerel/post/delete", "posts", "delete", "id=pid", "mine=user_id", "reply=none" },
		// a post's page, shown in the web view of its detail (/symerel/blog/index/id/N/uid/M)
		{ "/symerel/blog/index", "posts", "page", "calc=blog" },
		{ "/symerel/post/repost", "posts", "create", "rename=tid:team_id,pid:repost_pid",
				"set=kind:user,is_repost:1",
				"copy=posts.id=repost_pid:title<title,summary<summary,photos<photos,owner<user_id;users.id=owner:repost_user_name<nick",
				"also=messages:user_id<owner,friend_id<me,type<'23',post_id<repost_pid", "reply=none" },
		// likes and comments; a like's reply is the post's likes
		row(POST, "/symerel/comment/like", "likes", "create", "user=l_uid", "unique=pid,l_uid",
				"caller=l_uname:nick", "copy=posts.id=pid:owner<user_id", "also=" + message("21"), "parent=posts:pid",
				"reply=top"),
		row(POST, "/symerel/comment/unlike", "likes", "delete", "id=pid", "key=pid", "mine=l_uid", "parent=posts:pid",
				"reply=top"),
		{ "/symerel/comment/index", "comments", "create", "user=c_uid", "set=is_reply:0",
				"copy=comments.id=rid:r_uid<c_uid,r_name<c_name,is_reply<'1';posts.id=pid:owner<user_id",
				"caller=c_name:nick,c_avatar:avatar", "dup=c_id<id,date<create_at", "also=" + message("22") },
		{ "/symerel/comment/delete", "comments", "delete", "mine=c_uid", "reply=none" },
		// the owner of a space and its background: the newest one set (no file: the default one)
		{ "/symerel/user/info", "users", "get", "id=user_id", "last=background<space_backgrounds.user_id.background",
				USER },
		{ "/symerel/user/spaceBackground", "space_backgrounds", "create", "file=background<file",
				"alias=background:url", "reply=top" },
		// friends: a request by phone number, answered from the messages
		{ "/symerel/friend/create", "messages", "create", "rename=user_id:friend_id", "user=_by",
				"copy=users.phone_number=phone_number:user_id<id", "need=user_id:该手机号尚未注册", "set=type:11,apply_status:0",
				"reply=none" },
		{ "/symerel/friend/add", "messages", "create", "user=friend_id",
				"copy=users.phone_number=phone_number:user_id<id", "need=user_id:该手机号尚未注册", "set=type:11,apply_status:0",
				"reply=none" },
		{ "/symerel/friend/accept", "messages", "update", "id=message_id", "mine=user_id", "set=apply_status:1",
				"also=friends:user_id<me,friend_id<friend_id,status<'1';friends:user_id<friend_id,friend_id<me,status<'1';"
						+ "messages:user_id<friend_id,friend_id<me,type<'12',apply_status<'1'",
				"reply=none" },
		{ "/symerel/message/index", "messages", "list", "mine=user_id", "expand=friend_id",
				"alias=nick:friend_nick,avatar:friend_avatar,create_at:apply_create_at,create_at:date" },
		{ "/symerel/message/clearallmessage", "messages", "list", "mine=user_id", "take", "reply=none" },
		{ "/symerel/friend/my", "friends", "list", "mine=user_id", "expand=friend_id",
				"alias=remark:friend_remark,remark|nick|name|phone_number:name" },
		{ "/symerel/friend/remark", "friends", "update", "id=friend_id", "key=friend_id", "mine=user_id", "decode=remark",
				"reply=none" },
		{ "/symerel/friend/delete", "friends", "delete", "id=friend_id", "key=friend_id", "mine=user_id", "reply=none" },
		{ "/symerel/friend/search", "users", "list", "like=keyword:nick|phone_number",
				"mark=is_friend:1:0<friends.friend_id", USER },
		// golfers near the caller's position (which is kept for the others)
		{ "/symerel/friend/getnears", "users", "list", "calc=nears", USER },
		// inviting a phone number: a registration code by text message
		{ "/symerel/invitation/create", "invitations", "create", "user=inviter_id", "code=invitation_code",
				"sms=phone_number", "hide=invitation_code" },
		{ "/symerel/invitation/getlist", "invitations", "list", "mine=inviter_id",
				"alias=phone_number:being_phone_number,area_code:being_area_code,country_id:being_country_id",
				"count=status<users.phone_number@phone_number", "last=being_user_id<users.phone_number.id@phone_number",
				"me=integral<integrals.phone_number.integral|0@phone_number" },
		// user albums: the photo count and the newest photo as the cover come from the photos
		{ "/symerel/album/getlist", "user_albums", "list", "filter=user_id", "count=number<user_photos.album_id",
				"last=cover_photo<user_photos.album_id.url" },
		{ "/symerel/album/create", "user_albums", "create", "rename=album_id:_album_id" },
		{ "/symerel/album/update", "user_albums", "update", "id=album_id", "mine=user_id",
				"count=number<user_photos.album_id", "last=cover_photo<user_photos.album_id.url" },
		{ "/symerel/album/delete", "user_albums", "delete", "id=album_id", "mine=user_id", "reply=none" },
		{ "/symerel/album/photos", "user_photos", "list", "filter=album_id", "alias=create_at:add_time" },
		{ "/symerel/album/adds", "user_photos", "create", "each=data", "file=url<path", "reply=items",
				"alias=create_at:add_time" },
		{ "/symerel/album/removes", "user_photos", "delete", "id=photo_ids", "mine=user_id", "reply=none" },
	};

	static {
		// blog: a post's page in its plainest form: the author's nick, the text and the photos
		Backend.calc("blog", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				Map<?, ?> post = (Map<?, ?>) result;
				Map<String, Object> author = b.find("users", "id", post.get("user_id"));
				StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
						.append(html(author == null ? null : author.get("nick"))).append("</h3><p>")
						.append(html(post.get("summary"))).append("</p>");
				for (Object photo : post.get("photos") instanceof List ? (List<?>) post.get("photos") : new ArrayList<Object>()) {
					page.append("<img src=\"").append(html(((Map<?, ?>) photo).get("url"))).append("\">");
				}
				return page.append("</body></html>").toString();
			}
		});
		// nears: the caller's posted position is kept; the others with a known position (their
		// own, or the newest their app posted with its version) come nearest first, a page each
		Backend.calc("nears", new Backend.Calc() {
			@Override
			public Object run(Backend b, Object result, Map<String, String> params, String meId) {
				double[] here = position(params.get("latitude"), params.get("longitude"));
				Map<String, Object> me = b.find("users", "id", meId);
				if (here != null && me != null) {
					me.put("latitude", params.get("latitude"));
					me.put("longitude", params.get("longitude"));
				}
				List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> user : b.records("users")) {
					double[] there = position(user.get("latitude"), user.get("longitude"));
					for (Map<String, Object> v : b.records("version_posts")) {
						if (there == null && String.valueOf(user.get("id")).equals(String.valueOf(v.get("user_id")))) {
							there = position(v.get("latitude"), v.get("longitude"));
						}
					}
					if (here == null || there == null || user == me) {
						continue;
					}
					Map<String, Object> n = new LinkedHashMap<String, Object>(user);
					double km = distance(here, there);
					n.put("user_id", user.get("id"));
					n.put("name", user.get("nick"));
					n.put("user_avatar", user.get("avatar"));
					n.put("km", km);
					n.put("distance", shown(km));
					near.add(n);
				}
				Collections.sort(near, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> a, Map<String, Object> c) {
						return Double.compare((Double) a.get("km"), (Double) c.get("km"));
					}
				});
				int size = params.get("page_size") == null ? near.size() : Integer.parseInt(params.get("page_size"));
				int from = Math.min(near.size(), Math.max(0, Integer.parseInt(params.get("page") == null ? "0" : params.get("page"))) * size);
				return new ArrayList<Map<String, Object>>(near.subList(from, Math.min(near.size(), from + size)));
			}
		});
	}

	/** A text as HTML ("" for none). */
	private static String html(Object text) {
		return text == null ? "" : String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/** A position from its texts; null when there is none (no fix reads 0,0). */
	static double[] position(Object latitude, Object longitude) {
		try {
			double[] p = { Double.parseDouble(String.valueOf(latitude)), Double.parseDouble(String.valueOf(longitude)) };
			return p[0] == 0 && p[1] == 0 ? null : p;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A distance as the lists show it: 850m, 12.3km. */
	static String shown(double km) {
		return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
	}

	/** Kilometres along the earth's surface between two positions. */
	static double distance(double[] a, double[] b) {
		double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	/** A route row: path, collection, action and options, then the shared options. */
	private static String[] row(String[] shared, String... row) {
		String[] out = new String[row.length + shared.length];
		System.arraycopy(row, 0, out, 0, row.length);
		System.arraycopy(shared, 0, out, row.length, shared.length);
		return out;
	}

	private PostRoutes() {
	}
}
