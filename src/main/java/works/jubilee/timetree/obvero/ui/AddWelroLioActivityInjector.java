/*
 * Declares the method through which a component fills an AddWelroLioActivity's fields.
 */
package works.jubilee.timetree.obvero.ui;

public interface AddWelroLioActivityInjector {
    void injectAddWelroLioActivity(AddWelroLioActivity activity);
}
