/*
 * Builds registration functions for a service locator. Each public member returns a
 * (ServiceLocator) -> Unit that, once applied to a locator, binds objects under a TypeQualifier
 * built from a class. The six functions each bind one object with no scope (null) and Kind.SINGLE.
 * useCasesFactoriesDeclaration instead creates eleven named scopes and binds one use-case factory
 * in each under Kind.FACTORY. That factory's builder takes its repositories and helpers from the
 * same scope, so those types must be resolvable there when the factory is built; this code
 * declares none of them.
 */
package com.syrotec.internal.main.di

import android.content.Context
import com.syrotec.internal.core.servicelocator.Kind
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.dsl.declaration
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.ILogoutHandler
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.repository.IPoliciesRepository
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.repository.ISearchRepository
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.repository.IUsersRepository
import com.syrotec.internal.domain.usecase.factory.SyrotecUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.AuthUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.MediaUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.MessagesUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.ProfileSettingsUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.RepliesUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.SearchUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.TopicCreateUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.TopicListUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.TopicSettingsUseCaseFactory
import com.syrotec.internal.domain.usecase.factory.TopicUseCaseFactory
import com.syrotec.internal.main.analytics.AnalyticsManager
import com.syrotec.support.FirebasePushTokenProvider
import com.syrotec.support.ImageLoader
import com.syrotec.support.ProfileConfig
import com.syrotec.support.StyleConfig
import com.syrotec.support.TaskDebouncer

public fun androidContextDeclaration(context: Context): (ServiceLocator) -> Unit = declaration {
    // Binds context.applicationContext rather than the context passed in, so the binding does not
    // keep a short-lived context such as an Activity. The property is read inside the lambda, so
    // it is read when the locator invokes it.
    declare(null, TypeQualifier(Context::class), Kind.SINGLE) { context.applicationContext }
}

public fun imageLoadingDeclaration(imageLoader: ImageLoader): (ServiceLocator) -> Unit = declaration {
    // The lambda captures the caller's ImageLoader and returns that same object on every call, so
    // the locator never builds a loader itself.
    declare(null, TypeQualifier(ImageLoader::class), Kind.SINGLE) { imageLoader }
}

public fun profileDeclaration(profileConfig: ProfileConfig): (ServiceLocator) -> Unit = declaration {
    // Same capture-and-return pattern as the image loader: the ProfileConfig handed in at setup is
    // the one every lookup receives.
    declare(null, TypeQualifier(ProfileConfig::class), Kind.SINGLE) { profileConfig }
}

public fun pushTokenDeclaration(
    provider: FirebasePushTokenProvider,
): (ServiceLocator) -> Unit = declaration {
    // The key is built from FirebasePushTokenProvider::class, so a lookup has to build its
    // TypeQualifier from that same class to find this provider.
    declare(
        null,
        TypeQualifier(FirebasePushTokenProvider::class),
        Kind.SINGLE,
    ) { provider }
}

public fun styleDeclaration(styleConfig: StyleConfig): (ServiceLocator) -> Unit = declaration {
    // Binds the caller's StyleConfig as is, with the same unscoped single binding as the other
    // configs.
    declare(null, TypeQualifier(StyleConfig::class), Kind.SINGLE) { styleConfig }
}

/**
 * The only function here with no parameters, because its object is built inside the locator's
 * lambda rather than handed in.
 */
public fun utilsDeclaration(): (ServiceLocator) -> Unit = declaration {
    // TaskDebouncer() is built inside the lambda, so a new debouncer is made each time the locator
    // invokes it, not when this function is called.
    declare(null, TypeQualifier(TaskDebouncer::class), Kind.SINGLE) { TaskDebouncer() }
}

/**
 * LongMethod is suppressed because the block holds eleven scope and factory pairs. Being a val,
 * the registration function is built once and the same function object is reused for every locator
 * it is applied to.
 */
