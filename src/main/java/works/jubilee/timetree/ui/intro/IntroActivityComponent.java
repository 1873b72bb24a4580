/*
 * Contract that the intro activity base casts its component to before injecting members.
 */
package works.jubilee.timetree.ui.intro;

public interface IntroActivityComponent {
  void injectIntroActivity(IntroActivity introActivity);
}
