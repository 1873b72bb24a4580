package works.jubilee.timetree.tortanor.ui.latestevents;

/**
 * Component that the latest list activity casts its component to when it injects itself.
 */
public interface PublicEventLatestListComponent{


	// ------------------------------
	// Injection
	// ------------------------------
	/**
	 * Injects the dependencies of the given {@link PublicEventLatestListActivity}.
	 */
	void injectPublicEventLatestListActivity(PublicEventLatestListActivity object);


}
