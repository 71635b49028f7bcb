package com.alrivel.rarering;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class SwipeBackActivity extends BaseActivity implements me.imid.swipebacklayout.lib.a.b_2 {
    private me.imid.swipebacklayout.lib.a.c_2 swipeHelper;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The helper must exist before findViewById can fall back to it. It is created right after
        // super.onCreate.
        swipeHelper = new me.imid.swipebacklayout.lib.a.c_2(this);
        swipeHelper.a();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This second setup step runs once the content view exists, which is why it sits in
        // onPostCreate.
        swipeHelper.b();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // swipeHelper is null until onCreate assigns it, so earlier lookups skip the fallback.
        if (v == null && swipeHelper != null) {
            return swipeHelper.a(id);
        }
        return v;
    }

    @Override
    public SwipeBackLayout a() {
        return swipeHelper.c();
    }

    @Override
    public void a(boolean enable) {
        a().setEnableGesture(enable);
    }

    @Override
    public void b() {
        me.imid.swipebacklayout.lib.c_2.b(this);
        a().a();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade. It has to come right after
        // super.finish() to apply.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
