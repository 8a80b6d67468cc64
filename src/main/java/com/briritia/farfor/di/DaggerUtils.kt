/*
 * Holds the app's Dagger components in process-wide state. buildComponents must run before
 * anything reads the two lateinit components, and it builds the app component first because the
 * navigator activity component depends on it. Menu and checkout components are made on demand from
 * the app component and cached in nullable fields until their destroy calls clear them.
 */
package com.briritia.farfor.di

import android.content.Context

import com.briritia.farfor.di.Menu.MenuComponent
import com.briritia.farfor.di.app.AppComponent
import com.briritia.farfor.di.app.AppModule
import com.briritia.farfor.di.app.DaggerAppComponent
import com.briritia.farfor.di.app.NotificationModule
import com.briritia.farfor.di.app.RepositoryModule
import com.briritia.farfor.di.app.UpdateManagerModule
import com.briritia.farfor.di.checkoutComponent.CheckoutComponent
import com.briritia.farfor.di.navigatorActivity.DaggerNavigatorActivityComponent
import com.briritia.farfor.di.navigatorActivity.NavigatorActivityComponent

object DaggerUtils {

    /**
     * Reading it before buildComponents throws; Kotlin already gives this property a JVM getter
     * named getAppComponent, so the function below needs a different JVM name.
     */
    lateinit var appComponent: AppComponent

    /**
     * The same component, for the Kotlin callers that read it through a getter call.
     */
    @JvmName("appComponentOf")
    fun getAppComponent(): AppComponent = appComponent

    lateinit var navigatorActivityComponent: NavigatorActivityComponent

    var menuComponent: MenuComponent? = null

    var checkoutComponent: CheckoutComponent? = null

    /**
     * Each call makes a fresh component and replaces the cached one, so scoped objects from an
     * earlier instance are not reused.
     */
    fun initMenuComponent(): MenuComponent {
        return appComponent.provideMenuComponent().also { menuComponent = it }
    }

    fun initCheckoutComponent(): CheckoutComponent {
        return appComponent.provideCheckoutComponent().also { checkoutComponent = it }
    }

    fun destroyMenComponent() {
        menuComponent = null
    }

    fun destroyCheckoutComponent() {
        checkoutComponent = null
    }

    @JvmStatic
    fun buildComponents(context: Context) {
        appComponent = buildAppComponent(context)
        navigatorActivityComponent = buildNavigatorActivityComponent()
    }

    private fun buildAppComponent(context: Context): AppComponent {
        // Modules that take the context are passed explicitly, since Dagger cannot construct them
        // itself.
        return DaggerAppComponent
                .builder()
                .appModule(AppModule())
                .repositoryModule(RepositoryModule(context))
                .notificationModule(NotificationModule(context))
                .updateManagerModule(UpdateManagerModule(context))
                .build()
    }

    private fun buildNavigatorActivityComponent(): NavigatorActivityComponent {
        return DaggerNavigatorActivityComponent
                .builder()
                .appComponent(appComponent)
                .build()
    }


}
