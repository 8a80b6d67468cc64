/*
 * Fills three fields of a PaymentInfoInteractor through Dagger's MembersInjector interface: the
 * payment-info repository, the preferences repository and the metrics helper. The create method
 * stores one provider for each. Each injectMembers call reads every provider once, in declaration
 * order, and assigns the results through one static setter per field.
 */
package com.briritia.farfor.mvp.payment_info;

import com.briritia.farfor.data.repository.payment_info_repository.IPaymentInfoRepository;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.utils.metric.YandexMetricaHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentInfoInteractor_MembersInjector implements MembersInjector<PaymentInfoInteractor> {
  private final Provider<IPaymentInfoRepository> paymentInfoRepositoryProvider;

  /**
   * The misspelled name matches the setter and the interactor's field, so renaming one means
   * renaming all of them together.
   */
  private final Provider<IPreferencesRepository> prefrencesRepositoryProvider;

  /**
   * Supplies the YandexMetricaHelper stored in the interactor's applicatioMetrics field.
   */
  private final Provider<YandexMetricaHelper> applicatioMetricsProvider;

  public PaymentInfoInteractor_MembersInjector(
      Provider<IPaymentInfoRepository> paymentInfoRepositoryProvider,
      Provider<IPreferencesRepository> prefrencesRepositoryProvider,
      Provider<YandexMetricaHelper> applicatioMetricsProvider) {
    this.paymentInfoRepositoryProvider = paymentInfoRepositoryProvider;
    this.prefrencesRepositoryProvider = prefrencesRepositoryProvider;
    this.applicatioMetricsProvider = applicatioMetricsProvider;
  }

  public static MembersInjector<PaymentInfoInteractor> create(
      Provider<IPaymentInfoRepository> paymentInfoRepositoryProvider,
      Provider<IPreferencesRepository> prefrencesRepositoryProvider,
      Provider<YandexMetricaHelper> applicatioMetricsProvider) {
    return new PaymentInfoInteractor_MembersInjector(
        paymentInfoRepositoryProvider,
        prefrencesRepositoryProvider,
        applicatioMetricsProvider);
  }

  /**
   * Fields are filled on an already built instance, so they stay unset until this runs. Code in
   * the interactor's constructor cannot use them.
   */
  @Override
  public void injectMembers(PaymentInfoInteractor instance) {
    // The order is payment repository, then preferences, then metrics. If a later provider throws,
    // the earlier fields are already set and the rest stay unset.
    injectPaymentInfoRepository(instance, paymentInfoRepositoryProvider.get());
    injectPrefrencesRepository(instance, prefrencesRepositoryProvider.get());
    injectApplicatioMetrics(instance, applicatioMetricsProvider.get());
  }

  /**
   * Each setter is public and static, so callers can inject a single field without building this
   * injector.
   */
  public static void injectPaymentInfoRepository(
      PaymentInfoInteractor instance, IPaymentInfoRepository paymentInfoRepository) {
    instance.paymentInfoRepository = paymentInfoRepository;
  }

  public static void injectPrefrencesRepository(
      PaymentInfoInteractor instance, IPreferencesRepository prefrencesRepository) {
    instance.prefrencesRepository = prefrencesRepository;
  }

  /**
   * Same plain field write as the other two setters, with no null check on the helper.
   */
  public static void injectApplicatioMetrics(
      PaymentInfoInteractor instance, YandexMetricaHelper applicatioMetrics) {
    instance.applicatioMetrics = applicatioMetrics;
  }
}
