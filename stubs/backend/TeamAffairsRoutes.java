package backend;

/** Paths of team albums, finance, sponsors, rounds of zhuang and notices. */
final class TeamAffairsRoutes {

	static final String[][] ROUTES = {
		// the cloud file store the photos go to (Qiniu)
		{ "/qiniu/upload", "files", "upload" },
		// albums: the photo count and the newest photo as the cover come from the photos
		{ "/team/album/index", "team_albums", "list", "filter=tid", "page=size:cursor",
				"count=number<team_photos.taid", "last=curl<team_photos.taid.url" },
		{ "/team/album/create", "team_albums", "create" },
		{ "/team/album/update", "team_albums", "update", "id=taid" },
		{ "/team/album/delete", "team_albums", "delete", "id=taid" },
		// photos: "data" holds the uploaded files (key in path), one photo each
		{ "/team/album/photos", "team_photos", "list", "filter=aid:taid", "page=size:cursor", "alias=create_at:create" },
		{ "/team/album/photosadd", "team_photos", "create", "each=data", "file=url<path", "trend=1:2:taid>team_albums.tid", "reply=items",
				"alias=create_at:create" },
		{ "/team/album/photosdelete", "team_photos", "delete", "id=pids" },
		// finance: each record carries the team's balance after it, and the name of the member who kept it
		{ "/team/finance/index", "team_finance", "list", "filter=tid", "alias=date:consume_at,desc:description" },
		{ "/team/finance/get", "team_finance", "get", "id=fid", "alias=date:consume_at,desc:description" },
		{ "/team/finance/add", "team_finance", "create", "copy=team_members.id=tmid:team_admin_name<name",
				"running=balance:money:tid:type=1" },
		{ "/team/finance/update", "team_finance", "update", "id=fid", "running=balance:money:tid:type=1", "now=update_at",
				"alias=date:consume_at,desc:description" },
		{ "/team/finance/delete", "team_finance", "delete", "id=fid", "running=balance:money:tid:type=1" },
		// sponsors
		{ "/team/sponsorship/index", "team_sponsors", "list", "filter=team_id:tid",
				"alias=desc:description,date:event_date" },
		{ "/team/sponsorship/get", "team_sponsors", "get", "id=sponsorship_id", "alias=desc:description,date:event_date" },
		{ "/team/sponsorship/add", "team_sponsors", "create", "copy=team_members.id=tmid:team_admin_name<name" },
		{ "/team/sponsorship/update", "team_sponsors", "update", "id=spid" },
		{ "/team/sponsorship/delete", "team_sponsors", "delete", "id=spid", "reply=top" },
		// rounds of zhuang: every member of the team with their latest turn; the turns of one member
		{ "/team/round/index", "team_members", "list", "asc", "filter=tid:team_id", "alias=id:tmid,user_id:uid",
				"last=date<team_rounds.tmid.date,des<team_rounds.tmid.desc" },
		{ "/team/round/details", "team_rounds", "list", "filter=tid,tmid", "alias=desc:des" },
		{ "/team/round/add", "team_rounds", "create" },
		{ "/team/round/update", "team_rounds", "update", "id=mid" },
		{ "/team/round/delete", "team_rounds", "delete", "id=mid" },
		// notices: members may publish and delete; the publisher may edit; applicants with remarks. The
		// names shown are the members' names in the team
		{ "/team/message/index", "team_messages", "list", "filter=team_id:tid", "alias=create_at:date",
				"flag=add_priv,del_priv<team_members.team_id@team_id" },
		{ "/team/message/post", "team_messages", "create", "copy=team_members.user_id=me:user_name<name",
				"notice=1:0:tid", "push", "trend=1:3:tid" },
		{ "/team/message/modify", "team_messages", "update", "id=mid" },
		{ "/team/message/delete", "team_messages", "delete", "id=mid" },
		{ "/team/message/get", "team_messages", "get", "id=mid", "reply=both", "alias=create_at:date,apply:apply_priv",
				"mark=apply_priv:2<team_message_applies.mid", "own=edit_priv", "join=members<team_message_applies.mid" },
		{ "/team/message/apply", "team_message_applies", "create", "rename=remarks:desc", "copy=team_members.user_id=me:name<name",
				"unique=mid,user_id", "reply=top", "join=members<team_message_applies.mid@mid" },
		{ "/team/message/applycancel", "team_message_applies", "delete", "id=mid", "key=mid", "mine=user_id",
				"reply=top", "join=members<team_message_applies.mid@mid" },
	};

	private TeamAffairsRoutes() {
	}
}
