/*
 * Supplies a Set of NgAdGuard from AppModule.emptyNgAdGuardSet, which takes no arguments, so this
 * factory needs no providers. Each get() calls the module again, and a null set makes
 * checkNotNullFromProvides throw.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import works.jubilee.timetree.repository.ad.NgAdGuard;

public final class NgAdGuardSetFactory implements Factory<Set<NgAdGuard>> {
  private final AppModule module;

  public NgAdGuardSetFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Set<NgAdGuard> get() {
    return emptyNgAdGuardSet(module);
  }

  public static NgAdGuardSetFactory create(AppModule module) {
    return new NgAdGuardSetFactory(module);
  }

  public static Set<NgAdGuard> emptyNgAdGuardSet(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.emptyNgAdGuardSet());
  }
}
