/*
 * Keeps last-modified timestamps in the "FarforDelivery" preferences so callers can tell whether
 * server data changed since the last check, and holds a per-session person count in memory. Most
 * checks build a key from a constant plus the stored location_type and location_id. They compare
 * the saved string with the given time and return true on a match; otherwise they save the new
 * time and return false. The preferences handle is a static field filled lazily from whichever
 * Context reaches it first and then shared by every method. Actions split checking and saving into
 * two calls.
 */
package com.briritia.farfor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class UpdateManager {


    public static final String LAST_MODIFY_BANNERS = "lastModifyBanners";
    public static final String LAST_MODIFY_CATEGORIES = "lastModifyCategories";
    public static final String LAST_MODIFY_ACTIONS = "lastModifyActions";
    public static final String LAST_MODIFY_CATEGORY_MENU = "lastModifyCategoryMenu";
    public static final String LAST_MODIFY_CITIES = "lastModifyCities";
    public static final String LAST_MODIFY_CITYINFO = "lastModifyCityInfo";
    private Context context;
    /**
     * Held only in memory and shared across the process, so it starts at 0 in each new process.
     */
    private static int countPerson;
    private static SharedPreferences sPref;

    public UpdateManager(Context context) {
        this.context = context;

    }

    /**
     * On the first call the stored default "" differs from time, so time is saved and false
     * returned; an immediate second call with the same time then returns true.
     */
    public static boolean isNewCities(Context context, String time){
        if (sPref == null) {
            sPref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
        }
        if (sPref.getString(LAST_MODIFY_CITIES, "").equals(time)) {
            return true;
        } else {
            sPref.edit().putString(LAST_MODIFY_CITIES, time).apply();
            return false;
        }
    }

    public static boolean isNewCityInfo(Context context, String time){
        if (sPref == null) {
            sPref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
        }
        if (sPref.getString(LAST_MODIFY_CITYINFO, "").equals(time)) {
            return true;
        } else {
            sPref.edit().putString(LAST_MODIFY_CITYINFO, time).apply();
            return false;
        }
    }

    public static boolean isNewBanners(Context context, String time){
        if (sPref == null) {
            sPref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
        }
        // Keys are scoped to the current location; for example, location_type "city" and
        // location_id "5" give "lastModifyBannerscity5" and "BANNERScity5".
        String key = LAST_MODIFY_BANNERS+sPref.getString("location_type","")+sPref.getString("location_id","");
        String bannersKey = "BANNERS"+sPref.getString("location_type","")+sPref.getString("location_id","");
        String storedTime = sPref.getString(key, "");
        String storedBanners = sPref.getString(bannersKey, "");
        // A matching time is not enough: if nothing is stored under the banners key, the time is
        // rewritten and false is returned.
        if (storedTime.equals(time) && !storedBanners.isEmpty()) {
            return true;
        } else {
            sPref.edit().putString(key, time).apply();
            return false;
        }
    }

    /**
     * Unlike the other checks this never writes; callers store the new time separately through
     * updateDateNewActions.
     */
    public static boolean isNewActions(Context context, String time){
        if (sPref == null) {
            sPref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
        }
        String key = LAST_MODIFY_ACTIONS+sPref.getString("location_type","")+sPref.getString("location_id","");
        String storedTime = sPref.getString(key, "");
        if (storedTime.equals(time) ) {
            return true;
        } else {
            return false;
        }
    }

    public void updateDateNewActions(String time){
        if (sPref == null) {
            sPref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
        }
        String key = LAST_MODIFY_ACTIONS+sPref.getString("location_type","")+sPref.getString("location_id","");
        sPref.edit().putString(key, time).apply();
    }

    /**
     * Delegates to the static check with the Context given at construction.
     */
    public boolean isNewActions(String time){
       return isNewActions(context, time);
    }

    /**
     * Removes each stored key that starts with the actions prefix or "categoriescity", contains a
     * category or category-menu constant, or both starts with "menu" and contains "city", since &&
     * binds tighter than ||. Each removal is a separate apply.
     */
    public  void removeLastModifCategories(Context context){
        if (sPref == null) {
            sPref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
        }

        Map<String, ?> all = sPref.getAll();
        if (all !=null){
            Set<String> strings = all.keySet();
            for (String s : strings) {
               if (s==null){
                   continue;
               }
                if (s.startsWith(LAST_MODIFY_ACTIONS) || s.startsWith("categoriescity")
                        || s.startsWith("menu") && s.contains("city")  || s.contains(LAST_MODIFY_CATEGORY_MENU)
                || s.contains(LAST_MODIFY_CATEGORIES)) {
                    sPref.edit().remove(s).apply();
                }
            }
        }

       System.out.println()
       ;
    }

    public  void removeLastModifCategories(){
        removeLastModifCategories(context);
    }

    public static boolean isNewCategories(Context context, String time){
        if (sPref == null) {
            sPref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
        }
        String key = LAST_MODIFY_CATEGORIES+sPref.getString("location_type","")+sPref.getString("location_id","");
        String storedTime = sPref.getString(key, "");
        if (storedTime.equals(time) ) {
            return true;
        } else {
            sPref.edit().putString(key, time).apply();
            return false;
        }
    }
    /**
     * idCategory goes before the location in the key, so each category keeps its own time.
     */
    public static boolean isNewCategoryMenu(Context context, String time,String idCategory){
        if (sPref == null) {
            sPref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
        }
        String key = LAST_MODIFY_CATEGORY_MENU+idCategory+sPref.getString("location_type","")+sPref.getString("location_id","");
        String storedTime = sPref.getString(key, "");
        if (storedTime.equals(time) ) {
            return true;
        } else {
            sPref.edit().putString(key, time).apply();
            return false;
        }
    }

    /**
     * The count lives only in the static field and is never written to preferences.
     */
    public static int getCountPersonSession() {
        return countPerson;
    }

    public static void setCountPersonSession(int count) {
        countPerson = count;
    }

    public static void clearCountPersonSession() {
        countPerson = 0;
    }

    /**
     * Runs at most once per marker value. If the stored versionCode already equals the constant it
     * returns; otherwise one edit removes the five unsuffixed timestamp keys and saves the
     * constant. Location- or category-suffixed keys are not among those removed.
     */
    public  static void resetLastModify(Context context){
        if (sPref == null) {
            sPref = context.getSharedPreferences("FarforDelivery", Context.MODE_PRIVATE);
        }
       long versionCode =  sPref.getLong("versionCode", 0);
       if (versionCode == 21001004L){
           return;
       }
       sPref.edit().remove(LAST_MODIFY_CITIES)
               .remove(LAST_MODIFY_BANNERS)
               .remove(LAST_MODIFY_ACTIONS)
               .remove(LAST_MODIFY_CATEGORIES)
               .remove(LAST_MODIFY_CATEGORY_MENU)
               .putLong("versionCode",21001004L).apply();
    }
}
