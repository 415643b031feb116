package backend;

/** Paths of teams, their members and invitations. */
final class TeamRoutes {

	/** What a team list gives for each team: its place, its number of members and the caller's membership. */
	private static final String[] TEAM_VIEW = { "label=place<provinces.province_id+cities.city_id",
			"count=people_number<team_members.team_id",
			"me=team_member_id<team_members.team_id.id|0,authority<team_members.team_id.authority" };

	static final String[][] ROUTES = {
		// a new team; its creator is its first member, a manager with every right (seed: adminmenus)
		{ "/team/index/Register", "teams", "create", "user=leader_user_id",
				"rename=intro:team_intro,leader_name:leader_user_name,countryid:country_id,provinceid:province_id,cityid:city_id",
				"also=team_members:team_id<id,user_id<me,name<leader_user_name,duty<duty,is_manager<'1',"
						+ "authority<'1,2,3,4,5,6,7',enqueue_time<create_at" },
		// a place not chosen again comes as 0 and stays
		{ "/team/index/update", "teams", "update", "id=tid",
				"rename=intro:team_intro,leader_name:leader_user_name,countryid:country_id,provinceid:province_id,cityid:city_id",
				"same=0:country_id,province_id,city_id", "reply=none" },
		// the logo comes as the multipart part "file"
		{ "/team/index/avatar", "teams", "update", "id=tid", "rename=file:logo", "alias=logo:avatar", "reply=top" },
		// the user's teams, hot and nearby teams (all teams: they carry no position), a search by name
		concat(new String[] { "/team/index/my", "teams", "list", "via=team_members.team_id" }, TEAM_VIEW),
		concat(new String[] { "/team/index/hotteam", "teams", "list" }, TEAM_VIEW),
		concat(new String[] { "/team/index/getnears", "teams", "list" }, TEAM_VIEW),
		concat(new String[] { "/team/index/search", "teams", "list", "like=keywords:title" }, TEAM_VIEW),
		// the team's background: the newest one set for it (see /symerel/user/spaceBackground)
		{ "/symerel/user/getspaceBackground", "teams", "get", "id=tid",
				"last=background<space_backgrounds.tid.background", "reply=top" },
		// the handicap rules
		{ "/team/index/get_rule", "teams", "get", "id=team_id", "reply=top" },
		{ "/team/index/set_rule", "teams", "update", "id=team_id", "reply=none" },
		// members: is_manager is 1 for the team's admins, user_id 0 for those not registered
		{ "/team/member/index", "team_members", "list", "asc", "filter=team_id", "expand=user_id",
				"alias=avatar:user_avatar,nick:user_nick" },
		// a member by the member's id (MyTeamProvider), or by the team's and the user's (TeamApi)
		{ "/team/member/info", "team_members", "get", "expand=user_id", "alias=avatar:user_avatar,nick:user_nick" },
		{ "/team/member/getuser", "team_members", "get", "id=team_id,user_id", "key=team_id,user_id", "expand=user_id",
				"alias=avatar:user_avatar,nick:user_nick" },
		{ "/team/member/needUpdate", "team_members", "get" },
		{ "/team/member/update", "team_members", "update", "id=tmid", "reply=none" },
		{ "/team/member/destroy", "team_members", "delete", "id=tmid", "reply=none" },
		// one person invited by phone number: a member, linked to the user of that number if any
		{ "/team/member/invite", "team_members", "create", "user=inviter_id", "unique=team_id,phone_number",
				"set=is_manager:0,user_id:0", "copy=users.phone_number=phone_number:user_id<id",
				"dup=enqueue_time<create_at", "reply=none" },
		// the caller's friends (collection friends: user_id, friend_id, status 1), to invite into a team,
		// named as the friend lists show them (remark, nick, name), else by phone number
		{ "/team/member/friends", "friends", "list", "mine=user_id", "where=status:1", "hide=status",
				"expand=friend_id", "alias=remark|nick|name|phone_number:name,phone_number:cell_phone_number" },
		// admins and their rights (menu ids, comma separated)
		{ "/team/member/adminmenulist", "adminmenus", "list", "asc" },
		{ "/team/member/adminlist", "team_members", "list", "asc", "filter=tid:team_id", "where=is_manager:1",
				"alias=id:teamMemberId,user_id:userId" },
		{ "/team/member/updateadmin", "team_members", "update", "id=tmid", "rename=menu_ids:authority",
				"set=is_manager:1", "reply=none" },
		{ "/team/member/destroyadmin", "team_members", "update", "id=tmid", "rename=menu_ids:authority",
				"set=is_manager:0", "reply=none" },
		// applications to join: 0 waiting, 1 passed (the applicant becomes a member), 2 refused
		{ "/team/join/add", "team_joins", "create", "set=status:0",
				"caller=user_avatar:avatar,gender:gender,place:place,cell_phone_number:phone_number",
				"notice=1:3:team_id", "reply=none" },
		{ "/team/join/getlist", "team_joins", "list", "filter=team_id", "alias=create_at:add_time" },
		{ "/team/join/pass", "team_joins", "update", "id=join_id", "set=status:1",
				"also=team_members:team_id<team_id,user_id<user_id,name<name,handicap<handicap,"
						+ "phone_number<cell_phone_number,is_manager<'0',enqueue_time<create_at",
				"reply=none" },
		{ "/team/join/refuse", "team_joins", "update", "id=join_id", "set=status:2", "reply=none" },
	};

	private static String[] concat(String[] a, String[] b) {
		String[] out = new String[a.length + b.length];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	private TeamRoutes() {
	}
}
