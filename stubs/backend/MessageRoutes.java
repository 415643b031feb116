package backend;

/**
 * Paths of appointments, chat and the address book.
 *
 * Appointments are kept in "appointments"; an application to one in "appointment_users" (status
 * 0 waiting, 1 passed, 2 rejected), and who takes part in one (its publisher, and each applicant
 * once passed) in "appointment_members". The publisher's ball messages are the applications to
 * their appointments. Chat messages are kept in "chat" and handed to each user they are meant
 * for once, by the kind of chat (rq): 0 a user, 1 a group (qun), 2 a team, 3 an appointment; never
 * to a user who blocked their writer.
 */
final class MessageRoutes {

	/** The names of an appointment's country, province and city. */
	private static final String AREA = "countries.country_id+provinces.province_id+cities.city_id";
	private static final String LIST = "label=place<" + AREA;

	static final String[][] ROUTES = {
		{ "/symerel/appointment/create", "appointments", "create", "set=status:0", "date=event_date,expiration_date",
				"also=appointment_members:activity_id<id,user_id<me", "alias=id:activity_id,status:activity_status" },
		{ "/symerel/appointment/update", "appointments", "update", "id=activity_id", "mine=user_id",
				"date=event_date,expiration_date", "reply=none" },
		{ "/symerel/appointment/destroy", "appointments", "delete", "id=activity_id", "mine=user_id", "reply=none" },
		{ "/symerel/appointment/cancel", "appointments", "update", "id=activity_id", "mine=user_id", "set=status:1",
				"reply=none" },
		{ "/symerel/appointment/finish", "appointments", "update", "id=activity_id", "mine=user_id", "set=status:2",
				"reply=none" },
		// the square: every appointment, of an area (0: any)
		{ "/symerel/appointment/index", "appointments", "list", "filter=country_id,province_id,city_id", "any=0",
				"expand=user_id", "alias=avatar:user_avatar", LIST },
		// mine, and those I take part in
		{ "/symerel/appointment/manager", "appointments", "list", "mine=user_id", "expand=user_id",
				"alias=avatar:user_avatar", LIST },
		{ "/symerel/appointment/users", "appointments", "list", "via=appointment_members.activity_id",
				"expand=user_id", "alias=avatar:user_avatar", LIST },
		{ "/symerel/appointment/get", "appointments", "get", "id=activity_id", "expand=user_id",
				"alias=nick:user_nick,avatar:user_avatar,phone_number:user_phone_number",
				"count=apply_number<appointment_users.activity_id,accept_number<appointment_members.activity_id",
				"me=application_id<appointment_users.activity_id.id,application_status<appointment_users.activity_id.status,application_creat_at<appointment_users.activity_id.create_at",
				"label=location<" + AREA },
		// applying, and the publisher's answer
		{ "/symerel/appointment/register", "appointment_users", "create", "unique=activity_id,user_id",
				"set=status:0,type:2", "reply=top", "alias=id:application_id,status:application_status" },
		// the detail screen may hold no application id yet: the caller's application to the appointment
		{ "/symerel/appointment/recall", "appointment_users", "delete", "id=activity_id", "key=activity_id",
				"mine=user_id", "reply=none" },
		{ "/symerel/appointment/applylist", "appointment_users", "list", "filter=acid:activity_id", "asc",
				"expand=user_id", "alias=user_id:uid,nick:name,create_at:date" },
		{ "/symerel/appointment/pass", "appointment_users", "update", "id=application_id", "set=status:1",
				"also=appointment_members:activity_id<activity_id,user_id<user_id", "reply=none" },
		{ "/symerel/appointment/reject", "appointment_users", "update", "id=application_id", "set=status:2",
				"reply=none" },
		{ "/symerel/appointment/acceptlist", "appointment_members", "list", "filter=activity_id", "asc",
				"expand=user_id", "alias=nick:user_nick,avatar:user_avatar" },
		// ball messages: the applications to my appointments
		{ "/symerel/appointment/messages", "appointment_users", "list", "via=appointments.id@activity_id",
				"expand=user_id", "alias=nick:user_nick,avatar:user_avatar" },
		// chat: the message is posted as JSON in "data"; the sender's name and avatar are the server's
		{ "/symerel/IM/send", "chat", "create", "json=data", "set=isreaded:false",
				"caller=from_name:nick,from_avatar:avatar", "reply=none" },
		// the title and logo of a team, for its chat
		{ "/team/index/get_logo", "teams", "get", "id=team_id", "reply=top" },
		// address book: my teams (collection teams; I am in team_members)
		{ "/symerel/book/getlist", "teams", "list", "via=team_members.team_id", "reply=teams",
				"label=place<provinces.province_id+cities.city_id", "count=people_number<team_members.team_id" },
		{ "/symerel/IM/get", "chat", "list", "asc",
				"inbox=to,rq,0=me,1=group_members.group_id,2=team_members.team_id,3=appointment_members.activity_id",
				"unless=blocks.bid@user_id", "group=rp:rq" },
	};

	private MessageRoutes() {
	}
}
