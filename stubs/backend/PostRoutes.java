package backend;

/** Paths of posts, the friend circle and friends. */
final class PostRoutes {

	static final String[][] ROUTES = {
	};

	private PostRoutes() {
	}
}
