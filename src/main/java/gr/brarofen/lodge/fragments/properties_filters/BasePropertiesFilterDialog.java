package gr.brarofen.lodge.fragments.properties_filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.Statics;
import gr.brarofen.lodge.utilities.RunnableArg;

/**
 * Base of the properties filter dialogs (and of the check-in dates/guests dialogs built on them):
 * a full-screen dialog with a title, Save and Clear, and optionally a list and a search bar.
 * Subclasses read their filter from Statics.getActivePropertiesFilters() in setupFilterView, write
 * it back in saveNow and then run block.
 */
public abstract class BasePropertiesFilterDialog extends DialogFragment {

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.title) protected TextView title;
    @BindView(R.id.saveBtn) protected TextView saveBtn;
    @BindView(R.id.clearBtn) protected TextView clearBtn;
    @Nullable @BindView(R.id.recycler) protected RecyclerView recycler;
    @Nullable @BindView(R.id.search_bar) protected SearchView search_bar;

    /**
     * Run after a subclass has saved its filter.
     */
    public RunnableArg block;

    protected String value, name;
    protected boolean search_active;
    /**
     * The dates dialogs draw their range in the calendar only while this is true. It is set once the
     * views exist, and again after setupFilterView, whose calendar setup clears it.
     */
    protected boolean setupLayout;

    /**
     * Each dialog gives its own layout.
     */
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);

        setupLayout = true;
        setupFilterView();
        setupLayout = true;

        return view;
    }

    protected void setupFilterView() {
        setupColors();
        setupData();
    }

    protected void setupColors() {
        root.setBackgroundColor(Helper.bg1_color());
        title.setTextColor(Helper.text1_color());
        saveBtn.setTextColor(Helper.text1_color());
        clearBtn.setTextColor(Helper.text2_color());
    }

    protected void setupData() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNow();
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearNow();
            }
        });
    }

    protected void setupRecycler() {
    }

    protected void setupSearchBar() {
        if (search_bar == null) {
            return;
        }
        Helper.setSearchBarTheme(search_bar);
        search_bar.setQueryHint(getResources().getString(R.string.SEARCH));
        search_bar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                search_active = true;
                filterContentForSearchText(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    /**
     * Loads the properties data (memory, then offline copy, then the backend) and calls gotData
     * once it is there.
     */
    protected void getData() {
        Statics.getAllPropertiesData(getContext(), new RunnableArg() {
            @Override
            public void run() {
                if (Statics.all_properties_data != null && getContext() != null) {
                    gotData();
                }
            }
        });
    }

    protected void gotData() {
    }

    protected void filterContentForSearchText(String text) {
    }

    /**
     * Lower case without accents, so "Ηράκλειο" and "ηρακλειο" match.
     */
    protected String formatSearchText(String text) {
        return Helper.deAccent(text).toLowerCase();
    }

    protected boolean isSearchBarEmpty() {
        return search_bar == null || search_bar.getQuery().length() == 0;
    }

    protected void selectedItemAt(int position) {
    }

    protected abstract void clearNow();

    protected void saveNow() {
        dismissSelf();
    }

    protected void dismissSelf() {
        dismiss();
    }

    protected void setSaveBtnEnabled(boolean enabled) {
        saveBtn.setEnabled(enabled);
        saveBtn.setAlpha(enabled ? 1f : 0.3f);
    }
}
