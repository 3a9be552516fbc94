/*
 * Shows a vertical list of extra tabs; tapping a row opens a separate activity for that tab.
 * onCreateView inflates the layout, binds the recycler and runs setupView, which sets the screen
 * title and then attaches a linear layout manager and the adapter. The adapter reads its rows from
 * more_tabs and styles each row with clr_bg1 and clr_text1. On a tap, it stores the chosen tab in
 * MainExtraActivity.the_tab before starting that activity.
 */
package gr.brarofen.lodge.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;
import gr.brarofen.lodge.activities.MainExtraActivity;
import gr.brarofen.lodge.fragments.BaseFragment;
import gr.brarofen.lodge.objects.FragmentTab;

public class MoreTabsFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_tabs, container, false);
        // Binding must come before setupView, because setupData uses the recycler field.
        ButterKnife.bind(this, view);

        setupView(view);

        return view;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setTitle(Helper.getResString(getContext(), R.string.MORE_TABS));

        setupData();
    }

    private void setupData() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(new TabsAdapter());
    }

    class TabsAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // A null list counts as empty, so the screen shows no rows rather than failing.
            return more_tabs == null ? 0 : more_tabs.size();
        }

        @Override
        public MoreTab onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup view = (ViewGroup) LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.more_tabs_item, parent, false);

            return new MoreTab(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MoreTab viewHolder = (MoreTab) holder;
            FragmentTab fragmentTab = more_tabs.get(position);

            viewHolder.title.setText(fragmentTab.getTitle());
            Helper.setVisibilityToTextView(viewHolder.title);

            int image_id = fragmentTab.getImage_id();
            // An image id of -1 means the tab has no icon; the else branch clears the drawable so
            // a recycled holder does not keep the icon of an earlier row.
            if (image_id != -1) {
                viewHolder.icon.setImageResource(image_id);
                // The icon is tinted with the title's current text color, which the holder set to
                // clr_text1, so icon and text match.
                Helper.colorImage(
                        MoreTabsFragment.this.getContext(),
                        viewHolder.icon,
                        viewHolder.title.getCurrentTextColor(),
                        true
                );
            }
            else {
                viewHolder.icon.setImageDrawable(null);
            }
        }

        class MoreTab extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            ViewGroup root;
            @BindView(R.id.title)
            AppCompatTextView title;
            @BindView(R.id.icon)
            AppCompatImageView icon;

            MoreTab(View view) {
                super(view);
                ButterKnife.bind(this, view);

                root.setBackgroundColor(clr_bg1);
                Helper.setRippleToView(root);

                title.setTextColor(clr_text1);

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click can arrive when the fragment has no activity, and then there is
                        // nothing to start the new screen from.
                        if (getActivity() == null) return;

                        // The tab is handed over through a static field rather than the intent, so
                        // it is assigned before startActivity; the holder's current adapter
                        // position picks the tab.
                        MainExtraActivity.the_tab = more_tabs.get(getAdapterPosition());
                        Intent intent = new Intent(getActivity(), MainExtraActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
            }
        }
    }
}
