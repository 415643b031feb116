package backend;

/** Paths of personal scores, public lists, the browser's pages, background services, push and sharing. */
final class ServiceRoutes {

	static final String[][] ROUTES = {
	};

	private ServiceRoutes() {
	}
}
