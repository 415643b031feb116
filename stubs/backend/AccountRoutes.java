package backend;

/** Paths of registration, login, passwords and the country/province/city lists. */
final class AccountRoutes {

	static final String[][] ROUTES = {
		// the phone number asks for a registration code, which comes by text message
		{ "/symerel/login/invitecode", "invitations", "create", "rename=cell_phone_number:phone_number",
				"code=invitation_code", "sms=phone_number", "reply=none" },
		{ "/symerel/register/checkInvitationCode", "invitations", "get", "id=invitation_code",
				"key=invitation_code", "reply=top" },
		{ "/symerel/register/index", "users", "register", "from=invitations:invitation_code_id",
				"code=invitation_code", "points=100:invited", "reply=top" },
		// a user is known by the phone number with its area code (login, forgotten password)
		{ "/symerel/login/index", "users", "login", "reply=top" },
		// a new password is sent by text message
		{ "/symerel/password/forgot", "users", "password", "id=phone_number,area_code", "key=phone_number,area_code",
				"sms=phone_number", "reply=none" },
		{ "/symerel/password/update", "users", "password", "old=old_password", "new=new_password", "reply=none" },
		{ "/common/country", "countries", "list", "asc" },
		{ "/common/province", "provinces", "list", "asc", "filter=country_id" },
		{ "/common/city", "cities", "list", "asc", "filter=province_id:povince_id",
				"alias=country:country_id,povince_id:province_id" },
	};

	private AccountRoutes() {
	}
}
