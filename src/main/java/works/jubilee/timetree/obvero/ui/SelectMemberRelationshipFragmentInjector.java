/*
 * Declares the method a component calls to inject a SelectMemberRelationshipFragment.
 */
package works.jubilee.timetree.obvero.ui;

public interface SelectMemberRelationshipFragmentInjector {
    void injectSelectMemberRelationshipFragment(SelectMemberRelationshipFragment fragment);
}
