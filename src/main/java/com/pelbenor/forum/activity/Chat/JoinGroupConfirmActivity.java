package com.pelbenor.forum.activity.Chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbenor.forum.R;

/**
 * Asks the user to confirm joining the group chat whose id comes in the extra "gid".
 */
public class JoinGroupConfirmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // A missing "gid" extra shows as 0; the string must take one integer argument.
        textView.setText(getString(R.string.join_group_confirm, getIntent().getIntExtra("gid", 0)));
        setContentView(textView);
    }
}
