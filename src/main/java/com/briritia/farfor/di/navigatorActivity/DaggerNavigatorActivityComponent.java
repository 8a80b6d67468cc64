package com.briritia.farfor.di.navigatorActivity;

import com.briritia.farfor.di.app.AppComponent;

import dagger.internal.Preconditions;

/**
 * Component built on AppComponent. It declares no injection targets and no provisions, so it
 * holds nothing but the AppComponent it depends on.
 */
public final class DaggerNavigatorActivityComponent implements NavigatorActivityComponent {
  private DaggerNavigatorActivityComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * AppComponent has no default and causes IllegalStateException if unset. The module is
     * empty and may be left unset.
     */
    public NavigatorActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNavigatorActivityComponent(this);
    }

    public Builder navigatorActivityModule(NavigatorActivityModule navigatorActivityModule) {
      Preconditions.checkNotNull(navigatorActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
