/*
 * Child graph of AppComponent in MenuActivityScope that injects tag adapters and tag view holders;
 * DaggerUtils creates and caches it.
 */
package com.briritia.farfor.di.Menu

import com.briritia.farfor.mvp.menuOfCategory.adapters.TagsAdapter
import com.briritia.farfor.mvp.menuOfCategory.viewHolders.TagViewHolder

import dagger.Subcomponent

@MenuActivityScope
@Subcomponent(modules = [(MenuModule::class)])
interface MenuComponent{
    fun inject(tagViewHolder: TagViewHolder)
    fun inject(tagsAdapter: TagsAdapter)
}
