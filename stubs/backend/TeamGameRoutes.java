package backend;

/** Paths of team activities, games and score reports. */
final class TeamGameRoutes {

	static final String[][] ROUTES = {
	};

	private TeamGameRoutes() {
	}
}
