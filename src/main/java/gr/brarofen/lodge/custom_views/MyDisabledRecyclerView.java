package gr.brarofen.lodge.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A recyclerview with no input from the user
 */
public class MyDisabledRecyclerView extends RecyclerView {

    public MyDisabledRecyclerView(Context context) {
        super(context);
    }

    public MyDisabledRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDisabledRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return false; //catch events but do not cause anything on their own
    }

}
