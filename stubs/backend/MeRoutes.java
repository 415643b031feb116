package backend;

/** Paths of the home page and the 'me' area: profile, pickers, passwords, grades, integral, feedback, blocked users. */
final class MeRoutes {

	static final String[][] ROUTES = {
		// the home ads and the finder's entries (stubs/backend/seed/me.json)
		{ "/symerel/advertise/home", "advertises", "list", "asc" },
		{ "/base/finder/index", "finders", "list", "asc" },
		// my profile: the integral is the total of my integral records, the grade the highest one it
		// reaches, and the names of places, industry, interests and grade come from the reference data
		{ "/symerel/user/profile", "users", "me", "sum=integral<integrals.user_id.integral",
				"rank=grade<grades.grade.integral@integral",
				"label=place<countries.country_id+provinces.province_id+cities.city_id,business_str<businesses.business,"
						+ "interest_str<interests.interest,grade_title<grades.grade",
				"reply=top" },
		{ "/symerel/user/updateProfile", "users", "me", "update", "date=birthday", "need=nick:昵称不能为空", "reply=none" },
		{ "/symerel/user/email", "users", "me", "update", "reply=none" },
		// the picture comes as the multipart part "file"
		{ "/symerel/user/avatar", "users", "me", "update", "rename=file:avatar", "reply=top" },
		{ "/symerel/integral/index", "integrals", "list", "filter=user_id" },
		{ "/symerel/feedback", "feedbacks", "create", "reply=none" },
		// the pickers
		{ "/common/grade", "grades", "list", "asc" },
		{ "/common/business", "businesses", "list", "asc" },
		{ "/common/interest", "interests", "list", "asc" },
		{ "/base/club/getlist", "clubs", "list", "asc", "filter=country_id,province_id,city_id", "any=0" },
		{ "/base/course/getlist", "courses", "list", "asc", "filter=club_id" },
		{ "/base/club/getnears", "clubs", "list", "asc", "near=distance:latitude,longitude" },
		// my clubs: those of my score cards
		{ "/base/club/getusers", "clubs", "list", "asc", "via=reports.club_id" },
		// blocked users (uid is the caller, stored as user_id)
		{ "/symerel/user/blockuser", "blocks", "create", "unique=user_id,bid", "reply=none" },
		{ "/symerel/user/unblockuser", "blocks", "delete", "id=bid", "key=bid", "mine=user_id", "reply=none" },
		{ "/symerel/user/getblocklist", "blocks", "list", "mine=user_id", "expand=bid" },
		{ "/symerel/user2/get", "users", "get", "id=user_id", "mark=is_friend:1:0<friends.friend_id",
				"me=remark<friends.friend_id.remark", "count=group_number<group_members.user_id" },
		{ "/symerel/user2/get_status", "users", "get", "id=user_id", "mark=is_block:1:0<blocks.bid,is_friend:1:0<friends.friend_id",
				"me=remark<friends.friend_id.remark", "reply=top" },
	};

	private MeRoutes() {
	}
}
