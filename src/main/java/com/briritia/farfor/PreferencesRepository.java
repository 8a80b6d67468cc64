/*
 * Stores the app's local state in one private SharedPreferences file: session cookies, login
 * credentials, the chosen city and its settings, basket counters, language, push tokens and device
 * identifiers. The constructor opens the file, rebuilds the in-memory currency from the stored
 * city settings, hands the stored cookies to NetQueries and seeds two of the change streams.
 * Writers such as saveCurrentCity, saveCityInfo, saveUserInfo and signOut persist their data first
 * and then push the new value into the matching BehaviorSubject. Observers of observeCityChanges,
 * observeUserChanged and observeTechCityInfo therefore see each update after it has been written.
 * Many static accessors read the shared static pref and currency fields directly, so they only
 * work after an instance has been constructed.
 */
package com.briritia.farfor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritia.farfor.data.minbox.minboxUtils.IMinBoxStorage;
import com.briritia.farfor.data.minbox.model.MinIdentifier;
import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.di.DaggerUtils;
import com.briritia.farfor.models.BasketCounterModel;
import com.briritia.farfor.models.City;
import com.briritia.farfor.models.CityState;
import com.briritia.farfor.models.CityTechInfo;
import com.briritia.farfor.models.CityType;
import com.briritia.farfor.models.Country;
import com.briritia.farfor.models.Currency;
import com.briritia.farfor.models.CurrencyDetails;
import com.briritia.farfor.models.DeliveryPolicy;
import com.briritia.farfor.models.Language;
import com.briritia.farfor.models.Street;
import com.briritia.farfor.models.UserModel;
import com.briritia.farfor.models.authorisation.UserSecurityModel;
import com.briritia.farfor.utils.DateTimeParser;
import com.briritia.farfor.utils.NetQueries;
import com.briritia.farfor.utils.RxWrapper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import okhttp3.Cookie;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both the preferences contract and the IMinBoxStorage contract over the same
 * preferences file. Several NS and NonStatic methods simply forward to the static versions so that
 * callers holding the interface reach the same data.
 */
public class PreferencesRepository implements  IPreferencesRepository, IMinBoxStorage
{
    /**
     * Logical set name; the real preference key gets the STRING_SET prefix added, giving
     * "StringSetCITY_HISTORY".
     */
    public static String CITY_HISTORY = "CITY_HISTORY";
    public static String PAYMENT_TYPES_HISTORY = "PAYMENT_TYPES_HISTORY";
    public static String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    /**
     * Static and reassigned by every constructor call, so all instances and all static helpers
     * share the most recently opened preferences file.
     */
    private static SharedPreferences pref;
    /**
     * Cached formatting settings used by getMask and the getLocalizedPrice helpers. It stays null
     * until the constructor or saveCityInfo finds complete stored city settings.
     */
    private static Currency currency;
    /**
     * In-memory override checked before the stored "delivery_policy" value in getDeliveryPolicy.
     */
    private static DeliveryPolicy deliveryPolicy;
    private static String authorizationString;
    /**
     * Lazily cached device identifier shared by all instances; getUUID fills it on the first call.
     */
    private static String uniqueID;

    private Context context;

    private String LAUNCH_NOT_IN_FIRST_TIME = "LAUNCH_NOT_IN_FIRST_TIME";
    private String STRING_SET = "StringSet";
    private String FIRST_SESSION_DATE = "FIRST_SESSION_DATE";
    private String MIN_BOX_APPLICATION_LAUNCHS_BEFORE = "MIN_BOX_APPLICATION_LAUNCHS_BEFORE";
    private String MIN_BOX_INSTALLATION_ID = "MIN_BOX_INSTALLATION_ID";
    private String MIN_BOX_HUB_NAME = "MIN_BOX_HUB_NAME";
    private String MIN_BOX_CONNECTION_STRING = "MIN_BOX_CONNECTION_STRING";
    private String MIN_BOX_INSTALLATION_EVENT_SENT = "MIN_BOX_INSTALLATION_EVENT_SENT";
    private String NOTIFICATION_ID = "NOTIFICATION_ID";
    private String AZURE_REGISTRATION_STATUS = "AZURE_REGISTRATION_STATUS";
    private String AZURE_FIREBASE_TOKEN = "AZURE_FIREBASE_TOKEN";
    private String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    private String REGISTERED_USER_PHONE_IN_MIND_BOX = "REGISTERED_USER_ID_IN_MIND_BOX";

    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so a late observer still
     * receives the current city, user or settings. RxWrapper lets a null value travel through the
     * stream.
     */
    private BehaviorSubject<RxWrapper<City>> cityBehaviorSubject = BehaviorSubject.create();
    private BehaviorSubject<RxWrapper<UserModel>> userModelSubject = BehaviorSubject.create();
    private BehaviorSubject<RxWrapper<CityTechInfo>> cityTechInfoSubject = BehaviorSubject.create();

