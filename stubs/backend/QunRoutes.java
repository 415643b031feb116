package backend;

/** Paths of groups (qun): members, albums, notices, activities, games and reports. */
final class QunRoutes {

	static final String[][] ROUTES = {
	};

	private QunRoutes() {
	}
}
