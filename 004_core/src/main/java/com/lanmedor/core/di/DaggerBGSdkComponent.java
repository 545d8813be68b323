/*
 * Builds and holds the SDK's object graph. The nested Factory checks the four runtime inputs and
 * constructs the component. The component's constructor wires Dagger providers for networking,
 * storage, theming, brand config, analytics, playback and auth. Most providers are wrapped in
 * DoubleCheck, so each service is created lazily on its first get() and then reused for the
 * component's lifetime; a few are unscoped and build a new object per request. The network manager
 * sits in a cycle (manager → network layer → settings → theme repository → manager), which is
 * broken with a DelegateFactory that is filled in once its dependencies exist.
 */
package com.lanmedor.core.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanmedor.core.SDKSettings;
import com.lanmedor.core.SDKSettings_Factory;
import com.lanmedor.core.ads.IAdsTracker;
import com.lanmedor.core.analytics.BGAnalyticsInterceptor;
import com.lanmedor.core.analytics.BGAnalyticsModule;
import com.lanmedor.core.analytics.BGAnalyticsModule_ProvideAnalyticsProvidersFactory;
import com.lanmedor.core.analytics.BGAnalyticsModule_ProvideExtraInfoProviderFactory;
import com.lanmedor.core.analytics.BGAnalyticsModule_ProvideInterceptorsFactory;
import com.lanmedor.core.analytics.BGAnalyticsModule_ProvideUserInfoProviderFactory;
import com.lanmedor.core.analytics.BGAnalyticsProvider;
import com.lanmedor.core.analytics.BGAnalyticsTracker;
import com.lanmedor.core.analytics.BGAnalyticsTracker_Factory;
import com.lanmedor.core.analytics.ExtraInfoProvider;
import com.lanmedor.core.analytics.GlobalParamsInterceptor;
import com.lanmedor.core.analytics.GlobalParamsInterceptor_Factory;
import com.lanmedor.core.analytics.LoggingInterceptor_Factory;
import com.lanmedor.core.analytics.RudderStackAnalyticsProvider;
import com.lanmedor.core.analytics.RudderStackAnalyticsProvider_Factory;
import com.lanmedor.core.analytics.UserInfoProvider;
import com.lanmedor.core.auth.AuthInterface;
import com.lanmedor.core.auth.AuthManager;
import com.lanmedor.core.auth.AuthManager_Factory;
import com.lanmedor.core.components.IFeedContainerProvider;
import com.lanmedor.core.components.bgPage.BGPageUIRenderer;
import com.lanmedor.core.designsystem.IDesignSystemProvider;
import com.lanmedor.core.encryption.GenuinHandler;
import com.lanmedor.core.encryption.GenuinHandler_Factory;
import com.lanmedor.core.enums.GenuinEnv;
import com.lanmedor.core.feed.IFeedProvider;
import com.lanmedor.core.interaction.InteractionManager;
import com.lanmedor.core.interaction.InteractionManager_Factory;
import com.lanmedor.core.language.LanguageRepository;
import com.lanmedor.core.language.LanguageRepository_Factory;
import com.lanmedor.core.logout.LogoutTracker;
import com.lanmedor.core.model.AudioBehaviorConfig;
import com.lanmedor.core.network.BGNetworkLayerImpl;
import com.lanmedor.core.network.BGNetworkLayerImpl_Factory;
import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.network.BGNetworkManager_Factory;
import com.lanmedor.core.network.BGNetworkModule_Companion_ProvideJsonFactory;
import com.lanmedor.core.network.BGNetworkModule_Companion_ProvideOkHttpClientFactory;
import com.lanmedor.core.network.BGNetworkModule_Companion_ProvideRetrofitFactory;
import com.lanmedor.core.network.BGNetworkModule_Companion_ProvideRetrofitInterfaceFactory;
import com.lanmedor.core.network.IBGNetworkLayer;
import com.lanmedor.core.network.IBGRetrofitService;
import com.lanmedor.core.network.RefreshTokenManager;
import com.lanmedor.core.network.RefreshTokenManager_Factory;
import com.lanmedor.core.network.URLConstants;
import com.lanmedor.core.network.URLConstants_Factory;
import com.lanmedor.core.player.BGAudioManager;
import com.lanmedor.core.player.BGAudioManager_Factory;
import com.lanmedor.core.player.BGPlayerManager;
import com.lanmedor.core.player.BGPlayerManager_Factory;
import com.lanmedor.core.repository.BrandConfigRepository;
import com.lanmedor.core.repository.BrandConfigRepository_Factory;
import com.lanmedor.core.repository.LinkOutDataRepository;
import com.lanmedor.core.repository.LinkOutDataRepository_Factory;
import com.lanmedor.core.repository.LinkOutMetaDataRepository;
import com.lanmedor.core.repository.LinkOutMetaDataRepository_Factory;
import com.lanmedor.core.repository.ThemeRepository;
import com.lanmedor.core.repository.ThemeRepository_Factory;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider_Factory;
import com.lanmedor.core.theme.FontManager;
import com.lanmedor.core.theme.FontManager_Factory;
import com.lanmedor.core.usecase.brandconfig.InitializeBrandConfigUseCase;
import com.lanmedor.core.usecase.brandconfig.InitializeBrandConfigUseCase_Factory;
import com.lanmedor.core.usecase.brandconfig.PrefetchReactionsUseCase;
import com.lanmedor.core.usecase.brandconfig.PrefetchReactionsUseCase_Factory;
import com.lanmedor.core.usecase.brandconfig.SetBrandConfigUseCase;
import com.lanmedor.core.usecase.brandconfig.SetBrandConfigUseCase_Factory;
import com.lanmedor.core.usecase.brandconfig.SetLanguageUseCase;
import com.lanmedor.core.usecase.brandconfig.SetLanguageUseCase_Factory;
import com.lanmedor.core.usecase.theme.SetFontsUseCase;
import com.lanmedor.core.usecase.theme.SetFontsUseCase_Factory;
import com.lanmedor.core.usecase.theme.SetThemeUseCase;
import com.lanmedor.core.usecase.theme.SetThemeUseCase_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Callers reach the graph only through factory(); the outer class itself holds no state.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerBGSdkComponent {
  // Private, so the class is never instantiated and the static factory() is the only way in.
  private DaggerBGSdkComponent() {
  }

  public static BGSdkComponent.Factory factory() {
    // A new stateless Factory on each call. Every create() therefore yields an independent
    // component with its own set of DoubleCheck singletons.
    return new Factory();
  }

  private static final class Factory implements BGSdkComponent.Factory {
    @Override
    public BGSdkComponent create(Application application, Context context, GenuinEnv env,
        AudioBehaviorConfig audioBehaviorConfig) {
      // Each argument is rejected up front with a NullPointerException, so a missing input fails
      // at creation rather than later inside some provider's get().
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(env);
      Preconditions.checkNotNull(audioBehaviorConfig);
      // The analytics module is instantiated here with its no-arg constructor and passed to every
      // analytics provider method wired in initialize2.
      return new BGSdkComponentImpl(new BGAnalyticsModule(), application, context, env, audioBehaviorConfig);
    }
  }

  // Provider fields are package-visible and assigned once during construction. After that they
  // only serve get() calls, from the accessors below and from each other.
  private static final class BGSdkComponentImpl implements BGSdkComponent {
    private final Application application;

    /**
     * Self-reference handed out by genuinSdkComponent().
     */
    private final BGSdkComponentImpl bGSdkComponentImpl = this;

    /**
     * Raw-typed provider of the ViewModel class-to-provider map; the view-model factory looks
     * classes up in this map.
     */
    Provider mapOfClassOfAndProviderOfViewModelProvider;

    Provider<BGDaggerViewModelFactory> bGDaggerViewModelFactoryProvider;

    Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;

    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<Application> applicationProvider;

    Provider<GenuinEnv> envProvider;

    Provider<URLConstants> uRLConstantsProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<IBGRetrofitService> provideRetrofitInterfaceProvider;

    Provider<Context> contextProvider;

    Provider<Json> provideJsonProvider;

    Provider<BGSharedPrefProvider> bGSharedPrefProvider;

    /**
     * Starts as an empty DelegateFactory and only becomes usable after setDelegate later in
     * initialize. Providers created in between capture this placeholder rather than a finished
     * provider.
     */
    Provider<BGNetworkManager> bGNetworkManagerProvider;

    Provider<ThemeRepository> themeRepositoryProvider;

    Provider<AudioBehaviorConfig> audioBehaviorConfigProvider;

    Provider<BGAudioManager> bGAudioManagerProvider;

    Provider<SDKSettings> sDKSettingsProvider;

    Provider<BGNetworkLayerImpl> bGNetworkLayerImplProvider;

    Provider<RefreshTokenManager> refreshTokenManagerProvider;

    Provider<InteractionManager> interactionManagerProvider;

    Provider<IAdsTracker> provideAdsTrackerProvider;

    Provider<IFeedProvider> provideFeedTrackerProvider;

    Provider<IFeedContainerProvider> provideFeedContainerTrackerProvider;

    Provider<IDesignSystemProvider> provideDesignSystemProvider;

    Provider<SetBrandConfigUseCase> setBrandConfigUseCaseProvider;

    Provider<SetThemeUseCase> setThemeUseCaseProvider;

    Provider<PrefetchReactionsUseCase> prefetchReactionsUseCaseProvider;

    /**
     * Unscoped: each get() constructs a new FontManager.
     */
    Provider<FontManager> fontManagerProvider;

    Provider<SetFontsUseCase> setFontsUseCaseProvider;

    /**
     * Unscoped like the font manager, so every get() builds a fresh LanguageRepository.
     */
    Provider<LanguageRepository> languageRepositoryProvider;

    Provider<SetLanguageUseCase> setLanguageUseCaseProvider;

    Provider<InitializeBrandConfigUseCase> initializeBrandConfigUseCaseProvider;

    Provider<BrandConfigRepository> brandConfigRepositoryProvider;

    Provider<RudderStackAnalyticsProvider> rudderStackAnalyticsProvider;

    Provider<List<BGAnalyticsProvider>> provideAnalyticsProvidersProvider;

    Provider<ExtraInfoProvider> provideExtraInfoProvider;

    Provider<UserInfoProvider> provideUserInfoProvider;

    /**
     * Unscoped; a new interceptor is made whenever the interceptor list provider is asked for one.
     */
    Provider<GlobalParamsInterceptor> globalParamsInterceptorProvider;

    Provider<List<BGAnalyticsInterceptor>> provideInterceptorsProvider;

    Provider<BGAnalyticsTracker> bGAnalyticsTrackerProvider;

    Provider<BGPlayerManager> bGPlayerManagerProvider;

    Provider<AuthInterface> provideAuthInterfaceProvider;

    Provider<AuthManager> authManagerProvider;

    Provider<LinkOutMetaDataRepository> linkOutMetaDataRepositoryProvider;

    Provider<LinkOutDataRepository> linkOutDataRepositoryProvider;

    Provider<GenuinHandler> genuinHandlerProvider;

    Provider<LogoutTracker> provideLogoutTrackerProvider;

    /**
     * Only the application is stored directly. Everything else is reached through providers built
     * by the two initialize methods.
     */
    BGSdkComponentImpl(BGAnalyticsModule bGAnalyticsModuleParam,
        Application applicationParam, Context contextParam, GenuinEnv envParam,
        AudioBehaviorConfig audioBehaviorConfigParam) {
      this.application = applicationParam;
      initialize(bGAnalyticsModuleParam, applicationParam, contextParam, envParam, audioBehaviorConfigParam);
      // Must run after initialize. It reads providers that initialize assigns (settings, theme
      // repository, network manager, URL constants, application), and a factory captures whatever
      // reference a field holds at the moment create() is called, so a null captured here would
      // fail on first get().
      initialize2(bGAnalyticsModuleParam, applicationParam, contextParam, envParam, audioBehaviorConfigParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BGAnalyticsModule bGAnalyticsModuleParam,
        final Application applicationParam, final Context contextParam, final GenuinEnv envParam,
        final AudioBehaviorConfig audioBehaviorConfigParam) {
      // Built first because the view-model factory below wraps it.
      this.mapOfClassOfAndProviderOfViewModelProvider = mapOfClassOfAndProviderOfViewModelBuilder(bGAnalyticsModuleParam, applicationParam, contextParam, envParam, audioBehaviorConfigParam);
      this.bGDaggerViewModelFactoryProvider = BGDaggerViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
      // DoubleCheck makes the view-model factory a single instance shared by every
      // viewModelFactory() call.
      this.bindViewModelFactoryProvider = DoubleCheck.provider(bGDaggerViewModelFactoryProvider);
      // DoubleCheck defers construction: no OkHttpClient exists until something downstream, such
      // as Retrofit, first calls get().
      this.provideOkHttpClientProvider = DoubleCheck.provider(BGNetworkModule_Companion_ProvideOkHttpClientFactory.create());
      // InstanceFactory wraps the caller's own objects, so get() always returns exactly the
      // instance passed to create().
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.envProvider = InstanceFactory.create(envParam);
      // One URLConstants per component, derived from the application and environment. Retrofit,
      // the RudderStack provider, the extra-info provider and GenuinHandler all share it.
      this.uRLConstantsProvider = DoubleCheck.provider(URLConstants_Factory.create(applicationProvider, envProvider));
      // Chain order matters: client and URL constants must be assigned before Retrofit, and
      // Retrofit before the service interface built from it.
      this.provideRetrofitProvider = DoubleCheck.provider(BGNetworkModule_Companion_ProvideRetrofitFactory.create(provideOkHttpClientProvider, uRLConstantsProvider));
      this.provideRetrofitInterfaceProvider = DoubleCheck.provider(BGNetworkModule_Companion_ProvideRetrofitInterfaceFactory.create(provideRetrofitProvider));
      this.contextProvider = InstanceFactory.create(contextParam);
      this.provideJsonProvider = DoubleCheck.provider(BGNetworkModule_Companion_ProvideJsonFactory.create());
      // Shared preferences depend on the JSON provider, so both must exist before the network
      // layer, token manager and auth manager that read them.
      this.bGSharedPrefProvider = DoubleCheck.provider(BGSharedPrefProvider_Factory.create(contextProvider, provideJsonProvider));
      // Placeholder that breaks the cycle. ThemeRepository needs the network manager, but the
      // manager needs the network layer, which needs settings, which needs ThemeRepository.
      // DelegateFactory.get() throws IllegalStateException if called before setDelegate; nothing
      // here calls get(), because every wrapper is lazy.
      this.bGNetworkManagerProvider = new DelegateFactory();
      this.themeRepositoryProvider = DoubleCheck.provider(ThemeRepository_Factory.create(bGNetworkManagerProvider));
      this.audioBehaviorConfigProvider = InstanceFactory.create(audioBehaviorConfigParam);
      // The coroutine-scope factory is unscoped, so this component does not cache the scope. Each
      // dependent receives whatever the module method returns when that dependent is first built.
      this.bGAudioManagerProvider = DoubleCheck.provider(BGAudioManager_Factory.create(contextProvider, audioBehaviorConfigProvider, BGCoreServicesModule_ProvideCoroutineScopeFactory.create()));
      // SDKSettings shares the single theme repository and audio manager, and is itself shared by
      // the network layer and the brand-config use cases.
      this.sDKSettingsProvider = DoubleCheck.provider(SDKSettings_Factory.create(themeRepositoryProvider, bGAudioManagerProvider));
      this.bGNetworkLayerImplProvider = DoubleCheck.provider(BGNetworkLayerImpl_Factory.create(provideRetrofitInterfaceProvider, bGSharedPrefProvider, sDKSettingsProvider));
      // The raw cast lets the singleton network-layer provider be passed where the factory
      // declares a different type parameter. Java generics are invariant, so
      // Provider<BGNetworkLayerImpl> is not a subtype of a provider of its supertype.
      this.refreshTokenManagerProvider = DoubleCheck.provider(RefreshTokenManager_Factory.create((Provider) bGNetworkLayerImplProvider, bGSharedPrefProvider));
      this.interactionManagerProvider = DoubleCheck.provider(InteractionManager_Factory.create());
      // Closes the cycle by giving the placeholder its real, DoubleCheck-wrapped provider. It must
      // come after the network layer, token manager and interaction manager providers are
      // assigned. setDelegate throws IllegalStateException if a delegate is already set, so this
      // runs exactly once.
      DelegateFactory.setDelegate(bGNetworkManagerProvider, DoubleCheck.provider(BGNetworkManager_Factory.create(BGCoreServicesModule_ProvideCoroutineScopeFactory.create(), (Provider) bGNetworkLayerImplProvider, provideJsonProvider, bGSharedPrefProvider, refreshTokenManagerProvider, interactionManagerProvider)));
      // These four services are supplied by module methods with no dependencies, each memoized
      // once per component.
      this.provideAdsTrackerProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideAdsTrackerFactory.create());
      this.provideFeedTrackerProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideFeedTrackerFactory.create());
      this.provideFeedContainerTrackerProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideFeedContainerTrackerFactory.create());
      this.provideDesignSystemProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideDesignSystemFactory.create());
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final BGAnalyticsModule bGAnalyticsModuleParam,
        final Application applicationParam, final Context contextParam, final GenuinEnv envParam,
        final AudioBehaviorConfig audioBehaviorConfigParam) {
      // Brand-config use cases come first because InitializeBrandConfigUseCase below composes
      // them.
      this.setBrandConfigUseCaseProvider = DoubleCheck.provider(SetBrandConfigUseCase_Factory.create(sDKSettingsProvider));
      this.setThemeUseCaseProvider = DoubleCheck.provider(SetThemeUseCase_Factory.create(themeRepositoryProvider));
      this.prefetchReactionsUseCaseProvider = DoubleCheck.provider(PrefetchReactionsUseCase_Factory.create(applicationProvider));
      // Left unscoped, but SetFontsUseCase is a singleton, so in practice it receives one
      // FontManager, built on its first get().
      this.fontManagerProvider = FontManager_Factory.create(bGNetworkManagerProvider);
      this.setFontsUseCaseProvider = DoubleCheck.provider(SetFontsUseCase_Factory.create(applicationProvider, sDKSettingsProvider, fontManagerProvider, themeRepositoryProvider));
      this.languageRepositoryProvider = LanguageRepository_Factory.create(bGNetworkManagerProvider);
      this.setLanguageUseCaseProvider = DoubleCheck.provider(SetLanguageUseCase_Factory.create(contextProvider, languageRepositoryProvider));
      // Combines five singleton use cases: brand config, theme, reaction prefetch, fonts and
      // language.
      this.initializeBrandConfigUseCaseProvider = DoubleCheck.provider(InitializeBrandConfigUseCase_Factory.create(setBrandConfigUseCaseProvider, setThemeUseCaseProvider, prefetchReactionsUseCaseProvider, setFontsUseCaseProvider, setLanguageUseCaseProvider));
      // Depends on the network manager through the completed delegate, plus settings and the
      // combined initialize use case.
      this.brandConfigRepositoryProvider = DoubleCheck.provider(BrandConfigRepository_Factory.create(BGCoreServicesModule_ProvideCoroutineScopeFactory.create(), sDKSettingsProvider, initializeBrandConfigUseCaseProvider, bGNetworkManagerProvider));
      this.rudderStackAnalyticsProvider = DoubleCheck.provider(RudderStackAnalyticsProvider_Factory.create(applicationProvider, uRLConstantsProvider));
      // The provider list is built from the RudderStack provider, which reuses the shared URL
      // constants.
      this.provideAnalyticsProvidersProvider = DoubleCheck.provider(BGAnalyticsModule_ProvideAnalyticsProvidersFactory.create(bGAnalyticsModuleParam, rudderStackAnalyticsProvider));
      this.provideExtraInfoProvider = DoubleCheck.provider(BGAnalyticsModule_ProvideExtraInfoProviderFactory.create(bGAnalyticsModuleParam, uRLConstantsProvider));
      this.provideUserInfoProvider = DoubleCheck.provider(BGAnalyticsModule_ProvideUserInfoProviderFactory.create(bGAnalyticsModuleParam));
      this.globalParamsInterceptorProvider = GlobalParamsInterceptor_Factory.create(provideExtraInfoProvider, provideUserInfoProvider);
      // Unscoped list provider that pulls a new GlobalParamsInterceptor and LoggingInterceptor on
      // each get(). The tracker below is memoized, so it asks only once.
      this.provideInterceptorsProvider = BGAnalyticsModule_ProvideInterceptorsFactory.create(bGAnalyticsModuleParam, globalParamsInterceptorProvider, LoggingInterceptor_Factory.create());
      // One analytics tracker per component, combining the provider list and the interceptor list.
      this.bGAnalyticsTrackerProvider = DoubleCheck.provider(BGAnalyticsTracker_Factory.create(provideAnalyticsProvidersProvider, provideInterceptorsProvider));
      // The player manager shares the same BGAudioManager instance that SDKSettings uses.
      this.bGPlayerManagerProvider = DoubleCheck.provider(BGPlayerManager_Factory.create(contextProvider, BGCoreServicesModule_ProvideCoroutineScopeFactory.create(), bGAudioManagerProvider));
      this.provideAuthInterfaceProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideAuthInterfaceFactory.create());
      // AuthManager reads the same shared-preferences singleton as the network layer and token
      // manager.
      this.authManagerProvider = DoubleCheck.provider(AuthManager_Factory.create(bGSharedPrefProvider));
      // Both link-out repositories go through the delegated network manager, so their first get()
      // also triggers creation of the whole network chain.
      this.linkOutMetaDataRepositoryProvider = DoubleCheck.provider(LinkOutMetaDataRepository_Factory.create(bGNetworkManagerProvider));
      this.linkOutDataRepositoryProvider = DoubleCheck.provider(LinkOutDataRepository_Factory.create(bGNetworkManagerProvider));
      this.genuinHandlerProvider = DoubleCheck.provider(GenuinHandler_Factory.create(uRLConstantsProvider));
      this.provideLogoutTrackerProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideLogoutTrackerFactory.create());
    }

    @SuppressWarnings("unchecked")
    MapProviderFactory<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndProviderOfViewModelBuilder(
        BGAnalyticsModule bGAnalyticsModuleParam, Application applicationParam, Context contextParam,
        GenuinEnv envParam, AudioBehaviorConfig audioBehaviorConfigParam) {
      // The map is sized for one entry and registers only DummyViewModel.
      return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(DummyViewModel.class, (Provider) DummyViewModel_Factory.create()).build();
    }

    @Override
    public Application application() {
      // Returned from the stored field with no provider lookup.
      return application;
    }

    @Override
    public ViewModelProvider.Factory viewModelFactory() {
      return bindViewModelFactoryProvider.get();
    }

    @Override
    public BGNetworkManager networkManager() {
      // The first call resolves the delegate and builds the network layer, settings, theme
      // repository, token manager and their dependencies. Later calls reuse that one manager.
      return bGNetworkManagerProvider.get();
    }

    @Override
    public IAdsTracker adsTracker() {
      return provideAdsTrackerProvider.get();
    }

    @Override
    public IFeedProvider feedTracker() {
      return provideFeedTrackerProvider.get();
    }

    @Override
    public IFeedContainerProvider feedContainerTracker() {
      return provideFeedContainerTrackerProvider.get();
    }

    @Override
    public IDesignSystemProvider designSystemProvider() {
      return provideDesignSystemProvider.get();
    }

    @Override
    public BGSharedPrefProvider sharedPrefProvider() {
      return bGSharedPrefProvider.get();
    }

    @Override
    public SDKSettings sdkSettingsProvider() {
      return sDKSettingsProvider.get();
    }

    @Override
    public BrandConfigRepository brandConfigRepoProvider() {
      return brandConfigRepositoryProvider.get();
    }

    @Override
    public ThemeRepository themeRepoProvider() {
      return themeRepositoryProvider.get();
    }

    @Override
    public FontManager fontManagerProvider() {
      // Builds a new FontManager on every call instead of using the fontManagerProvider field.
      // Each one wraps the same network manager singleton.
      return new FontManager(bGNetworkManagerProvider.get());
    }

    @Override
    public BGPageUIRenderer pageUiRenderer() {
      // A new renderer on each call, always around the single feed-container tracker.
      return new BGPageUIRenderer(provideFeedContainerTrackerProvider.get());
    }

    @Override
    public BGAnalyticsTracker analyticsTracker() {
      return bGAnalyticsTrackerProvider.get();
    }

    @Override
    public UserInfoProvider userInfoProvider() {
      return provideUserInfoProvider.get();
    }

    @Override
    public BGPlayerManager playerManager() {
      return bGPlayerManagerProvider.get();
    }

    @Override
    public BGAudioManager audioManager() {
      return bGAudioManagerProvider.get();
    }

    @Override
    public CoroutineScope coroutineScope() {
      // Calls the module method directly on every request rather than through a memoized provider.
      return BGCoreServicesModule_ProvideCoroutineScopeFactory.provideCoroutineScope();
    }

    @Override
    public AuthInterface authInterface() {
      return provideAuthInterfaceProvider.get();
    }

    @Override
    public AuthManager authManager() {
      // Singleton per component, so every caller sees the same auth state object.
      return authManagerProvider.get();
    }

    @Override
    public InteractionManager interactionManager() {
      return interactionManagerProvider.get();
    }

    @Override
    public LinkOutMetaDataRepository linkOutMetaDataRepository() {
      return linkOutMetaDataRepositoryProvider.get();
    }

    @Override
    public LinkOutDataRepository linkOutDataRepository() {
      return linkOutDataRepositoryProvider.get();
    }

    @Override
    public GenuinHandler genuinHandler() {
      return genuinHandlerProvider.get();
    }

    @Override
    public URLConstants urlConstants() {
      // Same URLConstants instance used by Retrofit and analytics.
      return uRLConstantsProvider.get();
    }

    @Override
    public LogoutTracker logoutTracker() {
      return provideLogoutTrackerProvider.get();
    }

    @Override
    public BGSdkComponent genuinSdkComponent() {
      // Returns this component, not a copy, so callers share all of its singletons.
      return bGSdkComponentImpl;
    }
  }
}
