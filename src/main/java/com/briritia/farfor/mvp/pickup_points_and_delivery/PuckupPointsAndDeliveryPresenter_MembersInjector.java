/*
 * Fills two fields of a PuckupPointsAndDeliveryPresenter that already exists: a preferences
 * repository and a metrics helper. The two providers are kept from the constructor or create.
 * injectMembers asks each provider for one value per call and hands it to a static setter, which
 * writes straight into the presenter's field.
 */
package com.briritia.farfor.mvp.pickup_points_and_delivery;

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.utils.metric.YandexMetricaHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PuckupPointsAndDeliveryPresenter_MembersInjector implements MembersInjector<PuckupPointsAndDeliveryPresenter> {
  private final Provider<IPreferencesRepository> prefercencesRepositoryProvider;

  private final Provider<YandexMetricaHelper> applicationMetricsProvider;

  public PuckupPointsAndDeliveryPresenter_MembersInjector(
      Provider<IPreferencesRepository> prefercencesRepositoryProvider,
      Provider<YandexMetricaHelper> applicationMetricsProvider) {
    this.prefercencesRepositoryProvider = prefercencesRepositoryProvider;
    this.applicationMetricsProvider = applicationMetricsProvider;
  }

  public static MembersInjector<PuckupPointsAndDeliveryPresenter> create(
      Provider<IPreferencesRepository> prefercencesRepositoryProvider,
      Provider<YandexMetricaHelper> applicationMetricsProvider) {
    return new PuckupPointsAndDeliveryPresenter_MembersInjector(prefercencesRepositoryProvider, applicationMetricsProvider);
  }

  @Override
  public void injectMembers(PuckupPointsAndDeliveryPresenter instance) {
    // Preferences are set before metrics. Each call takes a fresh get() from the provider, so
    // whether two presenters share one object depends on how the provider is bound.
    injectPrefercencesRepository(instance, prefercencesRepositoryProvider.get());
    injectApplicationMetrics(instance, applicationMetricsProvider.get());
  }

  public static void injectPrefercencesRepository(PuckupPointsAndDeliveryPresenter instance,
      IPreferencesRepository prefercencesRepository) {
    // This is a direct field write, so the presenter's field must stay visible to this package; a
    // null argument is stored as is.
    instance.prefercencesRepository = prefercencesRepository;
  }

  public static void injectApplicationMetrics(PuckupPointsAndDeliveryPresenter instance,
      YandexMetricaHelper applicationMetrics) {
    instance.applicationMetrics = applicationMetrics;
  }
}
