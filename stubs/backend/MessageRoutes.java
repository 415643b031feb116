package backend;

/** Paths of appointments, chat and the address book. */
final class MessageRoutes {

	static final String[][] ROUTES = {
	};

	private MessageRoutes() {
	}
}
