package backend;

/**
 * The paths of the backend stand-in, one table per area of the app; see {@link Backend} for what
 * a row says.
 */
final class Routes {

	static final String[][][] TABLES = { AccountRoutes.ROUTES, MeRoutes.ROUTES, TeamRoutes.ROUTES,
			TeamAffairsRoutes.ROUTES, TeamGameRoutes.ROUTES, QunRoutes.ROUTES, PostRoutes.ROUTES, MessageRoutes.ROUTES,
			ServiceRoutes.ROUTES };

	private Routes() {
	}
}
