// Stand-in for OneAdapter's item and emptiness modules (com.github.idanatz:OneAdapter, not served
// here): a module declares its layout (config), its bind/unbind steps and its event hooks; the
// model class it handles is the type argument of its ItemModule superclass.
package com.idanatz.oneadapter.external.modules

import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.event_hooks.EventHook
import com.idanatz.oneadapter.external.interfaces.Diffable
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder
import java.lang.reflect.ParameterizedType

abstract class ItemModule<M : Diffable> {

    private val moduleConfig = ItemModuleConfigDsl()
    private var binder: ((M, ViewBinder, Metadata) -> Unit)? = null
    private var unbinder: ((M, ViewBinder, Metadata) -> Unit)? = null

    val eventHooks: MutableList<EventHook<M>> = mutableListOf()

    fun config(block: ItemModuleConfigDsl.() -> Unit) = moduleConfig.block()

    fun onBind(block: (M, ViewBinder, Metadata) -> Unit) {
        binder = block
    }

    fun onUnbind(block: (M, ViewBinder, Metadata) -> Unit) {
        unbinder = block
    }

    private val modelClass: Class<*> by lazy { modelClassOf(javaClass) }

    private tailrec fun modelClassOf(type: Class<*>?): Class<*> {
        val superType = type?.genericSuperclass ?: return Diffable::class.java
        if (superType is ParameterizedType && superType.rawType == ItemModule::class.java) {
            return when (val argument = superType.actualTypeArguments[0]) {
                is Class<*> -> argument
                is ParameterizedType -> argument.rawType as Class<*>
                else -> Diffable::class.java
            }
        }
        return modelClassOf(type.superclass)
    }

    internal val layoutResource: Int get() = moduleConfig.layoutResource

    internal val hasClickHooks: Boolean get() = eventHooks.any { it is ClickEventHook<*> }

    internal fun handles(item: Diffable): Boolean = modelClass.isInstance(item)

    @Suppress("UNCHECKED_CAST")
    internal fun bind(item: Diffable, viewBinder: ViewBinder, metadata: Metadata) {
        binder?.invoke(item as M, viewBinder, metadata)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun unbind(item: Diffable, viewBinder: ViewBinder, metadata: Metadata) {
        unbinder?.invoke(item as M, viewBinder, metadata)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun click(item: Diffable, viewBinder: ViewBinder, metadata: Metadata) {
        eventHooks.filterIsInstance<ClickEventHook<M>>().forEach { it.dispatch(item as M, viewBinder, metadata) }
    }
}

/**
 * onBind and onUnbind only store their blocks and nothing in these stubs runs them, so no
 * empty-state view is ever shown, unlike OneAdapter, which displays this module's layout while its
 * item list is empty.
 */
abstract class EmptinessModule {

    private val moduleConfig = ItemModuleConfigDsl()
    private var binder: ((ViewBinder, Metadata) -> Unit)? = null
    private var unbinder: ((ViewBinder, Metadata) -> Unit)? = null

    fun config(block: ItemModuleConfigDsl.() -> Unit) = moduleConfig.block()

    fun onBind(block: (ViewBinder, Metadata) -> Unit) {
        binder = block
    }

    fun onUnbind(block: (ViewBinder, Metadata) -> Unit) {
        unbinder = block
    }
}
