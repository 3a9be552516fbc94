/*
 * Builds an error panel by inflating R.layout.error_view into a RelativeLayout, with a title, a
 * subtitle and one button. Every constructor funnels into initView, which looks up the three
 * children, colours the labels through Helper and wires the button to whatever Runnable is stored
 * in tryAgainBlock. The static addTo factory fills the texts and picks the button label and
 * callback, so the listener set at construction picks up the callback later without being rewired.
 */
package gr.brarofen.lodge.libraries.error_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import gr.brarofen.lodge.Helper;
import gr.brarofen.lodge.R;

public class ErrorView extends RelativeLayout {
    public TextView lbl_title;
    public TextView lbl_subtitle;

    private AppCompatButton btn;
    /**
     * Read at click time rather than captured, so it can be set after initView; it stays null when
     * the button is hidden, which makes clicks do nothing.
     */
    private Runnable tryAgainBlock;

    public ErrorView(Context context) {
        super(context);
        initView();
    }

    public ErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public ErrorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    public ErrorView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.error_view, this);

        lbl_title = findViewById(R.id.lbl_title);
        lbl_subtitle = findViewById(R.id.lbl_subtitle);
        btn = findViewById(R.id.btn);

        lbl_title.setTextColor(Helper.text1_color());
        lbl_subtitle.setTextColor(Helper.text2_color());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tryAgainBlock != null) tryAgainBlock.run();
            }
        });
    }

    public static ErrorView addTo(AppCompatActivity activity, String title, String subtitle, String buttonTitle, Runnable tryAgainBlock) {
        ErrorView errorView = new ErrorView(activity);
        errorView.lbl_title.setText(title);
        errorView.lbl_subtitle.setText(subtitle);
        Helper.setVisibilityToTextView(errorView.lbl_title);
        Helper.setVisibilityToTextView(errorView.lbl_subtitle);

        // The literal "-1" is a sentinel meaning no button; null is not, and instead falls back to
        // the TRY_AGAIN string resource below.
        boolean hideButton = buttonTitle != null && buttonTitle.equals("-1");
        Helper.setVisibilityTo(errorView.btn, !hideButton);
        if (!hideButton) {
            errorView.btn.setText(buttonTitle == null ? activity.getResources().getString(R.string.TRY_AGAIN) : buttonTitle);
            errorView.tryAgainBlock = tryAgainBlock;
        }
        return errorView;
    }
}