@Suppress("LongMethod")
public val useCasesFactoriesDeclaration: (ServiceLocator) -> Unit = declaration {

    // SyrotecUseCaseFactory ------------------------------------------------------------------------------------------

    val syrotecScope = createScope("scope_syrotec", null)
    // The scope is passed as the first argument, unlike the null used by the single declarations
    // above, so this factory is bound in "scope_syrotec".
    ServiceLocator.declare(
        syrotecScope,
        TypeQualifier(SyrotecUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // Each get passes emptyParametersHolder(), so no runtime arguments reach the dependencies.
        // Each result is cast with as, which throws if the scope returns null or an object of
        // another type. For example, building this factory does three lookups in "scope_syrotec":
        // IProfileRepository, IPoliciesRepository and ILogoutHandler.
        SyrotecUseCaseFactory(
            profileRepository = syrotecScope.get(
                TypeQualifier(IProfileRepository::class), emptyParametersHolder()
            ) as IProfileRepository,
            policiesRepository = syrotecScope.get(
                TypeQualifier(IPoliciesRepository::class), emptyParametersHolder()
            ) as IPoliciesRepository,
            logoutHandler = syrotecScope.get(
                TypeQualifier(ILogoutHandler::class), emptyParametersHolder()
            ) as ILogoutHandler
        )
    }

    // AuthUseCaseFactory --------------------------------------------------------------------------------------------

    val authScope = createScope("scope_auth", null)
    // Kind.FACTORY here differs from the Kind.SINGLE used by the functions above. Like every
    // factory below, it is declared in the scope it was just given, under a scope name that
    // differs from every other one in this block.
    ServiceLocator.declare(
        authScope,
        TypeQualifier(AuthUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // AnalyticsManager is looked up by its class rather than an interface, so this scope must
        // bind it under TypeQualifier(AnalyticsManager::class).
        AuthUseCaseFactory(
            profileRepository = authScope.get(
                TypeQualifier(IProfileRepository::class), emptyParametersHolder()
            ) as IProfileRepository,
            policiesRepository = authScope.get(
                TypeQualifier(IPoliciesRepository::class), emptyParametersHolder()
            ) as IPoliciesRepository,
            analyticsManager = authScope.get(
                TypeQualifier(AnalyticsManager::class), emptyParametersHolder()
            ) as AnalyticsManager
        )
    }

    //  SearchUseCaseFactory -----------------------------------------------------------------------------------------

    val searchScope = createScope("scope_search", null)
    ServiceLocator.declare(
        searchScope,
        TypeQualifier(SearchUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // The smallest builder here: one ISearchRepository lookup in "scope_search", cast to that
        // interface.
        SearchUseCaseFactory(
            searchRepository = searchScope.get(
                TypeQualifier(ISearchRepository::class), emptyParametersHolder()
            ) as ISearchRepository
        )
    }

    // ProfileSettingsUseCaseFactory ---------------------------------------------------------------------------------

    val profileSettingsScope = createScope("scope_profile_settings", null)
    ServiceLocator.declare(
        profileSettingsScope,
        TypeQualifier(ProfileSettingsUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // ITopicsRepository is resolved from the scope it is requested in, and six scopes here
        // request it. Whether they receive the same instance depends on how each scope binds it.
        ProfileSettingsUseCaseFactory(
            profileRepository = profileSettingsScope.get(
                TypeQualifier(IProfileRepository::class), emptyParametersHolder()
            ) as IProfileRepository,
            topicsRepository = profileSettingsScope.get(
                TypeQualifier(ITopicsRepository::class), emptyParametersHolder()
            ) as ITopicsRepository
        )
    }

    // TopicListUseCaseFactory ---------------------------------------------------------------------------------------

    val topicListScope = createScope("scope_topic_list", null)
    ServiceLocator.declare(
        topicListScope,
        TypeQualifier(TopicListUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // The lookup sits inside the lambda, so ITopicsRepository is resolved from
        // "scope_topic_list" each time the locator invokes it.
        TopicListUseCaseFactory(
            topicsRepository = topicListScope.get(
                TypeQualifier(ITopicsRepository::class), emptyParametersHolder()
            ) as ITopicsRepository
        )
    }

    // TopicCreateUseCaseFactory -------------------------------------------------------------------------------------

    val topicCreateScope = createScope("scope_topic_create", null)
    ServiceLocator.declare(
        topicCreateScope,
        TypeQualifier(TopicCreateUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // Has the same single dependency as the topic list factory, but resolves it from
        // "scope_topic_create", a scope of its own.
        TopicCreateUseCaseFactory(
            topicsRepository = topicCreateScope.get(
                TypeQualifier(ITopicsRepository::class), emptyParametersHolder()
            ) as ITopicsRepository
        )
    }

    // TopicUseCaseFactory -------------------------------------------------------------------------------------------

    val topicScope = createScope("scope_topic", null)
    ServiceLocator.declare(
        topicScope,
        TypeQualifier(TopicUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // Needs three repositories, so "scope_topic" must resolve ITopicsRepository,
        // IMessagesRepository and IRepliesRepository. If any one lookup fails, the whole factory
        // construction fails.
        TopicUseCaseFactory(
            topicsRepository = topicScope.get(
                TypeQualifier(ITopicsRepository::class), emptyParametersHolder()
            ) as ITopicsRepository,
            messagesRepository = topicScope.get(
                TypeQualifier(IMessagesRepository::class), emptyParametersHolder()
            ) as IMessagesRepository,
            repliesRepository = topicScope.get(
                TypeQualifier(IRepliesRepository::class), emptyParametersHolder()
            ) as IRepliesRepository
        )
    }

    // TopicSettingsUseCaseFactory -----------------------------------------------------------------------------------

    val topicSettingsScope = createScope("scope_topic_settings", null)
    ServiceLocator.declare(
        topicSettingsScope,
        TypeQualifier(TopicSettingsUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // Needs only ITopicsRepository, resolved from "scope_topic_settings".
        TopicSettingsUseCaseFactory(
            topicsRepository = topicSettingsScope.get(
                TypeQualifier(ITopicsRepository::class), emptyParametersHolder()
            ) as ITopicsRepository
        )
    }


    // MessagesUseCaseFactory ----------------------------------------------------------------------------------------

    val topicMessagesScope = createScope("scope_topic_messages", null)
    // Bound in "scope_topic_messages" through topicMessagesScope; code that requests
    // MessagesUseCaseFactory must use that scope.
    ServiceLocator.declare(
        topicMessagesScope,
        TypeQualifier(MessagesUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // Is the first factory to need IUsersRepository, which "scope_topic_messages" must
        // therefore resolve along with IMessagesRepository.
        MessagesUseCaseFactory(
            messagesRepository = topicMessagesScope.get(
                TypeQualifier(IMessagesRepository::class), emptyParametersHolder()
            ) as IMessagesRepository,
            usersRepository = topicMessagesScope.get(
                TypeQualifier(IUsersRepository::class), emptyParametersHolder()
            ) as IUsersRepository
        )
    }

    // RepliesUseCaseFactory -----------------------------------------------------------------------------------------

    val messageRepliesScope = createScope("scope_message_replies", null)
    ServiceLocator.declare(
        messageRepliesScope,
        TypeQualifier(RepliesUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // Repeats the messages factory's two lookups and adds IRepliesRepository, all resolved
        // from "scope_message_replies".
        RepliesUseCaseFactory(
            repliesRepository = messageRepliesScope.get(
                TypeQualifier(IRepliesRepository::class), emptyParametersHolder()
            ) as IRepliesRepository,
            messagesRepository = messageRepliesScope.get(
                TypeQualifier(IMessagesRepository::class), emptyParametersHolder()
            ) as IMessagesRepository,
            usersRepository = messageRepliesScope.get(
                TypeQualifier(IUsersRepository::class), emptyParametersHolder()
            ) as IUsersRepository
        )
    }

    // MediaUseCaseFactory ------------------------------------------------------------------------------------------

    val mediaScope = createScope("scope_media", null)
    ServiceLocator.declare(
        mediaScope,
        TypeQualifier(MediaUseCaseFactory::class),
        Kind.FACTORY
    ) {
        // Needs the message, reply and topic repositories, so "scope_media" must resolve all
        // three.
        MediaUseCaseFactory(
            messagesRepository = mediaScope.get(
                TypeQualifier(IMessagesRepository::class), emptyParametersHolder()
            ) as IMessagesRepository,
            repliesRepository = mediaScope.get(
                TypeQualifier(IRepliesRepository::class), emptyParametersHolder()
            ) as IRepliesRepository,
            topicsRepository = mediaScope.get(
                TypeQualifier(ITopicsRepository::class), emptyParametersHolder()
            ) as ITopicsRepository
        )
    }
}
