/*
 * Names the app's screens, each with a Russian display label as pageName. It is the type of the
 * page argument in several YandexMetricaHelper events, such as addToBasket and phoneCallPressed.
 */
package com.briritia.farfor.utils.metric

enum class ApplicationScreen(val pageName: String) {
    CATEGORY("категория"),
    PRODUCT("товар"),
    ORDER_PAGE("страница заказа"),
    SIGN_IN_PAGE("Вход"),
    BASKET("Корзина шаг 1"),
    CHECKOUT("Корзина шаг 2"),
    PROFILE("Профиль"),
    PROMOTIONS("Акции"),
    PROMOTION_DETAILS("Акция"),
    CATEGORIES("Список категорий"),
    ORDERS_LIST("Заказы"),
    ABOUT_BONUSES("О бонусах"),
    LEAVE_REVIEW("Оставить отзыв"),
    SETTINGS_SCREEN("Настройки"),
    USER_MY_PROMOTION_CODES("Мои промокоды"),
    USER_MY_ADDRESSES("Мои адреса")

}
