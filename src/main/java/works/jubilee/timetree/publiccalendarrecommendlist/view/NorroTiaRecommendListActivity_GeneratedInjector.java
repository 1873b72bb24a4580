package works.jubilee.timetree.publiccalendarrecommendlist.view;

/**
 * The Hilt component implements this. NorroTiaRecommendListActivityBase casts
 * generatedComponent() to it.
 */
public interface NorroTiaRecommendListActivity_GeneratedInjector {
  void injectNorroTiaRecommendListActivity(NorroTiaRecommendListActivity activity);
}
