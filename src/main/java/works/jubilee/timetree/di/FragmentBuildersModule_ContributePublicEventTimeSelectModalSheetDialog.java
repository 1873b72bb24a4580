/*
 * Declares the AndroidInjector subcomponent for the PublicEventTimeSelectModalSheetDialog type.
 * The abstract Builder extends AndroidInjector.Builder, so the dialog instance is bound first and
 * the injector is built from it.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.publiceventcreate.PublicEventTimeSelectModalSheetDialog;

public abstract class FragmentBuildersModule_ContributePublicEventTimeSelectModalSheetDialog {
    public interface PublicEventTimeSelectModalSheetDialogSubcomponent extends AndroidInjector<PublicEventTimeSelectModalSheetDialog> {
        abstract class Builder extends AndroidInjector.Builder<PublicEventTimeSelectModalSheetDialog> {
        }
    }
}
