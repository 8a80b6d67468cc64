/*
 * Supplies an UpdateManager from UpdateManagerModule.provideUpdateManagerComponent, which takes no
 * inputs. get() delegates through provideInstance to the proxy method, which rejects null. The
 * factory keeps only the module, so every get() calls the module method again.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.utils.UpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateManagerModule_ProvideUpdateManagerComponentFactory implements Factory<UpdateManager> {
    private final UpdateManagerModule module;

    public UpdateManagerModule_ProvideUpdateManagerComponentFactory(UpdateManagerModule module) {
        this.module = module;
    }

    @Override
    public UpdateManager get() {
        return provideInstance(module);
    }
    public static UpdateManager provideInstance(UpdateManagerModule module) {
        return proxyProvideUpdateManagerComponent(module);
    }
    public static UpdateManagerModule_ProvideUpdateManagerComponentFactory create(UpdateManagerModule module) {
        // create() just wraps the module; the module is not called until get().
        return new UpdateManagerModule_ProvideUpdateManagerComponentFactory(module);
    }
    public static UpdateManager proxyProvideUpdateManagerComponent(UpdateManagerModule instance) {
        return Preconditions.checkNotNull(instance.provideUpdateManagerComponent(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
