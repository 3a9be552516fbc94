/*
 * Shows a list of images full screen in a frameless, transparent dialog, paged with a ViewPager
 * and opened at a chosen index. newInstance packs the list and start index into the arguments, and
 * onCreate reads them back into fields. onCreateView then hands both to the zoom adapter, so the
 * fragment must be built through newInstance for the pager to get any data.
 */
package gr.brarofen.lodge.fragments.secondary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import gr.brarofen.lodge.R;
import gr.brarofen.lodge.adapters.ViewPagerImageZoomedAdapter;

import java.util.ArrayList;

public class ImageViewDialogFragment extends DialogFragment {

    private static final String POSITION_KEY = "position";
    private ArrayList sourceList;
    private int position;

    public static ImageViewDialogFragment newInstance(ArrayList sourceList, int position) {
        ImageViewDialogFragment fragment = new ImageViewDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("ImageDialog", sourceList);
        args.putInt(POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);

        if (getArguments() != null) {
            sourceList = (ArrayList) getArguments().getSerializable("ImageDialog");
            position = getArguments().getInt(POSITION_KEY);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_view_fragment, container);

        ImageButton back_btn = rootView.findViewById(R.id.close_gallery);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (getActivity() != null) {
            ViewPager view_pager = rootView.findViewById(R.id.view_pager);
            // Keeps two pages on each side of the current one alive, so swiping back and forth
            // near the current image does not rebuild them.
            view_pager.setOffscreenPageLimit(2);
            ViewPagerImageZoomedAdapter pagerAdapter = new ViewPagerImageZoomedAdapter(sourceList, getActivity());
            view_pager.setAdapter(pagerAdapter);
            // Called after setAdapter so the index refers to the adapter's pages. ViewPager clamps
            // an index outside 0..count-1, so asking for 7 with 5 images opens the last one.
            view_pager.setCurrentItem(position);
        }

        return rootView;
    }
}