    /**
     * The order matters. pref must be assigned before anything else runs, because every read below
     * and every static accessor depends on it.
     */
    public PreferencesRepository(Context context)
	{
		pref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
		this.context = context;

        // A null result means the stored city settings are incomplete; currency then keeps
        // whatever value it already had.
        CityTechInfo cityTechInfo = readCityInfo();

		if (cityTechInfo != null) currency = convertCurrencyInfo(cityTechInfo);

		// Restores the cookies saved by saveCookies into the network layer, so a previous session
		// survives an app restart.
		NetQueries.setCookieStore(getCookies());
		// Seeds the stream with the stored city, which may be null, and the settings stream with
		// the stored city settings. The user stream is left empty and first emits on saveUserInfo
		// or signOut.
		cityBehaviorSubject.onNext(new RxWrapper<>(getCurrentLocation()));
		cityTechInfoSubject.onNext(new RxWrapper<>(readCityInfo()));
	}

	/**
	 * Returns an empty string, not null, when nothing is stored or after clear().
	 */
	public static String getPhone() {
		return pref.getString("phone", "");
	}

	/**
	 * getFloat throws ClassCastException when the value under "basket_price" was written as an
	 * int. In that case the value is read with getInt and widened to float. Example: a stored int
	 * 350 comes back as 350.0.
	 */
	public static float getBasketPrice() {
        try{
	        return pref.getFloat("basket_price", 0);
        }catch (ClassCastException classCastException){
            // Fallback path for an int-typed price; a missing key gives 0 through either branch.
            return pref.getInt("basket_price", 0);
        }
	}

    @Override
    public float getBasketPriceNS() {
        return getBasketPrice();
    }

    public static String getUserId() {
		return pref.getString("user_id", "");
	}

	public static String getLocationId() {
		return pref.getString("location_id","");
	}

	public static String getCityId() {
		return pref.getString("location_city_id", "");
	}

	public static String getDomainPrefix() {
		return pref.getString("location_domainPrefix", "");
	}

	public static String getLocationType() {
		return pref.getString("location_type", "");
	}

	public String getLocationName() {
		return pref.getString("location", "");
	}

	/**
	 * Returns null when the key is missing or empty, or when Gson cannot parse the stored JSON.
	 */
	public Country getCountry() {
		String countryJson = pref.getString("country", "");
		if (countryJson == null || countryJson.isEmpty()) {
			return null;
		}
		Gson gson = new Gson();
		try {
			return gson.fromJson(countryJson, Country.class);
		} catch (Exception e) {
			return null;
		}
	}

	public void saveCountry(Country country) {
		Gson gson = new Gson();
		String json = gson.toJson(country);
		pref.edit().putString("country", json).apply();
	}

