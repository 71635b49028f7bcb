/*
 * Shows the about-us screen. After inflating the layout and binding the annotated fields, it fills
 * the header title, shows the back icon, writes the version name into the version text, and wires
 * the back and feedback clicks; onDestroy unbinds the fields.
 */
package com.alrivel.rarering.main_units.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.utils.Utils;

public class AboutUsActivity extends SwipeBackActivity {

    @Bind(R.id.tv_version)
    TextView mTvVersion;

    @Bind(R.id.header_tv_title)
    TextView tv_title;

    @Bind(R.id.header_ic_back)
    ImageView iv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must come after setContentView, since binding looks views up in the inflated layout, and
        // before setupViews, which uses the bound fields.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        tv_title.setText(R.string.act_about_us);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new AboutUsBackClickListener(this));
        mTvVersion.setText(getString(R.string.version_desc, Utils.getVersionName(getApplicationContext())));
        findViewById(R.id.about_us_feed_back).setOnClickListener(new FeedbackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
