/*
 * Shows a toolbar with an up arrow above a text view whose links respond to taps. The view fields
 * are set by the generated injector.
 */
package cz.alrenex.androidskeleton.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.activity.base.BaseActivity;
import cz.alrenex.storiesland.R;

public class InfoActivity extends BaseActivity {

    Toolbar toolbar;

    TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        // toolbar is null until inject runs, so it can become the action bar only after that call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
