/*
 * Screen for picking the app language from the list stored in PreferencesRepository. Tapping an
 * entry shows a wait dialog and sends the choice to the server. On a JSON reply whose status is
 * OK, the language is reported to metrics, saved, and the category last-modified marker is
 * cleared. A failed request, any other status or unparseable JSON closes the dialog and shows a
 * network error. When the launching intent demands a result, back is blocked and the screen
 * finishes with RESULT_OK after a successful choice.
 */
package com.briritia.farfor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briritia.farfor.adapters.LanguageAdapter;
import com.briritia.farfor.di.DaggerUtils;
import com.briritia.farfor.models.Language;
import com.briritia.farfor.utils.CustomDialog;
import com.briritia.farfor.utils.NetQueries;
import com.briritia.farfor.utils.OnItemClickListener;
import com.briritia.farfor.utils.SimpleDividerItemDecoration;
import com.briritia.farfor.utils.UpdateManager;
import com.briritia.farfor.utils.metric.YandexMetricaHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.farfor.R;

public class LanguageActivity extends FragmentActivity {

    /**
     * Intent extra key; true means the screen may only be left by picking a language.
     */
    public static final String RESULT_IS_REQUIRED = "ResultIsRequired";

    private boolean resultIsRequired;
    private YandexMetricaHelper metric = DaggerUtils.appComponent.provideMetricRepository();
    private UpdateManager updateManager = DaggerUtils.appComponent.provideUpdateManager();
    /**
     * Holds the latest wait dialog; each tap replaces it, and callbacks cancel whichever one is
     * current.
     */
    Dialog wait;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(idLayout());

        (findViewById(R.id.img_del_location)).setVisibility(View.GONE);
        resultIsRequired = getIntent().getBooleanExtra(RESULT_IS_REQUIRED, false);
        PreferencesRepository.isSelectLanguage(true);
        final LanguageAdapter adapter = new LanguageAdapter();
        adapter.setLanguages(PreferencesRepository.getAllLanguages());
        adapter.setOnItemClickListener(new OnItemClickListener<Language>() {
            @Override
            public void onItemClick(final Language item) {



                // A new dialog is made per tap; afterRequest stays empty because the dialog only
                // signals waiting.
                wait = new Dialog(LanguageActivity.this, getString(R.string.definition_of_the_city)) {
                    @Override
                    protected void afterRequest(String error) {

                    }
                };
                wait.show();

                // OkHttp calls these callbacks on a background thread, so every view or dialog
                // change goes through runOnUiThread.
                NetQueries.setLanguage(item, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                              if (wait !=null)  wait.cancel();
                                CustomDialog.showMessage(LanguageActivity.this, getString(R.string.network_error_check_internet_connection), getString(R.string.ok));
                            }

                            ;
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body, so the response can be closed right
                        // after.
                        String answer = response.body().string();
                        response.close();
                        try {
                            JSONObject jsonObject = new JSONObject(answer);
                            // A reply without a status key throws here and lands in the catch
                            // branch. For example, {"status":"OK"} saves the language, while
                            // {"status":"ERROR"} shows the error message.
                            String status = jsonObject.getString("status");
                            if (status.equals("OK")) {
                                // The language is saved on the background thread before the dialog
                                // is closed on the UI thread.
                                setLanguage(item);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (wait !=null)  wait.cancel();
                                        // Without the extra, the screen stays open after success
                                        // and the user leaves with back.
                                        if (resultIsRequired)
                                            finishWithResult(RESULT_OK);
                                    }
                                });
                            }
                            else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (wait !=null)  wait.cancel();
                                        CustomDialog.showMessage(LanguageActivity.this, getString(R.string.network_error_check_internet_connection), getString(R.string.ok));
                                    }

                                    ;
                                });
                            }
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (wait !=null)  wait.cancel();
                                    e.printStackTrace();
                                    CustomDialog.showMessage(LanguageActivity.this, getString(R.string.network_error_check_internet_connection), getString(R.string.ok));
                                }

                            });
                        }
                    }
                });


            }
        });
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new SimpleDividerItemDecoration(this, R.drawable.separator_language_list));
    }


    @Override
    public void onBackPressed() {
        if (!resultIsRequired) {
            super.onBackPressed();
        } else {
            // Instead of leaving, shows a fixed prompt asking the user to choose a language.
            CustomDialog.showMessage(this, "Выберите язык", getString(R.string.ok));
        }
    }

    /**
     * Runs in order: report the code to metrics, persist the language, then clear the stored
     * category timestamp.
     */
    private void setLanguage(Language language) {
        metric.languageChosen(language.getCode());
        PreferencesRepository.saveLanguage(language);
        updateManager.removeLastModifCategories(getApplicationContext());
    }


    /**
     * Package-private hook that supplies the layout set in onCreate.
     */
    int idLayout() {
        return R.layout.activity_language;
    }

    private void finishWithResult(int resultCode) {
        // The result carries an empty intent; callers only get the result code.
        setResult(resultCode, new Intent());
        finish();
    }
}
