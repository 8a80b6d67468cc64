/*
 * Supplies a DBSingletone from UpdateManagerModule.provideDBHelper, which takes no inputs. get()
 * goes through provideInstance to the proxy method. Only the module is stored, so each get() calls
 * provideDBHelper again.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.DB.DBSingletone;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateManagerModule_ProvideDBHelperFactory implements Factory<DBSingletone> {
    private final UpdateManagerModule module;

    public UpdateManagerModule_ProvideDBHelperFactory(UpdateManagerModule module) {
        this.module = module;
    }

    @Override
    public DBSingletone get() {
        return provideInstance(module);
    }
    public static DBSingletone provideInstance(UpdateManagerModule module) {
        return proxyProvideDBHelper(module);
    }
    public static UpdateManagerModule_ProvideDBHelperFactory create(UpdateManagerModule module) {
        return new UpdateManagerModule_ProvideDBHelperFactory(module);
    }

    public static DBSingletone proxyProvideDBHelper(UpdateManagerModule instance) {
        // A null return from provideDBHelper raises a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideDBHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
