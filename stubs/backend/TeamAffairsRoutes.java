package backend;

/** Paths of team albums, finance, sponsors, rounds of zhuang and notices. */
final class TeamAffairsRoutes {

	static final String[][] ROUTES = {
	};

	private TeamAffairsRoutes() {
	}
}