	/**
	 * Rebuilds the city from the separate keys written by saveCurrentCity. Example: with no saved
	 * city, location_id is "", Integer.valueOf throws NumberFormatException, and the catch returns
	 * null.
	 */
	@Override
	public City getCurrentLocation() {
		City city;

		try {
			Integer id = Integer.valueOf(getLocationId());
			Integer cityId = Integer.valueOf(getCityId());

			// An unrecognised type string stops the build here and also yields null.
			CityType createdCityType = City.Companion.parseType(getLocationType());
			if (createdCityType == null) return null;
			city = new City(id, cityId, getLocationName(), createdCityType
					, getDomainPrefix(), getCountry(), getState());
			return city;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Same lookup, but a missing or unreadable city becomes ErrorInReadLocationDataException
	 * instead of null.
	 */
	@Override
	public City getCurrentLocationOrThrowException() throws ErrorInReadLocationDataException {
		City city = getCurrentLocation();
		if (city == null) throw new ErrorInReadLocationDataException();
		return city;
	}

	/**
	 * An absent state is stored either as a missing key or as an empty string; both map to null.
	 */
	private @Nullable CityState getState() {
		String stateString = pref.getString("cityState", "");
		return (stateString == null || stateString.isEmpty()) ? null : new CityState(stateString);
	}

	/**
	 * Writes the fields in the same key layout that getCurrentLocation reads. It then stores the
	 * country, adds the city name to CITY_HISTORY and only then emits to observers.
	 */
	@Override
	public void saveCurrentCity(City city) {
		SharedPreferences.Editor editor = pref.edit();
		CityState state = city.getCityState();
		String stateName = state != null ? state.getName() : null;
		editor.putString("location", city.getName());
		editor.putString("location_id", String.valueOf(city.getId()));
		editor.putString("location_city_id", String.valueOf(city.getCityId()));
		editor.putString("location_type", city.getType());
		editor.putString("location_domainPrefix", city.getDomainPrefix());
		// SharedPreferences treats putString with null as removing the key, so a city without a
		// state clears any previous state.
		editor.putString("cityState", stateName);
		editor.apply();
		saveCountry(city.getCountry());
		addToHashSet(CITY_HISTORY, city.getName());
		cityBehaviorSubject.onNext(new RxWrapper<>(city));
	}

	/**
	 * Returns null when no streets were ever stored. If parsing fails partway, the exception is
	 * logged and the streets parsed before the failure are returned.
	 */
	@Override
	public List<Street> getStreets() {
		List<Street> streetList = new ArrayList<>();
		JSONArray streets;
		try {
			String arr = pref.getString("streets", null);
			if (arr == null || arr.isEmpty()) return null;
			streets = new JSONArray(arr);
			for (int i = 0; i < streets.length(); i++) {
				JSONObject p = streets.getJSONObject(i);
				// Each array entry must carry an int "id" and a string "name". A missing field
				// throws and ends the loop through the catch below.
				Street street = new Street(p.getInt("id"), p.getString("name"));
				streetList.add(street);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return streetList;
	}

	@Override
	public void writeStreets(List<Street> list) {
		Gson gson = new Gson();
		String json = gson.toJson(list);
		pref.edit().putString("streets",json).apply();
	}


	public static void changeBasketSize(int size) {
		pref.edit().putInt("basket_size", size).apply();
	}


    @Override
    synchronized public void saveBasketInfo(BasketCounterModel basketCounterModel) {
        pref.edit().putInt("basket_size", basketCounterModel.getSize()).putFloat("basket_price", basketCounterModel.getPrice()).apply();
    }

	/**
	 * Falls back to an empty basket (0, 0) if either read throws.
	 */
	@Override
	public BasketCounterModel getBasketInfo() {

        try {
            int size = pref.getInt("basket_size", 0);
            float price = getBasketPrice();

            return new BasketCounterModel(size, price);
        }catch (Exception e){
            return new BasketCounterModel(0, 0);
        }
	}

    @Override
    public int getBasketSize() {
        return pref.getInt("basket_size", 0);
    }

    /**
     * Overwrites the credentials with empty strings instead of removing them. readSecurityInfo
     * treats empty values as signed out. The basket counters are reset in the same edit.
     */
    public static void clear() {
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("phone", "");
		edit.putString("password", "");
		edit.putString("date_of_birth", "");
		edit.putString("token", "");
		edit.putString("user_id", "");

		edit.putInt("basket_size", 0);
		edit.putFloat("basket_price", 0);

		edit.apply();
	}

	/**
	 * Observers are told the user is gone before the stored credentials are wiped.
	 */
	@Override
	public void signOut() {
		userModelSubject.onNext(new RxWrapper<>(null));
		clear();
	}

	/**
	 * Rebuilds the currency from preferences on every call, unlike getMask and the price helpers,
	 * which use the cached static currency.
	 */
	@Override
	public Currency getCurrency() {
		CityTechInfo info = readCityInfo();
		if (info != null)
			return convertCurrencyInfo(info);
		return null;
	}

	/**
	 * Returns null until a currency has been cached.
	 */
	public static List<Pair<Integer, String>> getMask(){
	    if (currency!=null)
            return currency.getMask();
	    else
	        return null;
	}

	public static String getCurrencyValue(){
        if (currency!=null)
            return currency.getValue();
        else
            return null;
    }

	/**
	 * Returns null while no currency is cached. Locale.US keeps a dot as the decimal separator.
	 * Example: with fractional display on, the format is "%.2f" and 12.5 becomes "12.50"; with it
	 * off, "%.0f" turns 12.4 into "12".
	 */
	public static String getLocalizedPrice(float price){
        if (currency==null) {
            return null;
        }

		return String.format(Locale.US, currency.getStringFormat(), price);
    }

    /**
     * Appends a space and the currency symbol to the formatted number. It returns null while no
     * currency is cached.
     */
    public static String getLocalizedPriceSymbol(float price){
        if (currency==null)
            return null;

        return getLocalizedPrice(price) + " " + currency.getSymbol();
    }

    public static String getLocalizedPriceWithCurrency(float price) {
        return getLocalizedPrice(price) + getCurrencyValue();
    }

	public static void setDeliveryPolicy(DeliveryPolicy deliveryPolicy)
    {
        PreferencesRepository.deliveryPolicy = deliveryPolicy;
    }

	@Override
	public void setDeliveryPolicyNS(@org.jetbrains.annotations.NotNull DeliveryPolicy deliveryPolicy) {
    	setDeliveryPolicy(deliveryPolicy);
	}

	@Override
	public DeliveryPolicy getDeliveryPolicyNS() {
        return getDeliveryPolicy();
	}

	/**
	 * Resolution order: the in-memory value, then the stored name, then SMS_FIRST. A stored name
	 * that matches no enum constant makes valueOf throw IllegalArgumentException.
	 */
	public static DeliveryPolicy getDeliveryPolicy()
    {
		if (deliveryPolicy == null)
        {
            String storedPolicy = pref.getString("delivery_policy", null);
            return storedPolicy != null ? DeliveryPolicy.valueOf(storedPolicy) : DeliveryPolicy.SMS_FIRST;
        }
        return deliveryPolicy;
    }

    /**
     * Falls back to Russian both when the key is missing and when it holds an empty string.
     */
    @Override
	public Locale getLocale() {
		String language = pref.getString("language", "ru");
		if (language.isEmpty())
			return new Locale("ru");
		else
			return new Locale(language);
	}

	/**
	 * The display name and the code go through two separate editors and two apply calls.
	 */
	public static void saveLanguage(Language language) {
		pref.edit().putString("language_name", language.getLanguage()).apply();
		pref.edit().putString("language", language.getCode()).apply();
	}

	@Override
    public void saveLanguageNonStatic(@org.jetbrains.annotations.NotNull Language language) {
        saveLanguage(language);
    }

	public static void isSelectLanguage(boolean isSelecrLAnguage){
	    pref.edit().putBoolean("isSelectLanguage", isSelecrLAnguage).apply();
    }

    public static boolean isSelectLanguage(){
        return pref.getBoolean("isSelectLanguage", false);
    }

	/**
	 * A missing or empty code means no language has been chosen yet. The name falls back to the
	 * Russian display name only when the code exists but the name does not.
	 */
	@Nullable
	public static Language getLanguageNullable() {
		String code =  pref.getString("language", "");
		if (code.isEmpty()) {
			return null;
		}

		return new Language(code, pref.getString("language_name", "Русский"));
	}

	@Override
	public @Nullable Language getLanguageNullableNonStatic() {
		return getLanguageNullable();
	}

	@NonNull
	public static Language getLanguage() {
		Language lang = getLanguageNullable();
		if (lang == null) return new Language("ru", "Русский");
		return lang;
	}

	public static void saveAllLanguages(List<Language> languages) {
		Gson gson = new Gson();
		String json = gson.toJson(languages);
		pref.edit().putString("language_list", json).apply();
	}

	/**
	 * With nothing stored, the default "[]" parses to an empty list.
	 */
	@SuppressWarnings("unchecked")
	public static List<Language> getAllLanguages() {
		String json =  pref.getString("language_list", "[]");
		Gson gson = new Gson();
		Type type = new TypeToken<List<Language>>(){}.getType();
		return gson.fromJson(json, type);
	}

	@Override
	public List<Language> getAllLanguagesNS() {
		return getAllLanguages();
	}

	/**
	 * Returns the first cookie named exactly "sessionid", or null if there is none.
	 */
	private static Cookie findSessionCookie(List<Cookie> cookies) {
		for (Cookie cookie : cookies) {
			if (cookie.name().equals("sessionid")) {
				return cookie;
			}
		}
		return null;
	}

	/**
	 * Before overwriting, the incoming session cookie is compared with the stored one. When both
	 * exist and their values differ, the old value, the new value and the stored phone are
	 * reported to the metric repository. The whole list is then stored as JSON, replacing any
	 * previous list.
	 */
	public static void saveCookies(List<Cookie> cookies) {
		Cookie newCookie = findSessionCookie(cookies);
		Cookie cookie = findSessionCookie(getCookies());
		if (newCookie != null && cookie != null) {
			String newValue = newCookie.value();
			String oldValue = cookie.value();
			if (newValue != null && oldValue != null && !newValue.equals(oldValue)) {
				String phone = getPhone();
				if (phone != null)
					DaggerUtils.appComponent.provideMetricRepository().sessionChange(oldValue, newValue, phone);
			}
		}

		Gson gson = new Gson();
		String json = gson.toJson(cookies);
		pref.edit().putString("cookies", json).apply();
	}

	/**
	 * Keeps only the first cookie whose name contains "language_cookie" and drops all others. That
	 * list holds no "sessionid" cookie, so the session-change report in saveCookies does not fire.
	 * If no such cookie exists, the list is emptied.
	 */
	public static void clearCookies() {
		List<Cookie> cookies = getCookies();
		for (Cookie cookie : cookies) {
			if (cookie.name().contains("language_cookie")) {
				List<Cookie> newCookie = new ArrayList<>();
				newCookie.add(cookie);
				saveCookies(newCookie);
				return;
			}
		}

        pref.edit().putString("cookies", "[]").apply();
    }

	@SuppressWarnings("unchecked")
	public static List<Cookie> getCookies() {
		String json =  pref.getString("cookies", "[]");
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<Cookie>>(){}.getType();
		return gson.fromJson(json, type);
	}

	@Override
	public List<Cookie> getCookiesStatic() {
		return getCookies();
	}

	/**
	 * Uses commit rather than apply, so the credentials are written to disk before this method
	 * returns.
	 */
	@Override
	public void saveUserSecurityInfo(UserSecurityModel userSecurityInfo) {
		pref.edit().putString("phone", userSecurityInfo.getPhone())
				.putString("password", userSecurityInfo.getPassword())
				.putString("user_id", String.valueOf(userSecurityInfo.getUserId()))
				.commit();
	}

	/**
	 * Returns null if the phone or password is empty, or if user_id is missing, non-numeric or 0.
	 * Example: after clear(), user_id is "", toIntOrNull returns null, and the result is null.
	 */
	@Override
	public UserSecurityModel readSecurityInfo() {
		String phone = pref.getString("phone", "");
        String password = pref.getString("password", "");
		Integer userId = toIntOrNull(pref.getString("user_id", ""));

        if (phone.isEmpty() || password.isEmpty() || userId == null || userId == 0) {
            return null;
        } else
            return new UserSecurityModel(phone, password, userId);
	}

	private Integer toIntOrNull(String integerJavaLang) {
		try {
            return Integer.valueOf(integerJavaLang);
        } catch (Exception e) {
            return null;
        }
	}

	/**
	 * Resets the stored basket size to 0 but leaves the basket price as it was. It then emits the
	 * new user to observers.
	 */
	@Override
	public void saveUserInfo(UserModel userModel) {

		pref
				.edit()
				.putString("user", userModel.getName())
				.putString("phone", userModel.getPhone())
				.putString("date_of_birth", userModel.getDateOfBirth())
				.putBoolean("sms", userModel.getSmsNewsletters())
				.putInt("bonus_balance", userModel.getBonusBalance())
				.putInt("orders_count", userModel.getOrdersCount())

				.putInt("basket_size", 0)
				.apply();

		userModelSubject.onNext(new RxWrapper<>(userModel));

	}

	/**
	 * Optional flags are unboxed with false as the default. A missing ZaldaRa block leaves both
	 * chat flags false.
	 */
	@Override
	public void saveCityInfo(CityTechInfo cityInfo) {
		CurrencyDetails currencyDetails = cityInfo.getCurrencyDetails();
		String currencyDetailsJson = new Gson().toJson(currencyDetails);
		
		boolean minBoxEnabled = getValueOrDefault(cityInfo.getMinBoxEnabled(), false);
		boolean helvesEnabled = getValueOrDefault(cityInfo.getHelvesEnabled(), false);
		boolean wokConstructorEnabled = getValueOrDefault(cityInfo.getWokConstructorEnabled(), false);
		CityTechInfo.ZaldaRa zaldaRa = cityInfo.getZaldara();
		boolean mobileChatEnabled = false;
		boolean zaldaRaEnabled = false;
		if (zaldaRa != null) {
			mobileChatEnabled = getValueOrDefault(zaldaRa.getMobile_chat_enabled(), false);
			zaldaRaEnabled = getValueOrDefault(zaldaRa.getEnabled(), false);
		}

		pref.edit()
				.putString("mobile_phone", cityInfo.getPhone())
				.putString("currency", cityInfo.getCurrency())
                .putString("currencyDetails", currencyDetailsJson)
				.putInt("bonusRate", cityInfo.getBonusRate())
				.putInt("addressedApiMethod", cityInfo.getAddressedApiMethod())

				.putString("countryCode", cityInfo.getCountryCode())

				.putBoolean("mindbox_enabled", minBoxEnabled)
				.putBoolean("halves_enabled", helvesEnabled)
				.putBoolean("wok_builder_enabled", wokConstructorEnabled)
				.putBoolean("mobile_chat_enabled", mobileChatEnabled)
				.putBoolean("carrot_quest_enabled", zaldaRaEnabled)
				.apply();

		// Runs after the preferences are written. The currency cache and the in-memory delivery
		// policy are refreshed first, then the policy name is persisted. An unknown policy code
		// makes valueOf throw before the stream below is notified.
		currency = convertCurrencyInfo(cityInfo);
		setDeliveryPolicy(DeliveryPolicy.valueOf(cityInfo.getCodeDeliveryPolicy()));
		// getDeliveryPolicy returns the value set on the line above, so the stored name matches
		// the new policy.
		pref.edit().putString("delivery_policy", getDeliveryPolicy().name()).apply();

		cityTechInfoSubject.onNext(new RxWrapper<>(cityInfo));
	}

	/**
	 * Reassembles the settings written by saveCityInfo. The result is null when the phone or
	 * currency string is empty or the currency details are missing, so a partial record is never
	 * returned.
	 */
	@Override
	public CityTechInfo readCityInfo() {
		String phone = pref.getString("mobile_phone", "");
		String currency = pref.getString("currency", "");
		String countryCode = pref.getString("countryCode", "");
		boolean minBoxEnabled = pref.getBoolean("mindbox_enabled", false);
		boolean helvesEnabled = pref.getBoolean("halves_enabled", false);
		boolean wokConstructorEnabled = pref.getBoolean("wok_builder_enabled", false);
		boolean mobileChatEnabled = pref.getBoolean("mobile_chat_enabled", false);
		boolean zaldaRaEnabled = pref.getBoolean("carrot_quest_enabled", false);
		CityTechInfo.ZaldaRa zaldaRa = new CityTechInfo.ZaldaRa(zaldaRaEnabled, mobileChatEnabled, null);

		int bonusRate = pref.getInt("bonusRate", 0);
		DeliveryPolicy deliveryPolicy = getDeliveryPolicy();
		if (phone.isEmpty() || currency.isEmpty() || deliveryPolicy == null) {
			return null;
		}

        CurrencyDetails currencyDetails = readCurrencyDetails();
        if (currencyDetails == null) return null;

        if (countryCode == null) return null;

        // Defaults to 1 when saveCityInfo has never stored a value.
        int addressedApiMethod = pref.getInt("addressedApiMethod", 1);
		return new CityTechInfo(currency, phone, deliveryPolicy.name(), currencyDetails, countryCode, bonusRate, addressedApiMethod, minBoxEnabled, helvesEnabled, wokConstructorEnabled, zaldaRa);
	}

	@Override
	public void savePromocode(String promocode) {
		pref.edit().putString("promocode", promocode).apply();
	}

	@Override
	public @Nullable String getLastPromocode() {
		return pref.getString("promocode", null);
	}

	/**
	 * Parses the JSON written by saveCityInfo; returns null when the key is absent.
	 */
	public  CurrencyDetails readCurrencyDetails() {
        String currencyDetailsJson = pref.getString("currencyDetails", null);
        return currencyDetailsJson != null ? new Gson().fromJson(currencyDetailsJson, CurrencyDetails.class) : null;
	}

	/**
	 * Returns null when the currency details or the country code are missing. The fractional flag
	 * picks the number format: true gives "%.2f", false gives "%.0f".
	 */
	private Currency convertCurrencyInfo(CityTechInfo cityInfo) {
		CurrencyDetails currencyDetails = cityInfo.getCurrencyDetails();
		if (currencyDetails == null) return null;
		String stringFormat = currencyDetails.getShowFractional() ? "%.2f" : "%.0f";
		String countryCode = cityInfo.getCountryCode();
		if (countryCode == null) return null;
        return new Currency(currencyDetails.getSymbol(), currencyDetails.getSymbol(), stringFormat, cityInfo.getBonusRate(), cityInfo.getCurrency(), countryCode);
    }

	@Override
    public void setApplicationHasBeenLaunched(boolean notFirstTime) {
        pref.edit().putBoolean(LAUNCH_NOT_IN_FIRST_TIME, notFirstTime).apply();
    }

    @Override
    public boolean getApplicationHasBeenLaunched() {
        return pref.getBoolean(LAUNCH_NOT_IN_FIRST_TIME, false);
    }

    @Override
    public void savePushEnabled(boolean enabled) {
        pref.edit().putBoolean("pushEnable", enabled).apply();
    }

    /**
     * Returns a three-state answer: null when the user has never made a choice, otherwise the
     * saved flag.
     */
    @Override
    public Boolean isPushEnabled() {
        if (!pref.contains("pushEnable")) return null;
        return pref.getBoolean("pushEnable", false);
    }

    @Override
	public void savePassword(String password) {
		pref.edit().putString("password", password).apply();
	}

	@Override
	public void saveHashSet(String key, Set<String> hashSet) {
		pref.edit().putStringSet(STRING_SET + key, hashSet).apply();
	}

	@Override
	public Set<String> readHashSet(String key) {
		return pref.getStringSet(buildSetName(key), null);
	}

	/**
	 * The set returned by getStringSet must not be modified, so it is copied into a new HashSet
	 * before adding. Adding a value that is already present leaves the set unchanged.
	 */
	@Override
	public void addToHashSet(String key, String value) {
		Set<String> set = readHashSet(key);
		set = set != null ? new HashSet<>(set) : new HashSet<>();
		set.add(value);
		saveHashSet(key, set);
	}

	private String buildSetName(String key) {
		return STRING_SET + key;
	}

	/**
	 * The date is stored as text in the format that getFirstLaunchDate parses back. A parse
	 * failure there returns null.
	 */
	@Override
	public void saveFirstLaunchDate(Date date) {
		String dateString = DateTimeParser.Companion.getDateFormat().format(date);
		pref.edit().putString(FIRST_SESSION_DATE, dateString).apply();
	}

	@Override
	public Date getFirstLaunchDate() {
		String dateString = pref.getString(FIRST_SESSION_DATE, null);
		if (dateString == null) return null;
		try {
			return DateTimeParser.Companion.getDateFormat().parse(dateString);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Synchronized so that concurrent first calls cannot create and store two different
	 * identifiers. The lookup order is the static cache, then the stored value, then a freshly
	 * generated id that is persisted for later launches.
	 */
	@Override
	synchronized public String getUUID() {
		if (uniqueID == null) {
			uniqueID = pref.getString(PREF_UNIQUE_ID, null);
			if (uniqueID == null) {
				uniqueID = generateUUID();
				pref
						.edit()
						.putString(PREF_UNIQUE_ID, uniqueID)
						.apply();
			}
		}
		return uniqueID;

	}

	// Prefers the advertising id, falls back to a random UUID
	private String generateUUID() {
		// Any failure of the advertising id lookup is swallowed, including the exception thrown
		// when it is called on the main thread, and leads to the random UUID.
		String advertisingId = null;
		try {
			advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
		} catch (Exception e) {

		}

		if (advertisingId != null) return advertisingId;

		return UUID.randomUUID().toString();
	}

	@Override
	public String minBoxGetUUID() {
		return getUUID();
	}

	/**
	 * True until saveApplicationStarted(true) has been stored.
	 */
	@Override
	public boolean isApplicationRunningFirstTime() {
		return !pref.getBoolean(MIN_BOX_APPLICATION_LAUNCHS_BEFORE, false);
	}

	@Override
	public void saveApplicationStarted(boolean started) {
		pref.edit().putBoolean(MIN_BOX_APPLICATION_LAUNCHS_BEFORE, started).apply();
	}

	@Override
	public void saveMinBoxIdentifier(MinIdentifier minIdentifier) {
		pref
			.edit()
			.putString(MIN_BOX_HUB_NAME, minIdentifier.getHubName())
			.putString(MIN_BOX_CONNECTION_STRING, minIdentifier.getConnectionString())
			.putString(MIN_BOX_INSTALLATION_ID, minIdentifier.getInstallationId())
			.apply();
	}

	/**
	 * All three parts must be present, otherwise the result is null. The constructor takes
	 * installationId first, which differs from the order in which they are saved.
	 */
	@Override
	public MinIdentifier readMinBoxIdentifier() {
		String hubName = pref.getString(MIN_BOX_HUB_NAME, null);
		String connectionString = pref.getString(MIN_BOX_CONNECTION_STRING, null);
		String installationId = pref.getString(MIN_BOX_INSTALLATION_ID, null);

		return hubName != null
				&& connectionString != null
				&& installationId != null ? new MinIdentifier(installationId, hubName, connectionString) : null;
	}

	@Override
	public boolean isRegisterInAzureSuccessful() {
		return pref.getBoolean(AZURE_REGISTRATION_STATUS, false);
	}

	@Override
	public void setRegistrationInAzureResult(boolean isRegistrationSuccessful) {
		pref.edit().putBoolean(AZURE_REGISTRATION_STATUS, isRegistrationSuccessful).apply();
	}

	@Override
	public boolean isInstallationEventSent() {
		return pref.getBoolean(MIN_BOX_INSTALLATION_EVENT_SENT, false);
	}

	@Override
	public void setInstallationEventSent(boolean isSent) {
		pref.edit().putBoolean(MIN_BOX_INSTALLATION_EVENT_SENT, isSent).apply();
	}

	@Override
	public @Nullable String readFirebaseToken() {
		return pref.getString(FIREBASE_TOKEN, null);
	}

	@Override
	public void storeFirebaseToken(String token) {
		pref.edit().putString(FIREBASE_TOKEN, token).apply();
	}

	@Override
	public void setAzureFirebaseToken(String token) {
		pref.edit().putString(AZURE_FIREBASE_TOKEN, token).apply();
	}

	@Override
	public String readAzureFirebaseToken() {
		return pref.getString(AZURE_FIREBASE_TOKEN, null);
	}

	@Override
	public @Nullable String getCurrentUserPhone() {
		UserSecurityModel userSecurityModel = readSecurityInfo();
		if (userSecurityModel == null) return null;
		return userSecurityModel.getPhone();
	}

	@Override
	public @Nullable String getRegisteredUserIdInMindBox() {
		return pref.getString(REGISTERED_USER_PHONE_IN_MIND_BOX, null);
	}

	/**
	 * Passing null removes the key, so getRegisteredUserIdInMindBox returns null afterwards.
	 */
	@Override
	public void setRegisteredUserIdInMindBox(@Nullable String userId) {
		if (userId == null) {
			pref.edit().remove(REGISTERED_USER_PHONE_IN_MIND_BOX).apply();
		} else {
			pref.edit().putString(REGISTERED_USER_PHONE_IN_MIND_BOX, userId).apply();
		}

	}

	/**
	 * Read-increment-write on a stored counter. The first call returns 1, the next 2, and so on.
	 * After Integer.MAX_VALUE the counter wraps around to negative values.
	 */
	@Override
	public int getNextNotificationId() {
		int notificationId = pref.getInt(NOTIFICATION_ID, 0);
		notificationId += 1;
		pref.edit().putInt(NOTIFICATION_ID, notificationId).apply();
		return notificationId;
	}

	@Override
	public Observable<RxWrapper<City>> observeCityChanges() {
		return cityBehaviorSubject;
	}

	@Override
	public Observable<RxWrapper<UserModel>> observeUserChanged() {
		return userModelSubject;
	}

	@Override
	public Observable<RxWrapper<CityTechInfo>> observeTechCityInfo() {
		return cityTechInfoSubject;
	}

	/**
	 * Used to unbox optional Boolean flags. Example: getValueOrDefault(null, false) returns false.
	 */
	public static <T> T getValueOrDefault(T value, T defaultValue) {
		return value != null ? value : defaultValue;
	}
}
