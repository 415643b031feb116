package backend;

/** Paths of the home page and the 'me' area: profile, pickers, passwords, grades, integral, feedback, blocked users. */
final class MeRoutes {

	static final String[][] ROUTES = {
	};

	private MeRoutes() {
	}
}
