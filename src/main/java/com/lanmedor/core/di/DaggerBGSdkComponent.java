/*
 * Builds the SDK's object graph. A nested factory checks four runtime inputs and builds a
 * component that turns them, plus an analytics module, into a web of providers for networking,
 * settings, theming, analytics, playback and auth. The constructor runs initialize and then
 * initialize2, and each assigns providers in dependency order so every provider is built from
 * fields that are already set. Most providers are wrapped in DoubleCheck, so one component hands
 * out one shared object per type, while a few are unscoped and build a new object per request. A
 * cycle through the network manager is closed by a DelegateFactory placeholder that is filled in
 * near the end of initialize, and most public accessors just call get, so objects are created
 * lazily on first use.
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
import com.lanmedor.core.analytics.LocationInfoProvider;
import com.lanmedor.core.analytics.LocationInfoProvider_Factory;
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
 * Holds the entry point only: the constructor is private and factory() is the sole way to obtain a
 * builder for component instances.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerBGSdkComponent {
  private DaggerBGSdkComponent() {
  }

  // Returns a fresh, stateless Factory on each call. Two calls to create, on one factory or on
  // two, yield two separate graphs whose cached objects are not shared.
  public static BGSdkComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements BGSdkComponent.Factory {
    @Override
    public BGSdkComponent create(Application application, Context context, GenuinEnv env,
        AudioBehaviorConfig audioBehaviorConfig) {
      // Each check throws NullPointerException on null, so a missing argument fails here and not
      // later, when a provider first reads it.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(env);
      Preconditions.checkNotNull(audioBehaviorConfig);
      // A new BGAnalyticsModule is made per component, so objects the module provides, such as the
      // user info provider, belong to that component alone.
      return new BGSdkComponentImpl(new BGAnalyticsModule(), application, context, env, audioBehaviorConfig);
    }
  }

  // Holds every binding as a provider field. The fields are assigned inside initialize and
  // initialize2 rather than in declarations because many bindings take other fields as inputs and
  // one pair refers to each other.
  private static final class BGSdkComponentImpl implements BGSdkComponent {
    /**
     * Self reference returned by genuinSdkComponent, so that accessor always yields this same
     * component.
     */
    private final BGSdkComponentImpl bGSdkComponentImpl = this;

    /**
     * Raw type because the map's value providers are stored through raw casts. It is read only
     * when the view model factory is first built.
     */
    Provider mapOfClassOfAndProviderOfViewModelProvider;

    Provider<BGDaggerViewModelFactory> bGDaggerViewModelFactoryProvider;

    /**
     * Exposes the concrete BGDaggerViewModelFactory as ViewModelProvider.Factory. The DoubleCheck
     * wrapper makes viewModelFactory() return one instance even though the underlying factory
     * provider is unscoped.
     */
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
     * Starts as a DelegateFactory placeholder because the network manager and some of its own
     * inputs depend on each other. The setDelegate call in initialize binds it.
     */
    Provider<BGNetworkManager> bGNetworkManagerProvider;

    Provider<ThemeRepository> themeRepositoryProvider;

    Provider<AudioBehaviorConfig> audioBehaviorConfigProvider;

    Provider<BGAudioManager> bGAudioManagerProvider;

    Provider<SDKSettings> sDKSettingsProvider;

    Provider<BGNetworkLayerImpl> bGNetworkLayerImplProvider;

    Provider<RefreshTokenManager> refreshTokenManagerProvider;

    Provider<InteractionManager> interactionManagerProvider;

    Provider<UserInfoProvider> provideUserInfoProvider;

    Provider<IAdsTracker> provideAdsTrackerProvider;

    Provider<IFeedProvider> provideFeedTrackerProvider;

    Provider<IFeedContainerProvider> provideFeedContainerTrackerProvider;

    Provider<IDesignSystemProvider> provideDesignSystemProvider;

    Provider<SetBrandConfigUseCase> setBrandConfigUseCaseProvider;

    Provider<SetThemeUseCase> setThemeUseCaseProvider;

    Provider<PrefetchReactionsUseCase> prefetchReactionsUseCaseProvider;

    Provider<FontManager> fontManagerProvider;

    Provider<SetFontsUseCase> setFontsUseCaseProvider;

    Provider<LanguageRepository> languageRepositoryProvider;

    Provider<SetLanguageUseCase> setLanguageUseCaseProvider;

    Provider<InitializeBrandConfigUseCase> initializeBrandConfigUseCaseProvider;

    Provider<BrandConfigRepository> brandConfigRepositoryProvider;

    Provider<RudderStackAnalyticsProvider> rudderStackAnalyticsProvider;

    Provider<List<BGAnalyticsProvider>> provideAnalyticsProvidersProvider;

    Provider<ExtraInfoProvider> provideExtraInfoProvider;

    Provider<GlobalParamsInterceptor> globalParamsInterceptorProvider;

    Provider<List<BGAnalyticsInterceptor>> provideInterceptorsProvider;

    Provider<BGAnalyticsTracker> bGAnalyticsTrackerProvider;

    Provider<LocationInfoProvider> locationInfoProvider;

    Provider<BGPlayerManager> bGPlayerManagerProvider;

    Provider<AuthInterface> provideAuthInterfaceProvider;

    Provider<AuthManager> authManagerProvider;

    Provider<LinkOutMetaDataRepository> linkOutMetaDataRepositoryProvider;

    Provider<LinkOutDataRepository> linkOutDataRepositoryProvider;

    Provider<GenuinHandler> genuinHandlerProvider;

    Provider<LogoutTracker> provideLogoutTrackerProvider;

    /**
     * Kept as a plain field as well as inside applicationProvider, so application() returns it
     * directly without a provider lookup.
     */
    private final Application application;

    BGSdkComponentImpl(BGAnalyticsModule bGAnalyticsModuleParam,
        Application applicationParam, Context contextParam, GenuinEnv envParam,
        AudioBehaviorConfig audioBehaviorConfigParam) {
      this.application = applicationParam;
      // The order of these two calls matters. initialize2 passes fields such as
      // sDKSettingsProvider, themeRepositoryProvider and bGNetworkManagerProvider into its
      // factories, and a field read before it is assigned would be captured as null.
      initialize(bGAnalyticsModuleParam, applicationParam, contextParam, envParam, audioBehaviorConfigParam);
      initialize2(bGAnalyticsModuleParam, applicationParam, contextParam, envParam, audioBehaviorConfigParam);

    }

    /**
     * Builds the core and network bindings. Each factory create call captures the provider
     * references it receives at that moment, so every line must follow the lines that assign its
     * inputs. Only bGNetworkManagerProvider is passed before its real binding exists, and that
     * works through its placeholder.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final BGAnalyticsModule bGAnalyticsModuleParam,
        final Application applicationParam, final Context contextParam, final GenuinEnv envParam,
        final AudioBehaviorConfig audioBehaviorConfigParam) {
      this.mapOfClassOfAndProviderOfViewModelProvider = mapOfClassOfAndProviderOfViewModelBuilder(bGAnalyticsModuleParam, applicationParam, contextParam, envParam, audioBehaviorConfigParam);
      this.bGDaggerViewModelFactoryProvider = BGDaggerViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
      // The raw cast lets the cached provider of the concrete factory be stored as a provider of
      // the ViewModelProvider.Factory interface.
      this.bindViewModelFactoryProvider = DoubleCheck.provider((Provider) bGDaggerViewModelFactoryProvider);
      // One cached OkHttpClient, so the Retrofit instance built on it and everything using that
      // Retrofit share a single client.
      this.provideOkHttpClientProvider = DoubleCheck.provider(BGNetworkModule_Companion_ProvideOkHttpClientFactory.create());
      // InstanceFactory wraps a caller-supplied value as a provider that always returns that same
      // object. The checks in Factory.create guarantee these values are non-null.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.envProvider = InstanceFactory.create(envParam);
      // URL constants depend on the application and the environment. Once first read, they are
      // fixed for the life of this component.
      this.uRLConstantsProvider = DoubleCheck.provider(URLConstants_Factory.create(applicationProvider, envProvider));
      // Retrofit combines the cached client with the cached URL constants, so a change of
      // environment needs a new component.
      this.provideRetrofitProvider = DoubleCheck.provider(BGNetworkModule_Companion_ProvideRetrofitFactory.create(provideOkHttpClientProvider, uRLConstantsProvider));
      this.provideRetrofitInterfaceProvider = DoubleCheck.provider(BGNetworkModule_Companion_ProvideRetrofitInterfaceFactory.create(provideRetrofitProvider));
      this.contextProvider = InstanceFactory.create(contextParam);
      this.provideJsonProvider = DoubleCheck.provider(BGNetworkModule_Companion_ProvideJsonFactory.create());
      this.bGSharedPrefProvider = DoubleCheck.provider(BGSharedPrefProvider_Factory.create(contextProvider, provideJsonProvider));
      // Placeholder provider. Calling get on it before the setDelegate call below fails, so
      // initialization may only pass this reference along, never call get on it.
      this.bGNetworkManagerProvider = new DelegateFactory();
      this.themeRepositoryProvider = DoubleCheck.provider(ThemeRepository_Factory.create(bGNetworkManagerProvider));
      this.audioBehaviorConfigProvider = InstanceFactory.create(audioBehaviorConfigParam);
      // The coroutine scope factory is passed without DoubleCheck, so provideCoroutineScope is
      // called again for each dependent rather than cached in this component.
      this.bGAudioManagerProvider = DoubleCheck.provider(BGAudioManager_Factory.create(contextProvider, audioBehaviorConfigProvider, BGCoreServicesModule_ProvideCoroutineScopeFactory.create()));
      this.sDKSettingsProvider = DoubleCheck.provider(SDKSettings_Factory.create(themeRepositoryProvider, bGAudioManagerProvider));
      // This starts the dependency loop. The network layer needs SDKSettings, SDKSettings needs
      // ThemeRepository, and ThemeRepository needs the network manager. The network manager in
      // turn needs this network layer and the refresh token manager built from it.
      this.bGNetworkLayerImplProvider = DoubleCheck.provider(BGNetworkLayerImpl_Factory.create(provideRetrofitInterfaceProvider, bGSharedPrefProvider, sDKSettingsProvider));
      // The raw cast passes the concrete BGNetworkLayerImpl provider where the factory declares a
      // provider of another type.
      this.refreshTokenManagerProvider = DoubleCheck.provider(RefreshTokenManager_Factory.create((Provider) bGNetworkLayerImplProvider, bGSharedPrefProvider));
      this.interactionManagerProvider = DoubleCheck.provider(InteractionManager_Factory.create());
      this.provideUserInfoProvider = DoubleCheck.provider(BGAnalyticsModule_ProvideUserInfoProviderFactory.create(bGAnalyticsModuleParam));
      // Closes the loop by binding the placeholder to the cached network manager. After this line,
      // get on bGNetworkManagerProvider can resolve, both directly and for the theme repository
      // and the objects built on it. Moving this line above the assignments of its inputs would
      // capture null providers.
      DelegateFactory.setDelegate(bGNetworkManagerProvider, DoubleCheck.provider(BGNetworkManager_Factory.create(BGCoreServicesModule_ProvideCoroutineScopeFactory.create(), (Provider) bGNetworkLayerImplProvider, provideJsonProvider, bGSharedPrefProvider, refreshTokenManagerProvider, interactionManagerProvider, provideUserInfoProvider)));
      this.provideAdsTrackerProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideAdsTrackerFactory.create());
      this.provideFeedTrackerProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideFeedTrackerFactory.create());
      this.provideFeedContainerTrackerProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideFeedContainerTrackerFactory.create());
    }

    /**
     * Builds the use-case, analytics, player, auth and link-out bindings. Many of them read
     * providers assigned in initialize, including the network manager, which by now has its
     * delegate.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final BGAnalyticsModule bGAnalyticsModuleParam,
        final Application applicationParam, final Context contextParam, final GenuinEnv envParam,
        final AudioBehaviorConfig audioBehaviorConfigParam) {
      this.provideDesignSystemProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideDesignSystemFactory.create());
      this.setBrandConfigUseCaseProvider = DoubleCheck.provider(SetBrandConfigUseCase_Factory.create(sDKSettingsProvider));
      this.setThemeUseCaseProvider = DoubleCheck.provider(SetThemeUseCase_Factory.create(themeRepositoryProvider));
      this.prefetchReactionsUseCaseProvider = DoubleCheck.provider(PrefetchReactionsUseCase_Factory.create(applicationProvider));
      // Unscoped, so every get builds a new FontManager. SetFontsUseCase below is cached and keeps
      // the one FontManager made when it was first built.
      this.fontManagerProvider = FontManager_Factory.create(bGNetworkManagerProvider);
      this.setFontsUseCaseProvider = DoubleCheck.provider(SetFontsUseCase_Factory.create(applicationProvider, sDKSettingsProvider, fontManagerProvider, themeRepositoryProvider));
      // Also unscoped, so each dependent receives its own LanguageRepository, and here the only
      // one is the cached SetLanguageUseCase.
      this.languageRepositoryProvider = LanguageRepository_Factory.create(bGNetworkManagerProvider);
      this.setLanguageUseCaseProvider = DoubleCheck.provider(SetLanguageUseCase_Factory.create(contextProvider, languageRepositoryProvider));
      // Composes the five cached use cases assigned above, so this line must come after all of
      // them.
      this.initializeBrandConfigUseCaseProvider = DoubleCheck.provider(InitializeBrandConfigUseCase_Factory.create(setBrandConfigUseCaseProvider, setThemeUseCaseProvider, prefetchReactionsUseCaseProvider, setFontsUseCaseProvider, setLanguageUseCaseProvider));
      // The brand config repository shares the same SDKSettings and network manager instances that
      // the accessors return.
      this.brandConfigRepositoryProvider = DoubleCheck.provider(BrandConfigRepository_Factory.create(BGCoreServicesModule_ProvideCoroutineScopeFactory.create(), sDKSettingsProvider, initializeBrandConfigUseCaseProvider, bGNetworkManagerProvider));
      this.rudderStackAnalyticsProvider = DoubleCheck.provider(RudderStackAnalyticsProvider_Factory.create(applicationProvider, uRLConstantsProvider));
      this.provideAnalyticsProvidersProvider = DoubleCheck.provider(BGAnalyticsModule_ProvideAnalyticsProvidersFactory.create(bGAnalyticsModuleParam, rudderStackAnalyticsProvider));
      this.provideExtraInfoProvider = DoubleCheck.provider(BGAnalyticsModule_ProvideExtraInfoProviderFactory.create(bGAnalyticsModuleParam, applicationProvider, envProvider, uRLConstantsProvider));
      // The interceptor and the list below are unscoped. Because BGAnalyticsTracker is cached,
      // they are built once, when the tracker is first requested.
      this.globalParamsInterceptorProvider = GlobalParamsInterceptor_Factory.create(provideExtraInfoProvider, provideUserInfoProvider);
      // The list factory receives the global params interceptor and a logging interceptor factory,
      // so the tracker gets both.
      this.provideInterceptorsProvider = BGAnalyticsModule_ProvideInterceptorsFactory.create(bGAnalyticsModuleParam, globalParamsInterceptorProvider, LoggingInterceptor_Factory.create());
      this.bGAnalyticsTrackerProvider = DoubleCheck.provider(BGAnalyticsTracker_Factory.create(provideAnalyticsProvidersProvider, provideInterceptorsProvider));
      this.locationInfoProvider = DoubleCheck.provider(LocationInfoProvider_Factory.create());
      // The player manager receives the same cached BGAudioManager that audioManager() returns.
      this.bGPlayerManagerProvider = DoubleCheck.provider(BGPlayerManager_Factory.create(contextProvider, BGCoreServicesModule_ProvideCoroutineScopeFactory.create(), bGAudioManagerProvider));
      this.provideAuthInterfaceProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideAuthInterfaceFactory.create());
      // AuthManager gets the same cached UserInfoProvider instance that BGNetworkManager and
      // GlobalParamsInterceptor receive and that userInfoProvider() returns.
      this.authManagerProvider = DoubleCheck.provider(AuthManager_Factory.create(bGSharedPrefProvider, provideUserInfoProvider));
      this.linkOutMetaDataRepositoryProvider = DoubleCheck.provider(LinkOutMetaDataRepository_Factory.create(bGNetworkManagerProvider));
      this.linkOutDataRepositoryProvider = DoubleCheck.provider(LinkOutDataRepository_Factory.create(bGNetworkManagerProvider));
      this.genuinHandlerProvider = DoubleCheck.provider(GenuinHandler_Factory.create(uRLConstantsProvider));
      this.provideLogoutTrackerProvider = DoubleCheck.provider(BGCoreServicesModule_ProvideLogoutTrackerFactory.create());
    }

    /**
     * Builds the view model map with exactly one entry, sized by builder(1). The value is an
     * unscoped factory, so each lookup of DummyViewModel builds a new one.
     */
    @SuppressWarnings("unchecked")
    MapProviderFactory<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndProviderOfViewModelBuilder(BGAnalyticsModule bGAnalyticsModuleParam, Application applicationParam, Context contextParam, GenuinEnv envParam, AudioBehaviorConfig audioBehaviorConfigParam) {
      return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
          .put(DummyViewModel.class, (Provider) DummyViewModel_Factory.create())
          .build();
    }

    @Override
    public Application application() {
      return application;
    }

    @Override
    public ViewModelProvider.Factory viewModelFactory() {
      // The first call builds the view model factory and its map, and later calls return the
      // cached instance.
      return bindViewModelFactoryProvider.get();
    }

    @Override
    public BGNetworkManager networkManager() {
      // The first call builds the network manager together with any of its inputs that are not yet
      // cached. Later calls return the same instance.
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
      // Returns the same SDKSettings instance that the network layer and SetBrandConfigUseCase
      // hold.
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
      // Unlike most accessors, this builds a new FontManager on every call, though all of them
      // share the cached network manager.
      return new FontManager(bGNetworkManagerProvider.get());
    }

    @Override
    public BGPageUIRenderer pageUiRenderer() {
      // Also builds a new renderer per call, and every renderer receives the same cached feed
      // container tracker.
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
    public ExtraInfoProvider extraInfoProvider() {
      return provideExtraInfoProvider.get();
    }

    @Override
    public LocationInfoProvider locationInfoProvider() {
      return locationInfoProvider.get();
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
      // Calls the module's provide method directly on every call, with no caching in this
      // component.
      return BGCoreServicesModule_ProvideCoroutineScopeFactory.provideCoroutineScope();
    }

    @Override
    public AuthInterface authInterface() {
      return provideAuthInterfaceProvider.get();
    }

    @Override
    public AuthManager authManager() {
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
      return uRLConstantsProvider.get();
    }

    @Override
    public LogoutTracker logoutTracker() {
      return provideLogoutTrackerProvider.get();
    }

    @Override
    public BGSdkComponent genuinSdkComponent() {
      // Returns this component itself rather than building a new one.
      return bGSdkComponentImpl;
    }
  }
}
