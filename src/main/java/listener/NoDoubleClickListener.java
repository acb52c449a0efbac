package listener;

import android.view.View;

import com.wangjing.utilslibrary.ClickUtils;

/**
 * A click listener that lets no click through that follows another too closely.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // A click judged too fast is dropped silently; subclasses put their work in
        // onNoDoubleClick.
        if (!ClickUtils.isFastDoubleClick()) {
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
