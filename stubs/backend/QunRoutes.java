package backend;

/** Paths of groups (qun): members, albums, notices, activities, games and reports. */
final class QunRoutes {

	/** What a group list gives for each group: its place and its number of members. */
	private static final String[] QUN_VIEW = { "label=place<provinces.province_id+cities.city_id",
			"count=people_number<group_members.group_id" };

	/** A member of a group (group_id, user_id): role 3 the owner, 2 an admin, 1 a member. */
	private static final String MEMBER = "id=group_id,user_id";
	private static final String MEMBER_KEY = "key=group_id,user_id";

	static final String[][] ROUTES = {
		// a new group; its number is its id, its creator its owner
		{ "/group/index/add", "groups", "create", "rename=intro:self_intro", "caller=leader_user_name:nick",
				"dup=sequence<id",
				"also=group_members:group_id<id,user_id<me,name<leader_user_name,role<'3',is_manager<'1',status<'1',self_info<''",
				"reply=none" },
		// a place not chosen again comes as 0 and stays
		{ "/group/index/update", "groups", "update", "id=group_id", "rename=intro:self_intro",
				"same=0:country_id,province_id,city_id", "reply=none" },
		{ "/group/index/delete", "groups", "delete", "id=group_id", "reply=none" },
		// one group, with the caller's membership (is_member, is_manager)
		{ "/group/index/get", "groups", "get", "id=group_id", "alias=create_at:add_time",
				"label=place<provinces.province_id+cities.city_id", "mark=is_member:1:0<group_members.group_id",
				"me=is_manager<group_members.group_id.is_manager|0", "reply=top" },
		// the logo comes as the multipart part "file"; the background as the key of an uploaded file
		{ "/group/index/avatar", "groups", "update", "id=group_id", "rename=file:logo", "alias=logo:url", "reply=top" },
		{ "/group/background/update", "groups", "update", "id=group_id", "file=background<file", "alias=background:url",
				"reply=top" },
		// the caller's groups, those of another user, hot and nearby groups (all: they carry no
		// position), a search by name
		concat(new String[] { "/group/index/my", "groups", "list", "via=group_members.group_id" }, QUN_VIEW),
		concat(new String[] { "/group/index/getusers", "groups", "list", "via=group_members.group_id", "who=user_id" },
				QUN_VIEW),
		concat(new String[] { "/group/index/hot", "groups", "list" }, QUN_VIEW),
		concat(new String[] { "/group/index/getnears", "groups", "list" }, QUN_VIEW),
		concat(new String[] { "/group/index/search", "groups", "list", "like=keywords:title" }, QUN_VIEW),
		// the handicap rules
		{ "/group/index/get_rule", "groups", "get", "id=group_id", "reply=top" },
		{ "/group/index/set_rule", "groups", "update", "id=group_id", "reply=none" },
		// applications to join: 0 waiting, 1 passed (the applicant becomes a member), 2 refused
		{ "/group/join/add", "group_joins", "create", "set=status:0",
				"caller=name:nick,user_avatar:avatar,gender:gender,handicap:handicap,cell_phone_number:phone_number",
				"notice=2:3:group_id", "reply=none" },
		{ "/group/join/getlist", "group_joins", "list", "filter=group_id", "alias=create_at:add_time" },
		{ "/group/join/pass", "group_joins", "update", "id=join_id", "set=status:1",
				"also=group_members:group_id<group_id,user_id<user_id,name<name,phone_number<cell_phone_number,"
						+ "role<'1',is_manager<'0',status<'1',self_info<''",
				"reply=none" },
		{ "/group/join/refuse", "group_joins", "update", "id=join_id", "set=status:2", "reply=none" },
		// members: status 1 for registered users, 0 for those invited by a number not registered
		{ "/group/member/getlist", "group_members", "list", "asc", "filter=group_id", "expand=user_id",
				"label=place<provinces.province_id+cities.city_id", "alias=avatar:user_avatar" },
		{ "/group/member/delete", "group_members", "delete", MEMBER, MEMBER_KEY, "reply=none" },
		{ "/group/admin/add", "group_members", "update", MEMBER, MEMBER_KEY, "set=role:2,is_manager:1", "reply=none" },
		{ "/group/admin/delete", "group_members", "update", MEMBER, MEMBER_KEY, "set=role:1,is_manager:0", "reply=none" },
		// a member's name and handicap in the group
		{ "/group/member/updateuser", "group_members", "update", MEMBER, MEMBER_KEY, "reply=none" },
		{ "/group/member/updatehandicap", "group_members", "update", MEMBER, MEMBER_KEY, "reply=none" },
		// the caller's friends to invite (named as the friend lists show them, else by phone number),
		// and an invitation by phone number: a member at once, linked to the user of that number if any
		{ "/group/member/friends", "friends", "list", "mine=user_id", "expand=friend_id", "hide=status",
				"alias=remark|nick|name|phone_number:name,phone_number:cell_phone_number,avatar:user_avatar" },
		{ "/group/member/add2", "group_members", "create", "user=inviter_id", "unique=group_id,phone_number",
				"set=role:1,is_manager:0,status:0,user_id:0,self_info:",
				"copy=users.phone_number=phone_number:user_id<id,name<nick,status<'1'", "reply=none" },
		// the caller's integral in a group: the total of their records there (group_integrals:
		// group_id, user_id, member_id, integral, content)
		{ "/group/integral/get", "group_members", "get", "id=group_id", "key=group_id", "mine=user_id",
				"sum=integral<group_integrals.member_id.integral", "reply=top" },
		{ "/group/integral/getlist", "group_integrals", "list", "filter=group_id", "mine=user_id",
				"alias=create_at:add_time" },
		// albums: the photo count and the newest photo as the cover come from the photos
		{ "/group/album/getlist", "group_albums", "list", "filter=tid", "page=size:cursor",
				"count=number<group_photos.taid", "last=curl<group_photos.taid.url" },
		{ "/group/album/create", "group_albums", "create" },
		// the ids the app does not set (tid, tmid) come as 0 and stay
		{ "/group/album/update", "group_albums", "update", "id=taid", "same=0:tid,tmid" },
		{ "/group/album/delete", "group_albums", "delete", "id=taid" },
		// photos: "data" holds the uploaded files (key in path), one photo each
		{ "/group/album/photos", "group_photos", "list", "filter=aid:taid", "page=size:cursor", "alias=create_at:create" },
		{ "/group/album/adds", "group_photos", "create", "each=data", "file=url<path", "trend=5:2:taid>group_albums.tid", "reply=items",
				"alias=create_at:create" },
		{ "/group/album/removes", "group_photos", "delete", "id=pids" },
		// notices: members may publish and delete; the publisher may edit; applicants with remarks
		{ "/group/message/getlist", "group_messages", "list", "filter=group_id", "alias=create_at:date",
				"flag=add_priv,del_priv<group_members.group_id@group_id" },
		{ "/group/message/add", "group_messages", "create", "caller=user_name:nick", "notice=2:0:group_id", "push",
				"trend=5:3:group_id" },
		{ "/group/message/update", "group_messages", "update", "id=mid" },
		{ "/group/message/delete", "group_messages", "delete", "id=mid" },
		{ "/group/message/get", "group_messages", "get", "id=mid", "reply=both", "alias=create_at:date,apply:apply_priv",
				"mark=apply_priv:2<group_message_applies.mid", "own=edit_priv", "join=members<group_message_applies.mid" },
		{ "/group/message/user_enter", "group_message_applies", "create", "rename=remarks:desc", "caller=name:nick",
				"unique=mid,user_id", "reply=top", "join=members<group_message_applies.mid@mid" },
		{ "/group/message/user_cancel", "group_message_applies", "delete", "id=mid", "key=mid", "mine=user_id",
				"reply=top", "join=members<group_message_applies.mid@mid" },
		// activities: kept with the teams' (team_actives, team_active_members) and served by the
		// same computations (TeamGameRoutes), which take a record's group_id to mean a group's
		{ "/group/active/getlist", "team_actives", "list", "filter=group_id", "expand=user_id",
				"alias=nick:user_name,avatar:user_avatar,phone_number:cell_phone_number",
				"count=join_number<team_active_members.active_id", "mark=join_status:1:0<team_active_members.active_id",
				"flag=add_priv<group_members.group_id@group_id" },
		{ "/group/active/add", "team_actives", "create", "set=status:0", "notice=2:2:group_id", "reply=none" },
		{ "/group/active/get", "team_actives", "get", "id=active_id", "calc=activeGet", "expand=user_id",
				"alias=nick:user_name,avatar:user_avatar,phone_number:cell_phone_number",
				"count=join_number<team_active_members.active_id", "mark=join_status:1:0<team_active_members.active_id",
				"join=members<team_active_members.active_id", "reply=both" },
		{ "/group/active/update", "team_actives", "update", "id=active_id", "reply=none" },
		{ "/group/active/delete", "team_actives", "delete", "id=active_id", "reply=none" },
		{ "/group/active/user_enter", "users", "me", "calc=activeEnter", "reply=top" },
		{ "/group/active/user_cancel", "users", "me", "calc=activeQuit", "reply=top" },
		{ "/group/active/users", "users", "me", "calc=activeUsers", "reply=top" },
		{ "/group/active/waitjoins", "users", "me", "calc=activeWaiting", "reply=top" },
		{ "/group/active/batch_enter", "users", "me", "calc=activeBatchEnter", "reply=none" },
		{ "/group/active/batch_cancel", "users", "me", "calc=activeBatchCancel", "reply=none" },
		// games: kept and computed as the teams' are (TeamGameRoutes), a game's group_id naming its group
		{ "/group/match/add", "matches", "create", "rename=name:match_name", "set=status:0",
				"copy=courses.id=course_id:course_name<name,club_id<club_id;"
						+ "clubs.id=club_id:club_name<name,course_address<address,contact_tel<contact_tel",
				"notice=2:1:group_id", "reply=none" },
		{ "/group/match/update", "matches", "update", "id=match_id", "calc=matchRename", "reply=none" },
		{ "/group/match/getlist", "matches", "list", "filter=group_id", "calc=matchList", "reply=top" },
		{ "/group/match/get", "matches", "get", "id=match_id", "calc=matchGet", "reply=top" },
		{ "/group/match/delete", "matches", "delete", "id=match_id", "reply=none" },
		{ "/group/match/start", "matches", "update", "id=match_id", "set=status:1", "reply=none" },
		{ "/group/match/cancel", "matches", "update", "id=match_id", "set=status:3", "reply=none" },
		{ "/group/match/close", "matches", "update", "id=match_id", "set=status:2", "calc=matchClose",
				TeamGameRoutes.PLAYED, "reply=none" },
		{ "/group/match/user_enter", "users", "me", "calc=matchEnter", "reply=top" },
		{ "/group/match/user_cancel", "users", "me", "calc=matchQuit", "reply=top" },
		{ "/group/match/guest_enter", "match_members", "create", "user=invite_user_id", "set=is_guest:1,user_id:0",
				"calc=matchCounts", "reply=top" },
		{ "/group/match/guest_cancel", "match_members", "delete", "id=member_id", "calc=matchCounts", "reply=top" },
		{ "/group/match/guests", "match_members", "list", "asc", "filter=match_id", "where=is_guest:1",
				"calc=guestList", "reply=top" },
		{ "/group/match/users", "match_members", "list", "asc", "filter=match_id", "where=is_guest:",
				"calc=userList", "reply=top" },
		{ "/group/match/members", "match_members", "list", "asc", "filter=match_id" },
		{ "/group/match/joins", "users", "me", "calc=matchWaiting", "reply=top" },
		{ "/group/match/joins_enter", "users", "me", "calc=matchBatchEnter", "reply=none" },
		{ "/group/match/joins_cancel", "users", "me", "calc=matchBatchCancel", "reply=none" },
		// the caller's friends to invite as guests, named as those to invite into the group
		{ "/group/match/book_joins", "friends", "list", "mine=user_id", "expand=friend_id", "hide=status",
				"alias=remark|nick|name|phone_number:name,phone_number:cell_phone_number" },
		{ "/group/match/grouplist", "users", "me", "calc=groups", "reply=top" },
		{ "/group/match/divide_members", "users", "me", "calc=groupChoices", "reply=top" },
		{ "/group/match/update_members", "users", "me", "calc=groupSet", "reply=none" },
		{ "/group/match/group_join", "users", "me", "calc=groupJoin", "reply=top" },
		{ "/group/match/group_quit", "users", "me", "calc=groupQuit", "reply=top" },
		{ "/group/match/holes", "match_holes", "list", "asc" },
		{ "/group/match/group_live", "users", "me", "calc=groupLive", "reply=top" },
		{ "/group/match/update_scores", "users", "me", "calc=strokes", "reply=none" },
		{ "/group/match/live", "users", "me", "calc=live", "reply=top" },
		{ "/group/match/mylive", "users", "me", "calc=myCard", "reply=top" },
		// group score reports: kept with the teams' (team_reports, team_report_members)
		{ "/group/report/getlist", "team_reports", "list", "filter=group_id" },
		{ "/group/report/newcreate", "users", "me", "calc=reportSave", "reply=none" },
		{ "/group/report/newupdate", "users", "me", "calc=reportSave", "reply=none" },
		{ "/group/report/delete", "team_reports", "delete", "id=trid", "calc=reportDrop", "reply=none" },
		{ "/group/report/detail", "team_report_members", "list", "asc", "filter=report_id", "calc=reportRanks",
				"alias=member_id:group_member_id" },
		{ "/group/report/prize", "team_report_members", "update", "id=trid", "calc=reportPrize", "reply=none" },
		{ "/group/report/prizeusers", "users", "me", "calc=reportPrizeChoices", "reply=top" },
		{ "/group/report/prizeupdate", "users", "me", "calc=reportPrizeSave", "reply=none" },
		{ "/group/report/mylist", "users", "me", "calc=myReports", "reply=top" },
	};

	private static String[] concat(String[] a, String[] b) {
		String[] out = new String[a.length + b.length];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	private QunRoutes() {
	}
}
