package backend;

/** Paths of teams, their members and invitations. */
final class TeamRoutes {

	static final String[][] ROUTES = {
	};

	private TeamRoutes() {
	}
}
