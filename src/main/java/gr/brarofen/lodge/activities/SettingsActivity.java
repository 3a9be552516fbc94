/*
 * Shows a settings screen as a sectioned vertical list of language options, app cache actions and,
 * in one logged-out case, a FAB toggle. setupData clears and rebuilds every section from current
 * storage and Helper state. It runs on create, after a language change and after the image cache
 * is cleared. Each section binds a header and its rows. A row click dispatches on the setting id
 * to toggle the FAB flag, reset stored data, clear the image cache or open a language dialog. The
 * loading overlay is hidden after setup and is then toggled only by the language dialog's
 * callback.
 */
package gr.brarofen.lodge.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.networking.RestClient;
import gr.brarofen.lodge.objects.LanguageObject;
import gr.brarofen.lodge.objects.SettingsObject;
import gr.brarofen.lodge.objects.Translation;
import gr.brarofen.lodge.objects.UserObject;
import gr.brarofen.lodge.utilities.ImageDL;
import gr.brarofen.lodge.utilities.LangManager;
import gr.brarofen.lodge.utilities.OfflineDataStorage;
import gr.brarofen.lodge.utilities.RunnableArg;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

import trikita.log.Log;

/**
 * Settings Page
 */

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.loading_view)
    RelativeLayout loading_view;
    /**
     * Created once in onCreate and reused by every rebuild, which swaps its sections rather than
     * replacing the adapter.
     */
    private SettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setBackButton();
        setTitle(getString(R.string.SETTINGS));

        // The adapter must exist before setupData runs, because setupData removes and adds
        // sections on it.
        adapter = new SettingsAdapter();
        setupData();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);

        // The overlay starts hidden; only the language dialog's second callback can show it.
        showLoading(false);
    }

    private void showLoading(boolean should_show) {
        Helper.setVisibilityTo(loading_view, should_show);
    }

    private void setupData() {
        setupData(false);
    }

    private void setupData(boolean includeContent) {
        // All sections are removed first, so a repeated call replaces the list instead of
        // appending duplicate sections.
        adapter.removeAllSections();
        ArrayList<SettingsObject> langArray = langDataArray();
        // An empty list adds no section, so no header appears for it.
        if (langArray != null && langArray.size() > 0) {
            adapter.addSection(new SettingsSection(getResources().getString(R.string.LANGUAGE_OPTIONS), langArray));
        }
        ArrayList<SettingsObject> cacheArray = cacheDataArray();
        // cacheDataArray always adds the app-cache entry, so this section is always present.
        if (cacheArray != null && cacheArray.size() > 0) {
            adapter.addSection(new SettingsSection(getResources().getString(R.string.SETTINGS_APP_CACHE), cacheArray));
        }

        // The FAB toggle is offered only when Helper.APPS_ONLY() holds, no user is logged in, and
        // LOGIN_VERSION is null or parses below 2. For example, "1" adds the section and "2" does
        // not. A non-numeric LOGIN_VERSION makes parseInt throw NumberFormatException.
        if (Helper.APPS_ONLY() && !UserObject.get().isLoggedIn()) {
            if (Helper.LOGIN_VERSION == null || Integer.parseInt(Helper.LOGIN_VERSION) < 2) {
                ArrayList<SettingsObject> optionsArray = new ArrayList<>();
                SettingsObject fabSetting = new SettingsObject();
                fabSetting.setId("toggle_fab");
                fabSetting.setTranslation(new Translation("Enable FAB"));
                optionsArray.add(fabSetting);
                adapter.addSection(new SettingsSection("App options", optionsArray));
            }
        }

        // Sections were replaced wholesale, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the language section. It holds the app language entry when Helper supplies one, then
     * a content-language entry whose choices are the stored languages. That entry's selection is
     * the index whose code matches the current content language, compared upper-cased.
     */
    private ArrayList<SettingsObject> langDataArray() {
        ArrayList<SettingsObject> outArray = new ArrayList<>();
        SettingsObject appSetting = Helper.getAppLanguageObj(this);
        if (appSetting != null) {
            outArray.add(appSetting);
        }
        ArrayList<LanguageObject> langArray = OfflineDataStorage.get().getStoredLanguages();
        if (langArray != null && langArray.size() > 0) {
            SettingsObject contentSetting = new SettingsObject();
            contentSetting.setId("content_translations");
            contentSetting.setTranslation(new Translation(getString(R.string.LANGUAGE_CONTENT)));
            contentSetting.setTranslations(langArray);
            String contentLang = LangManager.getContentLanguage(this).toUpperCase();
            Log.e("LanguageData" + "CONTENT====" + contentLang);
            // The first match wins, and the selection keeps its SettingsObject default when
            // nothing matches. For example, content language "el" with stored codes [en, EL]
            // selects index 1.
            for (int i = 0; i < langArray.size(); i++) {
                LanguageObject lang = langArray.get(i);
                Log.e("LanguageData" + "CHECK2:" + lang.getLangCode().toUpperCase() + " ======== " + contentLang);
                if (lang.getLangCode().toUpperCase().equals(contentLang)) {
                    contentSetting.setSelection(i);
                    break;
                }
            }
            outArray.add(contentSetting);
        }

        Log.e("LanguageData" + "===" + outArray);
        return outArray;
    }

    /**
     * Builds the cache section: an app-data reset entry that is always present, plus an
     * image-cache entry only when ImageDL reports a non-empty size string, which becomes that
     * entry's subtitle.
     */
    private ArrayList<SettingsObject> cacheDataArray() {
        ArrayList<SettingsObject> outArray = new ArrayList<>();
        SettingsObject cacheData = new SettingsObject();
        cacheData.setId("reset_app_cache_data");
        Translation translation = new Translation(getResources().getString(R.string.SETTINGS_APP_CACHE_TITLE));
        translation.setSubtitle(getResources().getString(R.string.SETTINGS_APP_CACHE_SUBTITLE));
        cacheData.setTranslation(translation);
        outArray.add(cacheData);

        String cache_size = ImageDL.get().sizeOfImageCache(this);
        if (cache_size != null && cache_size.length() > 0) {
            SettingsObject imageCacheData = new SettingsObject();
            imageCacheData.setId("reset_image_cache");
            Translation imageTranslation = new Translation(getResources().getString(R.string.SETTINGS_APP_IMAGE_CACHE));
            imageTranslation.setSubtitle(cache_size);
            imageCacheData.setTranslation(imageTranslation);
            outArray.add(imageCacheData);
        }

        Log.e("CacheData" + " ===" + outArray);
        return outArray;
    }


    //WHEN APP LANGUAGE AND CONTENT LANGUAGES ARE CHANGED
    private void changedLanguage() {
        // Rebuilds the sections so the rows reflect the newly selected languages, then shows the
        // warning as a long toast.
        setupData(true);

        Helper.showToast(R.string.LANGUAGE_CHANGE_WARNING, Toast.LENGTH_LONG);
    }

    /**
     * One titled group of settings rows, using settings_item for rows and settings_header for the
     * header. The list it receives is kept by reference and read by both binding and click
     * handling.
     */
    class SettingsSection extends StatelessSection {

        private String title;
        private ArrayList<SettingsObject> dataArray;

        SettingsSection(String title, ArrayList<SettingsObject> data) {
            super(new SectionParameters.Builder(R.layout.settings_item)
                    .headerResourceId(R.layout.settings_header)
                    .build());
            this.title = title;
            this.dataArray = data;
        }

        @Override
        public int getContentItemsTotal() {
            // A null list counts as zero rows.
            return dataArray == null ? 0 : dataArray.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderItem(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new SettingsItem(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderItem headerItem = (HeaderItem) holder;
            headerItem.title.setText(title);
            Helper.setVisibilityToTextView(headerItem.title);
        }

        @Override
        public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final SettingsItem item = (SettingsItem) holder;
            // position is the row index within this section, so it indexes dataArray directly.
            final SettingsObject settingsObject = dataArray.get(position);

            item.title.setText(settingsObject.getTitle());
            item.subtitle.setText(settingsObject.getSubtitle());
            Helper.setVisibilityToTextView(item.title);
            Helper.setVisibilityToTextView(item.subtitle);

            // Only an entry with choices and a selected language gets an image URL; otherwise the
            // empty string keeps has_image false.
            String imageURL = "";
            if (settingsObject.getTranslations() != null) {
                LanguageObject language = settingsObject.selectedObject();
                if (language != null) {
                    imageURL = language.getImage();
                }
            }

            boolean has_image = imageURL.length() > 0;
            // The checkmark shows only on the FAB row while the flag is on, so each bind reflects
            // the current Helper.FAB_API value.
            boolean has_check = settingsObject.getId().equals("toggle_fab") && Helper.FAB_API;
            // The container shows for either an image or a checkmark, and the spinner shows only
            // while an image is loading.
            Helper.setVisibilityTo(item.image_container, has_image || has_check);
            Helper.setVisibilityTo(item.progress, has_image);
            Helper.setVisibilityTo(item.checkmark, has_check);
            if (has_image) {
                // The image view stays hidden until the download completes. On failure the
                // completion also hides the container; on success it shows the image. Either way
                // the spinner is hidden.
                Helper.setVisibilityTo(item.imageview, false);
                ImageDL.get().setImage(imageURL, item.imageview, new ImageDL.ImageDLCompletion() {
                    @Override
                    public void completed(String url, boolean success) {
                        Helper.setVisibilityTo(item.image_container, success);
                        Helper.setVisibilityTo(item.imageview, success);
                        Helper.setVisibilityTo(item.progress, false);
                    }
                });
            }

            if (has_check) {
                // The FAB row hides the image view, so only the checkmark is visible in the
                // container.
                Helper.setVisibilityTo(item.imageview, false);
            }

            // A row is dimmed to 0.3 alpha when it can be disabled and offers at most one choice.
            // For example, a content-language entry with one stored language is dimmed, and one
            // with two is not. Dimming does not block clicks.
            boolean disabled = settingsObject.canBeDisabled() && (settingsObject.getTranslations() == null || settingsObject.getTranslations().size() <= 1);
            item.root.setAlpha(disabled ? 0.3f : 1);

            item.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The setting is read again at click time using the position captured at bind
                    // time.
                    final SettingsObject item = dataArray.get(position);
                    //FAB API
                    if (item.getId().equals("toggle_fab")) {
                        // Flips the flag, persists it as "1" or "0", redraws so the checkmark
                        // follows the new value, then calls RestClient.reset().
                        Helper.FAB_API = !Helper.FAB_API;
                        String fabString = Helper.FAB_API ? "1" : "0";
                        Helper.storeValueInPrefs("FAB_API", fabString);
                        adapter.notifyDataSetChanged();
                        RestClient.reset();
                        return;
                    }

                    if (item.getId().equals("reset_app_cache_data")) {
                        // Clears the stored main data, then moves on through goToLanguages.
                        Statics.resetStoredMainData();
                        goToLanguages();
                        return;
                    }

                    if (item.getId().equals("reset_image_cache")) {
                        ImageDL.get().clearImageDiskCache(SettingsActivity.this);
                        // The rebuild re-reads the cache size after clearing, so the image-cache
                        // row drops out when ImageDL then reports an empty size.
                        setupData(true);
                        return;
                    }

                    //LANGUAGE OPTIONS
                    if (item.getTranslations() != null && item.getTranslations().size() > 1) {
                        // The first callback rebuilds the list after a language change. The second
                        // shows the loading overlay when it receives any argument and hides it
                        // when it receives none.
                        Helper.changeLanguageDialog(SettingsActivity.this, v, item, new Runnable() {
                            @Override
                            public void run() {
                                changedLanguage();
                            }
                        }, new RunnableArg() {
                            @Override
                            public void run() {
                                boolean showLoading_ = getArgCount() > 0;
                                showLoading(showLoading_);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Header holder; the views are bound first because the tablet setup and the text color
         * both use them.
         */
        class HeaderItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            ViewGroup root;
            @BindView(R.id.title)
            TextView title;

            HeaderItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                Helper.setupForTablet(SettingsActivity.this, root, is_tablet);
                title.setTextColor(clr_text1);

            }
        }

        /**
         * Row holder; after binding, the tablet layout, the divider lines (shown only on tablets)
         * and the row colors from the activity are applied.
         */
        class SettingsItem extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            ViewGroup root;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.subtitle)
            TextView subtitle;
            @BindView(R.id.image_container)
            ViewGroup image_container;
            @BindView(R.id.progress)
            ProgressBar progress;
            @BindView(R.id.image)
            ImageView imageview;
            @BindView(R.id.checkmark)
            ImageView checkmark;

            @BindView(R.id.line_v_start)
            View line_v_start;
            @BindView(R.id.line_v_end)
            View line_v_end;

            SettingsItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                Helper.setupForTablet(SettingsActivity.this, root, is_tablet);
                Helper.setVisibilityTo(line_v_start, is_tablet);
                Helper.setVisibilityTo(line_v_end, is_tablet);
                root.setBackgroundColor(clr_bg1);
                title.setTextColor(clr_text1);
                subtitle.setTextColor(clr_text2);
            }
        }
    }

    /**
     * Adds nothing to SectionedRecyclerViewAdapter; its sections come entirely from setupData.
     */
    private class SettingsAdapter extends SectionedRecyclerViewAdapter {
    }

}
