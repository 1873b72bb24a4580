package works.jubilee.timetree.tortanor.ui.edit;

/**
 * Component that the edit activity casts its component to when it injects itself.
 */
public interface PublicEventEditComponent{


	// ------------------------------
	// Injection
	// ------------------------------
	/**
	 * Injects the dependencies of the given {@link PublicEventEditActivity}.
	 */
	void injectPublicEventEditActivity(PublicEventEditActivity object);


}
